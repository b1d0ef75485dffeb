/*
 * Lists the courses a user can join and records an enrolment. onCreate sets up the list and
 * adapter and then calls the no-argument dowork to fetch courses. Tapping a row's sign-up text
 * opens a confirm dialog, and confirming calls the three-argument dowork. Both requests come back
 * through onRequestComplete, which tells them apart by the runtime type of the parsed entity.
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
import com.soldanor.qhlgbapp.utils.CheckIDCardRule;
import com.soldanor.qhlgbapp.utils.L;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView                                     recycleView;
    private BaseQuickAdapter<SignUpBean, BaseViewHolder> adapter;
    /**
     * Replaced with the list from each course response, and read by position when an enrolment is
     * confirmed.
     */
    private List<SignUpBean>                           signUpBeans;

    public String zzbh;
    public String zzmc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_signup);
        setTitleName("报名课程");
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");
        // The list and adapter are set up before dowork, so a reply always has an adapter to fill.
        signUpBeans = new ArrayList<SignUpBean>();
        setAdapter();
        dowork();

    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(SignUpActivity.this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<SignUpBean, BaseViewHolder>(R.layout.bm_item) {
            @Override
            protected void convert(BaseViewHolder helper, SignUpBean item) {
                helper.setText(R.id.tv_title, item.getZYMC())
                        .setText(R.id.tv_xz, "学制:" + item.getXZNS() + "年")
                        .setText(R.id.tv_address, "上课地址:" + item.getSKDZ());
                // An empty CT is shown as 0. For example, with CT "" and RS_COUNT "30" the row
                // reads 0/30, and with CT "3" it reads 3/30.
                if (item.getCT().isEmpty()) {
                    helper.setText(R.id.tv_number, "招生人数:0/" + item.getRS_COUNT() + "人");

                }else {
                    helper.setText(R.id.tv_number, "招生人数:" + item.getCT() + "/" + item.getRS_COUNT() + "人");
                }
                // Compares the two as strings, so CT "30" against RS_COUNT "30" marks the row as
                // full. Only rows that are not full register the child click that leads to the
                // dialog.
                if (item.getCT().equals(item.getRS_COUNT())) {
                    helper.getView(R.id.tv_bm).setClickable(false);
                    helper.setText(R.id.tv_bm, "已招满");

                } else {
                    helper.getView(R.id.tv_bm).setClickable(true);
                    helper.setText(R.id.tv_bm, "报名");
                    helper.addOnClickListener(R.id.tv_bm);
                }

            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(SignUpActivity.this);
                rxDialogSureCancel.setTitle("温馨提示！");
                rxDialogSureCancel.setContent("每人只限报2门专业，一旦确认不可更改！");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bean at the position captured when the row was tapped, from
                        // whatever list signUpBeans holds when confirm is pressed.
                        dowork(signUpBeans.get(position).getID(),signUpBeans.get(position).getZYMC(),signUpBeans.get(position).getXZNS());
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();


            }
        });

        recycleView.setAdapter(adapter);
    }

    /**
     * Builds an addBM request for the chosen course, with today's date in yyyy-MM-dd form and the
     * logged-in user's ID and name. It names LoginUEntity as the response type so that
     * onRequestComplete can tell this reply from the course list.
     */
    private void dowork(String zyid, String zymc, String xzns) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(new Date());
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "addBM");
            parameters.put("table", "lgb_bmb");
            parameters.put("USER_ID", App.getInstance().getLoginUEntity().getID());
            parameters.put("ZYID", zyid);
            parameters.put("USERNAME", App.getInstance().getLoginUEntity().getUSER_NAME());
            parameters.put("BM_DATE", s);
            parameters.put("zymc", zymc);
            parameters.put("xzns", xzns);
            parameters.put("JZ_ID", getIntent().getStringExtra("jzId"));
            // The age from the stored ID number picks jf: 79 sends "1", and 80 or above sends "2".
            int age = new CheckIDCardRule(App.getInstance().getLoginUEntity().getID_CARD()).getAgeByCertId();
            if (age < 80) {
                parameters.put("jf", "1");
            } else {
                parameters.put("jf", "2");
            }
            parameters.put("sfby", "1");

            jsonobject.put("servlet_name", "Project_Lgb_Servlet");
            jsonobject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "data=" + jsonobject.toString();
        L.i("zc", params);
        new NetManager().doNetWork(this, "post", LoginUEntity.class, getString(R.string.url_lgbdx), params, this, 1, true);


    }


    /**
     * Asks for courses that match ZZBH, the jzId extra and the user's ID. It requests page 1 with
     * a limit of 10, and nothing in this class asks for later pages.
     */
    private void dowork() {
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "getZYInfo");
            parameters.put("tableName", "lgb_zyxx");
            parameters.put("table", "singleTableQuery");
            parameters.put("ZZBH", zzbh);
            parameters.put("JZ_ID", getIntent().getStringExtra("jzId"));
            parameters.put("USER_ID", App.getInstance().getLoginUEntity().getID());
            parameters.put("limit", "10");
            parameters.put("page", "1");
            jsonobject.put("servlet_name", "Project_Lgb_Servlet");
            jsonobject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = "data=" + jsonobject.toString();
        L.i("zc", s);
        new NetManager().doNetWork(this, "post", SignUpEntity.class, getString(R.string.url_lgbdx), s, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        // Replies with any other status are ignored with no message. A course reply refreshes the
        // list only when success is "true".
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof SignUpEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    signUpBeans = ((SignUpEntity) baseEntity).getRoot();
                    adapter.replaceData(signUpBeans);
                }
            }
            // An enrolment reply closes the screen on success, and otherwise shows the server's
            // text and leaves the list as it is.
            if (baseEntity instanceof LoginUEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    signUpBeans = new ArrayList<SignUpBean>();
                    showToast("报名成功！");
                    finish();
                } else {
                    showToast(baseEntity.getText());
                }
            }
        }
    }
}
