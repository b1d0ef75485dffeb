/*
 * Changes the logged-in user's password, then logs in again with the new one. On commit, the three
 * fields are run through SlpMD5.generateCheckCode and kept in fields, check validates the raw
 * text, and dowork posts the old and new values with the stored token. onRequestComplete receives
 * both responses. A successful change triggers login, which reuses the same newPwd field. A
 * successful login replaces the stored user info, token and password, then closes the screen.
 */
package com.soldanor.qhlgbapp.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.login.LoginEntity;
import com.soldanor.qhlgbapp.login.UserInfoBean;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity {
    /**
     * These fields are filled, and the two button clicks wired, by UpdatePwdActivity_ViewBinding.
     */
    @BindView(R.id.ed_oldpwd)
    EditText edOldpwd;
    @BindView(R.id.ed_newpwd)
    EditText edNewpwd;
    @BindView(R.id.ed_relpwd)
    EditText edRelpwd;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    private String oldPwd,newPwd,relPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_updatepwd);
        setTitleName("修改密码");
    }

    @Override
    @OnClick({R.id.btn_commit, R.id.btn_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The processed values feed check's equality test and the request bodies. The raw
                // text is used only for the pattern test and the empty checks.
                oldPwd= SlpMD5.generateCheckCode(edOldpwd.getText().toString().trim());
                newPwd= SlpMD5.generateCheckCode(edNewpwd.getText().toString().trim());
                relPwd= SlpMD5.generateCheckCode(edRelpwd.getText().toString().trim());
                if(check()){
                    dowork();
                }
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }
    private boolean check(){
        // Checks run in this order and stop at the first failure with a toast: new-password
        // format, empty confirmation, empty old password, then mismatch.
        if(!isPassword(edNewpwd.getText().toString().trim())){
            showToast("新密码应由8-16位，必须包含大小写字母和数字的组合，可以使用特殊字符！");
            return false;
        }
        if(edRelpwd.getText().toString().trim().isEmpty()){
            showToast("确认密码不能为空！");
            return false;
        }
        if(edOldpwd.getText().toString().trim().isEmpty()){
            showToast("旧密码不能为空！");
            return false;
        }
        // Compares the values produced in onClick, not the raw text.
        if(!newPwd.equals(relPwd)){
            showToast("新密码和确认密码不一致！！");
            return false;
        }
        return true;
    }

    /**
     * 密码正则匹配：8-16位，须包含大小写字母和数字
     */
    public   boolean isPassword(String str) {
        // The lookaheads require at least one digit, one lowercase and one uppercase ASCII letter,
        // and .{8,16} allows any other characters within 8 to 16 in total. "Abcdef12" passes,
        // "abcdef12" fails for lacking an uppercase letter, and any 17-character string fails on
        // length.
        Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$");
        Matcher m = p.matcher(str);
        boolean b = m.matches();
        L.i("zc", "isPassword: 是否密码正则匹配" + b);
        return b;
    }

    private void dowork(){
        // If building the JSON throws, json stays null and is still passed to doNetWork.
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId",App.getInstance().getUserInfo ().getId());
            obj.put("newPassword",newPwd);
            obj.put("oldPassword",oldPwd);
            json = obj.toString();
            L.i("zc: password change request built");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        String token=App.getInstance().getToken();
        // The token travels in the query string. The response is parsed as Entity and comes back
        // to onRequestComplete, because this activity is passed as the callback.
        netManager.doNetWork(this, "post", Entity.class, "/lgbsmp/api/v1/users/password/forApp?token="+token, json, this, 1, true);
    }

    //登录
    private void login() {
        String json=null;
        // The account is encrypted with AesUtils and the given key bytes before being sent as
        // username. The password is the processed new password kept from the commit.
        String name= AesUtils.encrypt(App.getInstance().getUserInfo().getAccount(),"AES_KEY_16_BYTES".getBytes());
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", name);
            obj.put("password", newPwd);
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        netManager.doNetWork(UpdatePwdActivity.this, "post", LoginEntity.class, "/loginForApp?appMark=APP", json, UpdatePwdActivity.this, 1, true);
    }
    /**
     * 接收网络解析后数据
     */
    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        super.onRequestComplete(baseEntity);
        // Status 1 counts as a completed request, and any other status shows a network error
        // toast. The two responses are told apart by their entity class.
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof Entity) {
                if (baseEntity.getSuccess().equals("true")) {
                    // Login starts only after the change succeeds, so it sends the new password.
                    login();
                    showToast("修改成功！");
                } else {
                    showToast("修改失败！");
                }
            }
            if (baseEntity instanceof LoginEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    // The old user info is cleared before the login response's user info and token
                    // are stored, along with the processed new password.
                    App.getInstance().removeUserInfo();
                    LoginEntity loginEntity = (LoginEntity) baseEntity;
                    UserInfoBean userInfo = loginEntity.getCode().getUserInfo();
                    String token = loginEntity.getCode().getToken();
                    L.i("zc", "token updated");
                    App.getInstance().setUserInfo(userInfo);
                    App.getInstance().setToken(token);
                    App.getInstance().setPassWord(newPwd);
                    finish();
                }
            }
        } else {
            showToast("网络连接错误！");
        }
    }
}
