/*
 * Loads the logged-in user's base record once and fills in the name, sex, ID-card number, phone
 * and header image from the first element of the reply's root. dowork posts a getAll query on
 * LGB_USER_BASE keyed by the user's ID, and NetManager returns the UserInfoEntity through
 * onRequestComplete. Each text field gets a fixed label prefix in front of its value.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息详情
 */
public class SignedUpDetaileAc extends BaseActivity {


    @BindView(R.id.img_pic)
    ImageView imgHeader;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qrCode)
    ImageView tvQrCode;
    @BindView(R.id.tv_idCode)
    TextView tvIdCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_detaile);

        setTitleName("");
        // Called only from onCreate, so the data loads once per activity instance and is not
        // refreshed on resume.
        dowork();
    }

    private void dowork() {
        JSONObject object = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "getAll");
            parameters.put("tableName", "LGB_USER_BASE");
            parameters.put("table", "singleTableQuery");
            parameters.put("ID", App.getInstance().getLoginUEntity().getID());
            object.put("servlet_name", "Project_Lgb_Servlet");
            object.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "data=" + object.toString();
        L.i("zc", params);
        // UserInfoEntity.class is the reply type; passing this activity as the callback sends the
        // result to onRequestComplete.
        new NetManager().doNetWork(this, "post",
                UserInfoEntity.class,
                getString(R.string.url_lgbdx), params, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        super.onRequestComplete(entity);
        // A status other than 1 shows a network error toast; a status of 1 whose success is not
        // "true" changes nothing on screen.
        if (entity.getStatus() == 1) {
            if (entity instanceof UserInfoEntity) {
                if (entity.getSuccess().equals("true")) {
                    // Only the first record is read, so the reply is expected to contain at least
                    // one.
                    LoginUEntity loginUEntity = ((UserInfoEntity) entity).getRoot().get(0);
                    tvUserName.setText("姓名：" + loginUEntity.getUSER_NAME());
                    tvSex.setText("性别：" + loginUEntity.getDICT_SEX());
                    tvIdCode.setText("身份证号码：" + loginUEntity.getID_CARD());
                    // Glide loads HEADURL into the header view asynchronously, bound to this
                    // activity's lifecycle.
                    Glide.with(this).load(loginUEntity.getHEADURL()).into(imgHeader);
                    tvPhone.setText("电话：" + loginUEntity.getPHONENUMBER());

                }

            }
        } else {
            showToast("网络连接错误！");
        }
    }

}
