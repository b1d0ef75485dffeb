/*
 * Shows the registration entries passed in through the intent, and routes a tap either into a
 * lookup-then-login sequence or to LoginAc. In "lgb" mode a tap records the entry's ZZBH and ZZMC,
 * and dowork posts a user query for the current ID card and that ZZBH. onRequestComplete reads the
 * UserInfoEntity reply and either calls login or opens UserInfoActivity. The LoginUEntity reply to
 * login is cached in App and opens MztkAC. Both replies use userRecord, so the login step depends
 * on the earlier query reply having set it.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LgbdxBmActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Created in setAdapter, so it is null until onCreate has called that method.
     */
    private BaseQuickAdapter<SrBrochureBean, BaseViewHolder> adapter;
    /**
     * Replaced in onCreate by the "data" extra. Click handlers index into this same list by
     * adapter position, so it must hold exactly what the adapter shows.
     */
    private List<SrBrochureBean> srBrochureBeans=new ArrayList<>();
    /**
     * Comes from the "isLgb" extra. Only the exact value "lgb" takes the lookup path; any other
     * value opens LoginAc. The click handler calls equals on it, so the extra must be supplied.
     */
    private String isLgb;
    /**
     * ZZBH of the last tapped entry. Both requests send it, and the no-record branch of
     * onRequestComplete forwards it.
     */
    private String zzbh;
    private String zzmc;
    public String total;
    public List<LoginUEntity> entity;
    /**
     * First record of the lookup reply. It is set before login is called and read again when the
     * login reply arrives.
     */
    private LoginUEntity userRecord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_lgbbm);
        setTitleName("报名入口");
        // Unchecked cast of the serialized list. LoginActivity puts its SrBrochureBean list under
        // this key.
        srBrochureBeans= (List<SrBrochureBean>) getIntent().getSerializableExtra("data");
        isLgb=getIntent().getStringExtra("isLgb");
        // Must run before replaceData, because it is what creates the adapter.
        setAdapter();
        adapter.replaceData(srBrochureBeans);
    }
    /**
     * Queries LGB_USER_BASE for the logged-in user's ID card together with the selected ZZBH. The
     * JSON is sent after a "data=" prefix as a form-style body. The reply is parsed as
     * UserInfoEntity and arrives in onRequestComplete.
     */
    private void dowork() {
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONObject servlet_parameter=new JSONObject();
            servlet_parameter.put("action","project");
            servlet_parameter.put("method", "getAll");
            servlet_parameter.put("tableName","LGB_USER_BASE");
            servlet_parameter.put("table","singleTableQuery");
            servlet_parameter.put("ID_CARD",App.getInstance().getUserInfo().getIdCard());
            servlet_parameter.put("ZZBH",zzbh);
            mJsonObject.put("servlet_name", "Project_Lgb_Servlet");
            mJsonObject.put("servlet_parameter", servlet_parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Json = "data=" + mJsonObject.toString();
        L.i("zcs",Json);
        new NetManager().doNetWork(this, "post",
                UserInfoEntity.class, getString(R.string.url_lgbdx), Json, this,1,true);
    }

    /**
     * Logs in to the same servlet using credentials held by App. The account is AES-encrypted with
     * the same key bytes the login screens use. The password is sent as App holds it;
     * LoginActivity stores the SlpMD5 check code there, so no hashing happens here.
     */
    private void login() {
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONObject servlet_parameter=new JSONObject();
            servlet_parameter.put("action","project");
            servlet_parameter.put("method", "login");
            servlet_parameter.put("table","LGB_USER_BASE");
            servlet_parameter.put("ID_CARD",AesUtils.encrypt(App.getInstance().getAcount(),"AES_KEY_16_BYTES".getBytes()));
            servlet_parameter.put("PASSWD",App.getInstance().getPassWord());
            servlet_parameter.put("ZZBH",zzbh);
            mJsonObject.put("servlet_name", "Project_Lgb_Servlet");
            mJsonObject.put("servlet_parameter", servlet_parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Json = "data=" + mJsonObject.toString();
        new NetManager().doNetWork(this, "post",
                LoginUEntity.class, getString(R.string.url_lgbdx), Json, this,1,false);
    }
    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Each row shows the entry's ZZMC followed by a fixed suffix.
        adapter = new BaseQuickAdapter<SrBrochureBean, BaseViewHolder>(R.layout.item_lgb) {
            @Override
            protected void convert(BaseViewHolder helper, SrBrochureBean item) {
                helper.setText(R.id.tv_title, item.getZZMC()+"报名入口");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only "lgb" triggers the lookup; every other mode hands the entry to LoginAc.
                if (isLgb.equals("lgb")){
                    // 按身份证号和zzbh查询用户信息，审核通过则登录，否则进入信息填报页面
                    zzbh=srBrochureBeans.get(position).getZZBH();
                    zzmc=srBrochureBeans.get(position).getZZMC();
                    // zzbh and zzmc must be set first, because dowork sends zzbh and the no-record
                    // branch forwards both.
                    dowork();
                }else {
                    // Passes the tapped entry's ZZBH and ZZMC plus the mode "login"; LoginAc reads
                    // only the first two.
                    Bundle bundle=new Bundle();
                    bundle.putString("zzbh",srBrochureBeans.get(position).getZZBH());
                    bundle.putString("zzmc",srBrochureBeans.get(position).getZZMC());
                    bundle.putString("isLgb","login");
                    InputActivity(LoginAc.class,bundle,false);
                }
            }
        });
        recycleView.setAdapter(adapter);
    }
    @Override
    public void onRequestComplete(BaseEntity result) {
        super.onRequestComplete(result);
        // Any status other than 1 only shows a network-error toast, and the flow stops.
        if (result.getStatus() == 1) {
            // The lookup reply proceeds only when success is the string "true". Otherwise nothing
            // happens and the list stays on screen.
            if (result instanceof UserInfoEntity&&result.getSuccess().equals("true")) {
                total=result.getTotal();
                entity=((UserInfoEntity)result).getRoot();
                // Only the first matching record is used, even when several come back.
                if (entity.size() > 0) {
                    userRecord = entity.get(0);
                    // SHTG "1" leads to login. Any other value opens UserInfoActivity with the
                    // record's own ZZBH and ZZMC.
                    if (userRecord.getSHTG().equals("1")){
                        //可以登录了
                        login();
                    }else {
                        //没有通过需要查询当前状态
                        Bundle bundle=new Bundle();
                        bundle.putString("zzbh",userRecord.getZZBH());
                        bundle.putString("zzmc",userRecord.getZZMC());
                        bundle.putString("isLgb","lgb");
                        InputActivity(UserInfoActivity.class,bundle);
                    }
                } else {
                    //没有用户数据  进入填报页面
                    Bundle bundle=new Bundle();
                    // With no record, the values of the tapped entry are forwarded instead.
                    bundle.putString("zzbh",zzbh);
                    bundle.putString("zzmc",zzmc);
                    bundle.putString("isLgb","lgb");
                    InputActivity(UserInfoActivity.class,bundle);
                }
            }
            // Checked separately from the lookup branch because each reply arrives as a single
            // entity type.
            if (result instanceof LoginUEntity && result.getSuccess().equals("true")) {
                LoginUEntity mLoginUEntity = (LoginUEntity) result;
                mLoginUEntity.setPASSWD(mLoginUEntity.getPASSWD());
                App.getInstance().setLoginUEntity(mLoginUEntity);
                Bundle bundle=new Bundle();
                // Uses userRecord from the lookup reply rather than the zzbh field, so a login
                // reply is only handled correctly after a lookup.
                bundle.putString("zzbh",userRecord.getZZBH());
                bundle.putString("zzmc",userRecord.getZZMC());
                InputActivity(MztkAC.class,bundle);
            }
        }else{
            showToast("网络连接错误！");
        }
    }
}
