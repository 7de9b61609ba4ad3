/*
 * Holds the settings response's has_pass flag, which SettingActivity reads.
 */
package com.calsalia.wealth.setting;

public class SettingUpEntity {

    private int has_pass;

    public int getHas_pass() {
        return has_pass;
    }

    public void setHas_pass(int has_pass) {
        this.has_pass = has_pass;
    }
}
