/*
 * Registers a new user. The registration button runs check on the three inputs, and only if they
 * pass does dowork post a JSON request that carries the two strings from the launching intent. The
 * response comes back through onRequestComplete, which closes the screen on success or otherwise
 * shows the server's text. check must run before dowork, because it is what fills idCard, passWd
 * and userName.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.CheckIDCardRule;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.btn_regist)
    Button btnRegist;
    /**
     * Filled from the trimmed inputs by check, and read by dowork.
     */
    private String idCard;
    private String passWd;
    private String userName;
    @BindView(R.id.tv_idcard)
    EditText tvIdcard;
    @BindView(R.id.tv_pwd)
    EditText tvPwd;
    @BindView(R.id.tv_username)
    EditText tvUsername;
    public String zzbh;
    public String zzmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_regist);
        setTitleName("注册");
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");
        L.i("zc",zzbh+zzmc);

    }


    @OnClick(R.id.btn_regist)
    public void onClick() {
        if (check()) {
            dowork();
        }

    }

    /**
     * Tests name, ID number, age and then password, and the first failure shows a toast and
     * returns false. For example, an ID number that validates but gives an age of 49 is rejected,
     * while an age of 50 passes.
     */
    private boolean check() {
        idCard = tvIdcard.getText().toString().trim();
        passWd = tvPwd.getText().toString().trim();
        userName = tvUsername.getText().toString().trim();
        if (userName.isEmpty()) {
            showToast("姓名不能为空！");
            return false;
        }
        if (idCard.isEmpty()) {
            showToast("身份证号码不能为空！");
            return false;
        } else {
            // validate runs first because getAgeByCertId is only reached for numbers that the rule
            // accepts.
            CheckIDCardRule checkIDCardRule = new CheckIDCardRule(idCard);
            if (!checkIDCardRule.validate()) {
                showToast("该身份证号码不存在！");
                return false;
            } else {
                int age = checkIDCardRule.getAgeByCertId();
                if (age < 50) {
                    showToast("小于50岁的不能报名！");
                    return false;
                }
            }

        }

        if (passWd.isEmpty()) {
            showToast("密码不能为空！");
            return false;
        }

        return true;
    }

    /**
     * Builds a body of the form {servlet_name, servlet_parameter:{...}}, sends it as a form field
     * named data, and has NetManager parse the reply as LoginEntity.
     */
    private void dowork() {
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "register");
            parameters.put("table", "LGB_USER_BASE");
            // The ID number is AES-encrypted by AesUtils, and the password is replaced by an
            // SlpMD5 check code, so neither goes out as typed.
            parameters.put("ID_CARD", AesUtils.encrypt(idCard, "AES_KEY_16_BYTES".getBytes()));
            parameters.put("PASSWD", SlpMD5.generateCheckCode(passWd));
            parameters.put("USERNAME", userName);
            parameters.put("ZZBH", zzbh);
            parameters.put("ZZMC", zzmc);
            jsonobject.put("servlet_name", "Project_Lgb_Servlet");
            jsonobject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = "data=" + jsonobject.toString();
        // Passing this as the listener routes the parsed reply to onRequestComplete below.
        new NetManager().doNetWork(this, "post", LoginEntity.class, getString(R.string.url_lgbdx), s, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        super.onRequestComplete(baseEntity);
        // Status 1 means a reply was parsed. Then the success flag decides whether the screen
        // closes, and both branches show the server's text.
        if (baseEntity.getStatus() == 1) {
            if (baseEntity.getSuccess().equals("true")) {
                showToast(baseEntity.getText());
                finish();
            } else {
                showToast(baseEntity.getText());
            }

        } else {
            showToast("网络连接错误！");
        }

    }

}
