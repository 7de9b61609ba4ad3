/*
 * Holds one entry's status, a list of names rather than a single name, a fee kept as a string, and
 * a picture address.
 */
package com.calsalia.wealth.entity;

import java.util.List;

/**
 * 满减详情中的一项。
 */
public class RebateDetailsEntivity {

    private String status;
    private List<String> name;
    private String fee;
    private String headpic;

    public String getStatus() { return status; }
    public List<String> getName() { return name; }
    public String getFee() { return fee; }
    public String getHeadpic() { return headpic; }
}
