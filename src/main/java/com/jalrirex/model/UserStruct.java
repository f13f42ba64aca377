/*
 * The logged-in user as UserUtil keeps it; the whole object is saved as one JSON string in
 * preferences.
 */
package com.jalrirex.model;

public class UserStruct {
    private String user_id;
    /**
     * UserUtil.isLogin counts the user as logged in only when this value passes ObjTool.isNotNull,
     * and getOpAuth returns it. user_id is what getUserId returns.
     */
    private String auth;
    private String nickname;
    private String avatar;
    private String mobile;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getAuth() { return auth; }
    public void setAuth(String auth) { this.auth = auth; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
