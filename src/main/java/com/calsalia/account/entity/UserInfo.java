/*
 * Carries only the avatar, nickname and real name, a small subset of MemberInfo's fields, each
 * null when absent.
 */
package com.calsalia.account.entity;

/**
 * 修改资料后返回的用户信息（updateMemberInfo、getMemberInfo）
 */
public class UserInfo {
    private String headpic;
    private String nickname;
    private String realname;

    public String getHeadpic() {
        return headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }
}
