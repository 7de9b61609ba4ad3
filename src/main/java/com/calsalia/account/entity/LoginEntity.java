/*
 * Account data from login or registration, readable only through getters.
 */
package com.calsalia.account.entity;

/**
 * 登录 / 注册返回的账号信息，登录页把它存进 SharedHelper。
 * cleanstatus / verstatus 为状态码；token 用于融云连接。
 */
public class LoginEntity {
    /**
     * An int here, while MemberInfo holds the user id as a String.
     */
    private int id;
    private String uniid;
    private String nickname;
    private String phone;
    private String headpic;
    /**
     * Both status codes are ints here but Strings in MemberInfo, so compare each with the matching
     * type.
     */
    private int cleanstatus;
    private int verstatus;
    private String leftamount;
    private String token;
    /**
     * A second token kept apart from token; don't store one in place of the other.
     */
    private String jwttoken;

    public int getId() {
        return id;
    }

    public String getUniid() {
        return uniid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getCleanstatus() {
        return cleanstatus;
    }

    public int getVerstatus() {
        return verstatus;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public String getToken() {
        return token;
    }

    public String getJwttoken() {
        return jwttoken;
    }
}
