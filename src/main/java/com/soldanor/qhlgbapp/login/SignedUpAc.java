/*
 * Lists the logged-in user's sign-ups in a RecyclerView, and when launched with isCs true it
 * labels a right-hand button that opens SignUpActivity. onCreate reads the zzbh and zzmc extras
 * and builds the adapter. onResume re-sends the list request every time the screen returns.
 * onRequestComplete stores the returned list, hides the button once two live sign-ups exist, and
 * hands the list to the adapter. Tapping a row sends that SignUpBean, along with zzbh and zzmc, to
 * SignedUpInfoAc.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.soldanor.qhlgbapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报名列表
 */
public class SignedUpAc extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private BaseQuickAdapter<SignUpBean, BaseViewHolder> adapter;
    /**
     * Taken from the launching Intent and forwarded unchanged to SignUpActivity and
     * SignedUpInfoAc.
     */
    public String zzbh, zzmc;
    /**
     * Starts empty and is replaced by the server's root list on each successful response; the
     * click handler indexes into it.
     */
    private List<SignUpBean> signUpBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_signed);
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");
        setTitleName("我的报名");
        // Only an isCs launch gets the add label; the limit check in onRequestComplete can still
        // hide the button afterwards.
        boolean isCs = getIntent().getBooleanExtra("isCs", false);
        if (isCs) {
            setRightName("添加报名");
        }
        signUpBeans = new ArrayList<>();
        // The adapter must exist before onResume runs, because onRequestComplete calls
        // adapter.replaceData.
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sending the request here rather than once in onCreate means that coming back from
        // SignUpActivity reloads the list.
        dowork();
    }

    @Override
    public void clickRight() {
        super.clickRight();
        Bundle bundle = new Bundle();
        bundle.putString("zzbh", zzbh);
        bundle.putString("zzmc", zzmc);
        // jzId is read again from this activity's Intent; it is the same value dowork sends as
        // JZ_ID.
        bundle.putString("jzId", getIntent().getStringExtra("jzId"));
        InputActivity(SignUpActivity.class, bundle);
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<SignUpBean, BaseViewHolder>(R.layout.ybm_item) {
            @Override
            protected void convert(BaseViewHolder helper, SignUpBean item) {
                helper.setText(R.id.tv_title, item.getZYMC())
                        .setText(R.id.tv_xz, "学制:" + item.getXZNS() + "年")
                        .setText(R.id.tv_address, "上课地址:" + item.getSKDZ());
                // Any SFBY other than "0", including an empty string, reads as not graduated.
                if (item.getSFBY().equals("0")) {
                    helper.setText(R.id.tv_by, "已毕业");
                } else {
                    helper.setText(R.id.tv_by, "未毕业");
                }
                TextView textView = helper.getView(R.id.tv_jf);
                // "0" (paid), "2" (free) and "1" (unpaid) are shown in black; every other value,
                // such as "3", is shown in red as void.
                if (item.getJF().equals("0")) {
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setText("已缴费");
                } else if (item.getJF().equals("2")) {
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setText("免费");
                } else if (item.getJF().equals("1")) {
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setText("未缴费");
                } else {
                    textView.setTextColor(getResources().getColor(R.color.red));
                    textView.setText("已作废");
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes signUpBeans. onRequestComplete sets that list and hands the
                // same list to the adapter, so the two match.
                bundle.putSerializable("srBrochureBeans", signUpBeans.get(position));
                bundle.putSerializable("zzbh", zzbh);
                bundle.putSerializable("zzmc", zzmc);
                InputActivity(SignedUpInfoAc.class, bundle);
            }
        });
        recycleView.setAdapter(adapter);
    }

    private void dowork() {
        // The body is sent as data=<json>: servlet_name picks the servlet, and servlet_parameter
        // carries the getYBM query with the logged-in user's ID and the jzId extra as JZ_ID.
        JSONObject object = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "getYBM");
            parameters.put("tableName", "");
            parameters.put("table", "singleTableQuery");
            parameters.put("ID", App.getInstance().getLoginUEntity().getID());
            parameters.put("JZ_ID", getIntent().getStringExtra("jzId"));
            object.put("servlet_name", "Project_Lgb_Servlet");
            object.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "data=" + object.toString();
        L.i("zc", params);
        // Passing this activity as the callback routes the reply to onRequestComplete, and
        // SignUpEntity.class is the type NetManager is given to build.
        new NetManager().doNetWork(this, "post",
                SignUpEntity.class,
                getString(R.string.url_lgbdx), params, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        super.onRequestComplete(entity);
        // The list changes only when status is 1 and success is "true"; any other reply leaves the
        // current rows in place.
        if (entity.getStatus() == 1) {
            if (entity instanceof SignUpEntity) {
                if (entity.getSuccess().equals("true")) {
                    signUpBeans = ((SignUpEntity) entity).getRoot();
                    // cancelled sign-ups (JF == "3") do not count towards the limit
                    int total = Integer.parseInt(entity.getTotal());
                    for (int i = 0; i < signUpBeans.size(); i++) {
                        if (signUpBeans.get(i).getJF().equals("3")) {
                            total--;
                        }
                    }
                    // Example: a total of "3" with one JF "3" row counts as 2 and hides the add
                    // button; a total of "2" with one such row counts as 1 and keeps it.
                    if (total >= 2) {
                        hideRight();
                    }
                    adapter.replaceData(signUpBeans);
                }
            }
        }
    }
}
