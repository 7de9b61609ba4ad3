/*
 * Lists a house's service names. It reuses HouseTagAdapter with the item_house_service layout and
 * its service_textview, and shows each ServicesBean by its name.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.HouseDetail;

import java.util.List;

/**
 * 房屋详情的服务：名称列表，只展示
 */
public class ServiceAdapter extends HouseTagAdapter {

    public ServiceAdapter(Context context, List<HouseDetail.ServicesBean> data) {
        super(context, data, R.layout.item_house_service, R.id.service_textview);
    }

    @Override
    protected void show(TextView textView, Object item) {
        // The cast matches the constructor's list type, so passing another list through the base
        // class would fail here.
        textView.setText(((HouseDetail.ServicesBean) item).getName());
    }
}
