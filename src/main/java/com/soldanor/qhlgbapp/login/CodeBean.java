package com.soldanor.qhlgbapp.login;

/**
 * The code part of the /loginForApp answer: the session token and the signed-in user.
 */
public class CodeBean {
    private UserInfoBean userInfo;
    private String token;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
