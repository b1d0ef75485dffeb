/*
 * Main login screen. On creation doworkBm requests the registration windows for today's date; a
 * non-empty reply makes the tv_foget_pwd link visible, and the link opens LgbdxBmActivity with
 * that list. The login button checks both fields, AES-encrypts the account and hashes the password
 * with SlpMD5, then dowork posts them to the app login endpoint. A successful LoginEntity reply
 * stores the user info, token, hashed password and account in App. It then opens MainActivity and
 * registers the account as a JPush alias through mHandler, retrying once a minute after a timeout
 * code.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_foget_pwd)
    TextView tvFogetPwd;
    private byte[] encrypt;
    /**
     * Starts empty so the link always has a list to pass. It is replaced by the root list of the
     * SrBrochureEntity reply.
     */
    private List<SrBrochureBean> srBrochureBeans=new ArrayList<>();
    /**
     * Message id that mHandler matches to set the alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The encrypted account and hashed password from the last login tap. dowork sends them, and
     * onRequestComplete stores password in App.
     */
    private String account,password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_login);
        hideTopBar();
        // The registration-window request is sent on every creation of the activity.
        doworkBm();
    }
    private void doworkBm() {
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONObject servlet_parameter=new JSONObject();
            servlet_parameter.put("action","project");
            servlet_parameter.put("method", "getAll");
            servlet_parameter.put("tableName","LGB_BMSJXZ");
            servlet_parameter.put("table","singleTableQuery");
            // Today's local date formatted as yyyy-MM-dd goes under ISAPPDATE.
            servlet_parameter.put("ISAPPDATE",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            servlet_parameter.put("DESC","DESC");
            mJsonObject.put("servlet_name", "Project_Lgb_Servlet");
            mJsonObject.put("servlet_parameter", servlet_parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Json = "data=" + mJsonObject.toString();
        L.i("zc",Json);
        new NetManager().doNetWork(this, "post",
                SrBrochureEntity.class, getString(R.string.url_lgbdx), Json, this,1,true);
    }

    @OnClick({R.id.btn_login, R.id.tv_foget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (check()) {
                    // Both values are computed here, before dowork reads the fields.
                    account =AesUtils.encrypt(tvAccount.getText().toString().trim(),"AES_KEY_16_BYTES".getBytes());
                    password = SlpMD5.generateCheckCode(tvPassword.getText().toString().trim());
                    dowork();
                } else {
                    btnLogin.setEnabled(true);
                }
                break;
            case R.id.tv_foget_pwd:
                //跳转到报名入口列表
                Bundle bundle=new Bundle();
                bundle.putSerializable("data", (Serializable) srBrochureBeans);
                // "no" is not "lgb", so LgbdxBmActivity sends taps on its entries to LoginAc.
                bundle.putString("isLgb","no");
                InputActivity(LgbdxBmActivity.class,bundle,false);
                break;
        }
    }
    /**
     * Unlike the servlet requests, this body is plain JSON without a "data=" prefix and goes to a
     * relative login path. The reply is parsed as LoginEntity.
     */
    private void dowork() {
        String Json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", account);
            jsonObject.put("password", password);
            Json =jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetManager().doNetWork(this, "post",
                LoginEntity.class, "/loginForApp?appMark=APP", Json, this,1,true);
    }

    /**
     * Checks only for empty fields, account first and then password, and moves focus to the first
     * empty one.
     */
    private boolean check() {
        if (tvAccount.getText().toString().trim().equals("")) {
            tvAccount.requestFocus();
            showToast("登录名不能为空！");
            return false;
        } else if (tvPassword.getText().toString().trim().equals("")) {
            tvPassword.requestFocus();
            showToast("密码不能为空！");
            return false;
        }
        return true;
    }
    @Override
    public void onRequestComplete(BaseEntity result) {
        // Both the login and registration-window replies arrive here; instanceof decides which
        // branch handles each.
        if (result.getStatus() == 1) {
            if (result instanceof LoginEntity) {
                if (result.getSuccess().equals("true")) {
                    LoginEntity mLoginEntity = (LoginEntity) result;
                    UserInfoBean userInfoBean = mLoginEntity.getCode().getUserInfo();
                    String token=mLoginEntity.getCode().getToken();
                    App.getInstance().setUserInfo(userInfoBean);
                    App.getInstance().setToken(token);
                    // This is the SlpMD5 check code, which LgbdxBmActivity.login later sends
                    // unchanged.
                    App.getInstance().setPassWord(password);
                    // Stores the server's account rather than the encrypted field value;
                    // LgbdxBmActivity encrypts it again before sending.
                    App.getInstance().setAcount(userInfoBean.getAccount());
                    //进入主页并设置推送别名
                    InputActivity(MainActivity.class,null,true);
                    // Runs after MainActivity is started; initAlias reads the account from the
                    // user info stored just above.
                    initAlias();
                } else {
                    showToast(result.getText());
                }
            }
            if (result instanceof SrBrochureEntity&&result.getSuccess().equals("true")) {
                //判断当前是否在报名期内，如果是就显示按钮
                srBrochureBeans= ((SrBrochureEntity) result).getRoot();
                if (srBrochureBeans.size()>0){
                    tvFogetPwd.setVisibility(View.VISIBLE);
                }else {
                    tvFogetPwd.setVisibility(View.GONE);
                }
            }
        } else {
            showToast("网络连接失败！");
        }
    }
    //设定别名
    private void initAlias() {
        // An empty account stops here with a toast. Otherwise the alias goes through mHandler, the
        // same path the timeout retry uses.
        String alias=App.getInstance().getUserInfo().getAccount();
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(this,"别名为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success. Code 6002 re-queues the same alias after 1000 * 60 =
            // 60000 ms. Any other code is only logged, with no retry.
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("My", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("My", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("My", logs);
            }
        }

    };



    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("My", "Set alias in handler.");
                    // Passes the alias taken from msg.obj, null for the tags, and mAliasCallback
                    // to receive the result code.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i("My", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 是否是在指定时间区间
     */
    public  boolean yearMonthBetween(String startDate, String endDate) {
        // Today's date is formatted and parsed with the same pattern, so all three values fall at
        // midnight and only calendar days are compared. Both bounds are inclusive; for example,
        // when start and end are both today, the result is true.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String  needCompareStr = simpleDateFormat.format(new Date());
        Date endDate2 = null;
        Date needCompareDate = null;
        Date startDate2 = null;
        try {
            endDate2 = simpleDateFormat.parse(endDate);
            needCompareDate = simpleDateFormat.parse(needCompareStr);
            startDate2 = simpleDateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long needCompareTime = needCompareDate.getTime();
        long startTime = startDate2.getTime();
        long endTime = endDate2.getTime();
        return needCompareTime >= startTime && needCompareTime <= endTime;
    }

    @OnClick(R.id.tv_foget_pwd)
    public void onClick() {
    }
}
