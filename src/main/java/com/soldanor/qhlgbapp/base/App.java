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
        return json == null ? null : JSON.parseObject(json, UserInfoBean.class);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        put(KEY_USER_INFO, userInfo == null ? null : JSON.toJSONString(userInfo));
    }

    /**
     * The login of the registration system (老干部大学), or null.
     */
    public LoginUEntity getLoginUEntity() {
        String json = prefs().getString(KEY_LOGIN_U, null);
        return json == null ? null : JSON.parseObject(json, LoginUEntity.class);
    }

    public void setLoginUEntity(LoginUEntity entity) {
        put(KEY_LOGIN_U, entity == null ? null : JSON.toJSONString(entity));
    }

    /**
     * Logs out: clears user info, token and password. The account stays (UpdatePwdActivity
     * re-logs in after this without setting it again; SplashActivity sets it anew), and so does
     * the registration-system login (set again by every flow that uses it).
     */
    public void removeUserInfo() {
        prefs().edit()
                .remove(KEY_USER_INFO)
                .remove(KEY_TOKEN)
                .remove(KEY_PASSWORD)
                .apply();
    }
}
