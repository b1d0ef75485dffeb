package com.soldanor.qhlgbapp.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.soldanor.qhlgbapp.login.LoginUEntity;
import com.soldanor.qhlgbapp.login.UserInfoBean;

/**
 * 应用入口
 *
 * Keeps the login state (token, user info, password, account, registration-system login) in the
 * SharedPreferences file "userInfo", beans as fastjson text, so a restart keeps the login.
 */
public class App extends Application {

    /** SharedPreferences file that holds the login state. */
    public static final String PREFS = "userInfo";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_PASSWORD = "passWord";
    private static final String KEY_ACOUNT = "acount";
    private static final String KEY_LOGIN_U = "loginUEntity";

    private static App instance;

    /** Last parsed beans and the text they came from, so repeated gets return the same object. */
    private UserInfoBean userInfo;
    private String userInfoJson;
    private LoginUEntity loginUEntity;
    private String loginUEntityJson;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /**
     * The MD5 of the login password.
     */
    public String getPassWord() {
        return prefs().getString(KEY_PASSWORD, null);
    }

    public void setPassWord(String passWord) {
        put(KEY_PASSWORD, passWord);
    }

    /**
     * The plain account name (the user's ID card number).
     */
    public String getAcount() {
        return prefs().getString(KEY_ACOUNT, null);
    }

    public void setAcount(String acount) {
        put(KEY_ACOUNT, acount);
    }

    /**
     * The signed-in user, or null when nobody is logged in.
     */
    public UserInfoBean getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        if (!json.equals(userInfoJson)) {
            userInfo = JSON.parseObject(json, UserInfoBean.class);
            userInfoJson = json;
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        String json = userInfo == null ? null : JSON.toJSONString(userInfo);
        this.userInfo = userInfo;
        this.userInfoJson = json;
        put(KEY_USER_INFO, json);
    }

    /**
     * The login of the registration system (老干部大学), or null.
     */
    public LoginUEntity getLoginUEntity() {
        String json = prefs().getString(KEY_LOGIN_U, null);
        if (json == null) {
            return null;
        }
        if (!json.equals(loginUEntityJson)) {
            loginUEntity = JSON.parseObject(json, LoginUEntity.class);
            loginUEntityJson = json;
        }
        return loginUEntity;
    }

    public void setLoginUEntity(LoginUEntity entity) {
        String json = entity == null ? null : JSON.toJSONString(entity);
        this.loginUEntity = entity;
        this.loginUEntityJson = json;
        put(KEY_LOGIN_U, json);
    }

    /**
     * Logs out: clears user info, token and password. The account stays (UpdatePwdActivity
     * re-logs in after this without setting it again; SplashActivity sets it anew), and so does
     * the registration-system login (set again by every flow that uses it).
     */
    public void removeUserInfo() {
        userInfo = null;
        userInfoJson = null;
        prefs().edit()
                .remove(KEY_USER_INFO)
                .remove(KEY_TOKEN)
                .remove(KEY_PASSWORD)
                .apply();
    }
}
