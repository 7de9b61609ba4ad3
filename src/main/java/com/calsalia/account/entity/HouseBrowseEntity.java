/*
 * Pairs one browsing-time label with the homes viewed under it; both getters return null when
 * nothing was set.
 */
package com.calsalia.account.entity;

import com.calsalia.home.house.entity.HousingDetailsEntitys;
import java.util.List;

/**
 * 浏览记录（getHouseBrowse）：按浏览时间分组的民宿
 */
public class HouseBrowseEntity {
    private String time;
    private List<HousingDetailsEntitys> list;

    public String getTime() {
        return time;
    }

    public List<HousingDetailsEntitys> getList() {
        return list;
    }
}
