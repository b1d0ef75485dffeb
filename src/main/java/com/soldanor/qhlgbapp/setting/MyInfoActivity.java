/*
 * Shows the signed-in user's profile and lets them change only the phone number. onCreate loads
 * the profile through dowork. The right title button first unlocks the phone field, and a second
 * press sends the new number through updatePhone. Both replies come back to onRequestComplete,
 * which fills the views from a profile reply, or locks the field again and reloads the profile
 * after a phone-update reply.
 */
package com.soldanor.qhlgbapp.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.login.LoginEntity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_bothday)
    TextView tvBothday;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    /**
     * True while the phone field is read-only and the button offers editing, false while it offers
     * submitting. Only a successful update reply sets it back to true, so a failed update leaves
     * the screen in edit mode.
     */
    private boolean isUpdate=true;
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_myinfo);
        initdata();
    }

    private void initdata() {
        setTitleName("我的信息");
        setRightName("修改");
        dowork();
    }


    @Override
    public void clickRight() {
        super.clickRight();
        if (isUpdate){
            isUpdate=false;
            edPhone.setEnabled(true);
            setRightName("完成");
        }else {
            // Submits only a non-empty number that differs from the loaded one. userBean is
            // assigned by the profile response; until it has arrived any non-empty number is sent.
            if (!edPhone.getText().toString().trim().isEmpty()&&!edPhone.getText().toString().trim().equals(userBean == null ? null : userBean.getPhonenumber())){
                updatePhone(edPhone.getText().toString().trim());
            }else {
                showToast("修改手机号码不可与原号码一致！");
            }

        }
    }
    /**
     * Builds the one-field object {"phonenumber": s}. If put throws, jsonInfo stays null and the
     * request still goes out with null data. The token is appended to the path's query string
     * here, not sent as a parameter string as in dowork.
     */
    private void updatePhone(String s) {
        String jsonInfo = null;
        try {
            JSONObject info = new JSONObject();
            info.put("phonenumber", s);
            jsonInfo = info.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        String tokens = App.getInstance().getToken();
        netManager.doNetWork(this, "post", LoginEntity.class, "/lgbsmp/api/v1/users/list/appPhone?token=" + tokens,
                jsonInfo,this ,1,false);

    }
    /**
     * If encoding throws, tokenText stays "" and the profile request carries no token.
     */
    private void dowork() {
        String tokenText = "";
        try {
            tokenText = "&token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        String userId = App.getInstance().getUserInfo().getId();
        netManager.doNetWork(this, "get", UserEntity.class, "/lgbsmp/api/v1/users/forApp/" + userId + "/lgb",
                tokenText, this,1,false);
    }

    @Override
    public void onRequestComplete(BaseEntity data) {
        super.onRequestComplete(data);
        if (data.getStatus() == 1){
            if (data.getSuccess().equals("true")){
                // UserEntity and LoginEntity are the classes that dowork and updatePhone pass to
                // doNetWork, so these checks tell the profile reply from the phone-update reply.
                if (data instanceof UserEntity){
                    userBean=((UserEntity) data).getCode();
                    tvUserName.setText(userBean.getRealName());
                    // A null sex id leaves the label as the layout set it, and any id other than
                    // the fixed one shows the second label.
                    if (userBean.getDictSex()!=null){
                        if (userBean.getDictSex().equals("8adcf7c96a48fae4016a4925e34b")){
                            tvSex.setText("男");
                        }else {
                            tvSex.setText("女");
                        }
                    }
                    tvBothday.setText(userBean.getDateOfBirth());
                    edPhone.setText(userBean.getPhonenumber());
                    tvId.setText(idMask(userBean.getIdCard(),4,4));
                }
                if (data instanceof LoginEntity){
                    edPhone.setEnabled(false);
                    isUpdate=true;
                    setRightName("修改");
                    showToast("修改成功！");
                    // Reloading refreshes userBean, so the next submit compares against the number
                    // just saved.
                    dowork();
                }
            }
        }

    }
    /**
     * Keeps start leading and end trailing characters and puts one '*' in place of each character
     * between them. It returns null for an empty source, for start+end longer than the source, or
     * for a negative start or end. Example: an 18-character id with 4 and 4 gives index 10, so ten
     * stars sit between the first and last four.
     */
    public  String idMask(String source, int start, int end) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        int count = start + end;
        if (count > source.length()) {
            return null;
        }

        // start or end 为负数
        if ((start | end) < 0) {
            return null;
        }

        int length = source.length();
        int index = length - count;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < index; i++) {
            sb.append("*");
        }

        // The middle group needs at least one character, so a source of exactly start+end
        // characters matches nothing and comes back unchanged.
        return source.replaceAll("(\\w{" + String.valueOf(start) + "})(\\w+)(\\w{" + String.valueOf(end) + "})", "$1" + sb + "$3");
    }
}
