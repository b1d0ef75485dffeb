/*
 * Shows the details of one sign-up. The SignUpBean chosen in SignedUpAc arrives as the
 * srBrochureBeans extra, and the user's personal data is fetched from the server. onCreate stores
 * the bean and the zzbh and zzmc extras before dowork sends the request, so initView, reached from
 * onRequestComplete, can combine both sources. The status line depends on JF, and for unpaid or
 * void sign-ups addFiveDays turns BM_DATE into the payment deadline.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名情况详情
 */
public class SignedUpInfoAc extends BaseActivity {

    public String zzbh, zzmc;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_brith)
    TextView tvBrith;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_nativeplace)
    TextView tvNativeplace;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.tv_kc1)
    TextView tvKc1;
    @BindView(R.id.tv_kc2)
    TextView tvKc2;
    @BindView(R.id.tv_bz)
    TextView tvBz;
    @BindView(R.id.tv_skdz1)
    TextView tvSkdz1;
    @BindView(R.id.tv_skdz2)
    TextView tvSkdz2;
    @BindView(R.id.ed_party)
    TextView edParty;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    private SignUpBean signUpBean;
    @BindView(R.id.ll_zy)
    LinearLayout llZy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_signed_info);
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");
        setTitleName("报名信息");
        // This must be set before dowork, because initView dereferences signUpBean when the reply
        // arrives.
        signUpBean = (SignUpBean) getIntent().getSerializableExtra("srBrochureBeans");
        dowork();
    }

    public void initView(LoginUEntity loginUEntity) {
        tvKc1.setText("已报课程：" + signUpBean.getZYMC());
        tvSkdz1.setText("上课地址：" + signUpBean.getSKDZ());
        // The ll_zy block is hidden every time initView runs; only the first course and address
        // lines are filled.
        llZy.setVisibility(View.GONE);
        tvUserName.setText(loginUEntity.getUSER_NAME());
        tvIdcard.setText(loginUEntity.getID_CARD());
        tvSex.setText(loginUEntity.getDICT_SEX());
        tvNation.setText(loginUEntity.getDICT_NATION());
        tvBrith.setText(loginUEntity.getDATE_BIRTH());
        tvNativeplace.setText(loginUEntity.getNATIVE_PLACE());
        edParty.setText(loginUEntity.getDP());
        tvUserPhone.setText(loginUEntity.getPHONENUMBER());
        Glide.with(this).load(loginUEntity.getHEADURL()).into(imgPic);
        // A JF value outside "0" to "3" leaves tvBz with whatever the layout gave it.
        if (signUpBean.getJF().equals("0")) {
            tvBz.setText("报名状态：您已报名已缴费");
        } else if (signUpBean.getJF().equals("1")) {
            // parseInt accepts only whole-number text; for example, JFJE "150" appears as 150 in
            // the message, followed by BM_DATE plus five days and the SKDZ value.
            int price = Integer.parseInt(signUpBean.getJFJE());
            tvBz.setText("报名状态：您已报名未缴费,请携带人民币" + price + "元于" + addFiveDays(signUpBean.getBM_DATE()) + "前到" + signUpBean.getSKDZ() + "缴费，如过期未缴费，该名额将作废！");
        } else if (signUpBean.getJF().equals("2")) {
            tvBz.setText("报名状态：已报名免费");
        } else if (signUpBean.getJF().equals("3")) {
            // For void sign-ups, the same BM_DATE plus five days is shown as the date on which
            // payment was missed.
            tvBz.setText("报名状态：您于" + addFiveDays(signUpBean.getBM_DATE()) + "未能缴费，该名额已作废，请重新报名！");
        }
    }

    //日期增加5天的方法
    public static String addFiveDays(String date) {
        // Parsing and formatting share this pattern, so the output matches the input style; input
        // that fails to parse returns the error text instead of a date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //格式化对象

        Date date1 = null; //初始日期
        try {
            date1 = format.parse(date);
        } catch (Exception e) {
            return "输入格式错误";
        }
        // Five days is 1000*60*60*24*5 = 432,000,000 ms, which fits in an int, so the product
        // stays exact before it is added to the long.
        long time = date1.getTime() + (1000 * 60 * 60 * 24 * 5); // 日期加5天
        return format.format(new Date(time));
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
            // Apart from this extra ZZBH, taken from the launching Intent, the query matches the
            // one in SignedUpDetaileAc.
            parameters.put("ZZBH", zzbh);
            object.put("servlet_name", "Project_Lgb_Servlet");
            object.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "data=" + object.toString();
        L.i("zc", params);
        new NetManager().doNetWork(this, "post",
                UserInfoEntity.class,
                getString(R.string.url_lgbdx), params, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        super.onRequestComplete(entity);
        // A status other than 1 shows a network error toast; a success value other than "true"
        // leaves every field blank.
        if (entity.getStatus() == 1) {
            if (entity instanceof UserInfoEntity) {
                if (entity.getSuccess().equals("true")) {
                    // Only the first returned record is used, and initView merges it with the
                    // stored signUpBean.
                    LoginUEntity loginUEntity = ((UserInfoEntity) entity).getRoot().get(0);
                    initView(loginUEntity);
                }

            }
        } else {
            showToast("网络连接错误！");
        }
    }

}
