/*
 * Carries two strings, top and descend, which the only constructor sets together. Afterwards each
 * one can be read or replaced on its own through its getter and setter.
 */
package com.calsalia.home.house.entity;

public class NoticeEntity {
    private String top;
    private String descend;
    public NoticeEntity(String top,String descend){
        this.top=top;
        this.descend=descend;
    }
    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getDescend() {
        return descend;
    }

    public void setDescend(String descend) {
        this.descend = descend;
    }
}
