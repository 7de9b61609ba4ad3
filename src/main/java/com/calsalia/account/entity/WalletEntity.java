/*
 * Mutable Serializable holder for wallet figures, a nested bank card record and text fields. Each
 * has a getter and a setter that stores the value without checks.
 */
package com.calsalia.account.entity;

import java.io.Serializable;

public  class WalletEntity implements Serializable {




    /**
     * Null when no card was set, so callers must check it before reading its fullname or id.
     */
    private BankcardBean bankcard;
    private String leftamount;
    private String frostamount;
    /**
     * The only primitive field, it defaults to 0 rather than null, so an unset value can't be told
     * apart from a real zero.
     */
    private int point;
    private String cancash;
    private String h5url;
    private String reminder;
    public BankcardBean getBankcard() {
        return bankcard;
    }

    public void setBankcard(BankcardBean bankcard) {
        this.bankcard = bankcard;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getFrostamount() {
        return frostamount;
    }

    public void setFrostamount(String frostamount) {
        this.frostamount = frostamount;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCancash() {
        return cancash;
    }

    public void setCancash(String cancash) {
        this.cancash = cancash;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    /**
     * Must be Serializable because WalletEntity holds it in a field. Otherwise, serializing a
     * wallet with a non-null card would throw NotSerializableException.
     */
    public static class BankcardBean implements Serializable {

        private String fullname;
        private String id;

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
