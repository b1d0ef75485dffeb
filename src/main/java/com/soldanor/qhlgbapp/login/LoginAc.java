/*
 * Account login for a single registration entry: ZZBH and ZZMC arrive as extras and accompany the
 * request and every onward screen. The login button runs check, disables itself and calls dowork,
 * which sends the ID card AES-encrypted and the password as an SlpMD5 check code.
 * onRequestComplete caches the user in App and opens MztkAC or UserInfoActivity according to SHTG;
 * on failure it re-enables the button. The register button forwards the entry to RegistActivity.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.CheckIDCardRule;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAc extends BaseActivity {

    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_foget_pwd)
    TextView tvFogetPwd;
    /**
     * Trimmed inputs captured by check. dowork and onRequestComplete read them, so check must run
     * before each request.
     */
    private String idCard;
    private String passWd;
    public String zzbh;
    public String zzmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_login_dx);
        zzbh=getIntent().getStringExtra("zzbh");
        zzmc=getIntent().getStringExtra("zzmc");
        hideTopBar();
    }
    @Override
    @OnClick({R.id.btn_login, R.id.btn_regist})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_login://登录
                if (check()) {
                    // Disabled so repeated taps cannot send overlapping requests. Both failure
                    // branches in onRequestComplete enable it again.
                    btnLogin.setEnabled(false);
                    dowork();
                } else {
                    btnLogin.setEnabled(true);
                }
                break;
            case R.id.btn_regist://注册
                bundle=new Bundle();
                bundle.putString("zzbh",zzbh);
                bundle.putString("zzmc",zzmc);
                InputActivity(RegistActivity.class,bundle,false);
                break;
        }
    }

    /**
     * Tests run in this order: empty ID card, then CheckIDCardRule, then empty password. The first
     * failure shows its toast and returns false. For example, a valid ID card with an empty
     * password passes the first two tests and stops at the password toast.
     */
    private boolean check() {
        idCard = tvAccount.getText().toString().trim();
        passWd = tvPassword.getText().toString().trim();
        if (idCard.isEmpty()) {
            showToast("身份证号码不能为空！");
            return false;
        } else if (new CheckIDCardRule(idCard).validate()) {
            if (passWd.isEmpty()) {
                showToast("密码不能为空！");
                return false;
            } else {
                return true;
            }
        } else {
            showToast("该身份证号码不存在！");
            return false;
        }
    }

    private void dowork() {
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONObject servlet_parameter=new JSONObject();
            servlet_parameter.put("action","project");
            servlet_parameter.put("method", "login");
            servlet_parameter.put("table","LGB_USER_BASE");
            servlet_parameter.put("ID_CARD",AesUtils.encrypt(idCard,"AES_KEY_16_BYTES".getBytes()));
            servlet_parameter.put("PASSWD",SlpMD5.generateCheckCode(passWd));
            servlet_parameter.put("ZZBH",zzbh);
            mJsonObject.put("servlet_name", "Project_Lgb_Servlet");
            mJsonObject.put("servlet_parameter", servlet_parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Json = "data=" + mJsonObject.toString();
        new NetManager().doNetWork(this, "post",
                LoginUEntity.class, getString(R.string.url_lgbdx), Json, this,1,true);
    }
    @Override
    public void onRequestComplete(BaseEntity result) {
        if (result.getStatus() == 1) {
            if (result instanceof LoginUEntity) {
                if (result.getSuccess().equals("true")) {
                    LoginUEntity loginUEntity= (LoginUEntity) result;
                    // Replaces whatever password the server returned with the trimmed text the
                    // user typed, before the entity is cached in App.
                    loginUEntity.setPASSWD(passWd);
                    App.getInstance().setLoginUEntity(loginUEntity);
                    Bundle bundle=new Bundle();
                    bundle.putString("zzbh",zzbh);
                    bundle.putString("zzmc",zzmc);
                    if (loginUEntity.getSHTG().equals("1")){
                        //可以登录了
                        InputActivity(MztkAC.class,bundle,true);
                    }else {
                        //没有通过需要查询当前状态
                        bundle.putString("isLgb","");
                        // An empty isLgb is sent here, whereas LgbdxBmActivity sends "lgb" to the
                        // same screen.
                        InputActivity(UserInfoActivity.class,bundle,true);
                    }
                } else {
                    btnLogin.setEnabled(true);
                    showToast(result.getText());
                }
            }
        } else {
            btnLogin.setEnabled(true);
            showToast("网络连接失败！");
        }
    }
}
