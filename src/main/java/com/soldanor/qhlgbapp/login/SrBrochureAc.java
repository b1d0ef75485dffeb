/*
 * Shows the brochures for the unit code passed in the intent, fetched from the server as a list.
 * onCreate reads zzbh and zzmc from the extras, builds the adapter, then posts a JSON query.
 * onRequestComplete swaps the returned rows into both srBrochureBeans and the adapter, and the
 * click handler indexes that list by position. Each row is labelled by whether today falls inside
 * its registration dates, via yearMonthBetween. A tap opens WebViewActivity with the row's page
 * URL, its ID and that same in-period flag.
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
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.web.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SrBrochureAc extends BaseActivity {

  @BindView(R.id.recycle_view) RecyclerView recycleView;
  private List<SrBrochureBean> srBrochureBeans;
  public String zzbh;
  public String zzmc;
  private BaseQuickAdapter<SrBrochureBean, BaseViewHolder> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentView(R.layout.ac_srbrochure);
    setTitleName("招生简章");
    // Starts empty so the adapter has nothing to show or click until the server answers.
    srBrochureBeans = new ArrayList<>();
    zzbh = getIntent().getStringExtra("zzbh");
    zzmc = getIntent().getStringExtra("zzmc");
    // The adapter must exist before the request goes out, because onRequestComplete calls
    // adapter.replaceData.
    setAdapter();
    dowork();
  }

  private void setAdapter() {
    recycleView.setItemAnimator(new DefaultItemAnimator());
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    (adapter = new BaseQuickAdapter<SrBrochureBean, BaseViewHolder>(R.layout.news_item) {
      @Override protected void convert(BaseViewHolder helper, SrBrochureBean item) {
        helper.setText(R.id.tv_title, item.getZSJZ())
            .setText(R.id.tv_date, "结束时间：" + item.getBMJS_DATE());
        // Checked against today's date each time a row is bound, so the label follows the device
        // clock rather than any server flag.
        if (yearMonthBetween(item.getBMKS_DATE(), item.getBMJS_DATE())){
          helper.setText(R.id.tv_info, "报名进行中");
        }else {
          helper.setText(R.id.tv_info, "报名已结束");
        }
      }
    }).setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("titletext", "招生简章");
            bundle.putSerializable("zzbh", zzbh);
            bundle.putSerializable("zzmc", zzmc);
            // position indexes srBrochureBeans, which is the same list last handed to replaceData,
            // so the row and the bean match.
            bundle.putString("htmlurl", srBrochureBeans.get(position).getHTMLURL());
            bundle.putString("jzId", srBrochureBeans.get(position).getID());
            // isCs repeats the row's in-period test, so the web page gets the same answer the
            // label shows.
            bundle.putBoolean("isCs", yearMonthBetween(srBrochureBeans.get(position).getBMKS_DATE(), srBrochureBeans.get(position).getBMJS_DATE()));
            InputActivity(WebViewActivity.class, bundle);
          }
        });
    recycleView.setAdapter(adapter);
  }

  private void dowork() {
    // The body is an outer object naming the servlet, wrapping an inner object with the query
    // fields. If a put fails, the stack trace is printed and the partly filled object is still
    // sent.
    JSONObject serviceParams = new JSONObject();
    try {
      JSONObject servicejson = new JSONObject();
      servicejson.put("action", "project");
      servicejson.put("method", "getAll");
      servicejson.put("tableName", "LGB_BMSJXZ");
      servicejson.put("ZZBH", zzbh);
      servicejson.put("table", "singleTableQuery");
      servicejson.put("DESC","DESC");
      serviceParams.put("servlet_name", "Project_Lgb_Servlet");
      serviceParams.put("servlet_parameter", servicejson);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The whole JSON is sent as one form-style field named data.
    String parames = "data=" + serviceParams.toString();
    L.i("zc", parames);
    // SrBrochureEntity.class tells the call which type to parse the response into, and this
    // activity is passed as the callback receiver.
    new NetManager().doNetWork(this, "post", SrBrochureEntity.class, getString(R.string.url_lgbdx), parames, this,
        1, true);
  }

  /**
   * Only a response with status 1, of type SrBrochureEntity and with success "true" changes the
   * list; anything else leaves the current rows in place.
   */
  @Override public void onRequestComplete(BaseEntity data) {
    if (data.getStatus() == 1) {
      if (data instanceof SrBrochureEntity){
        if (data.getSuccess().equals("true")){
          srBrochureBeans = ((SrBrochureEntity)data).getRoot();
          adapter.replaceData(srBrochureBeans);
        }
      }
    }
  }

  /**
   * Returns true when today lies between the start and end dates, both ends included. For example,
   * if start and end are both today, all three parse to the same midnight and the result is true.
   */
  public boolean yearMonthBetween(String bmkstime, String bmjstime) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Today is formatted and parsed back through the same pattern so its time of day is dropped.
    // Without this, the current moment would already be past an end date that parsed to midnight
    // on the same day.
    String format = simpleDateFormat.format(new Date());
    Date dateEnd = null;
    Date nowDate = null;
    Date dateStart = null;
    try {
      dateEnd = simpleDateFormat.parse(bmjstime); // 报名结束时间
      nowDate = simpleDateFormat.parse(format); // 当前时间
      dateStart = simpleDateFormat.parse(bmkstime); //报名开始时间
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // An unparseable date counts as outside the registration period
    if (nowDate == null || dateStart == null || dateEnd == null) {
      return false;
    }
    long date = nowDate.getTime();
    long star = dateStart.getTime();
    long end = dateEnd.getTime();
    // Both bounds are inclusive, so the first and last registration days count as in progress.
    return date >= star && date <= end;
  }
}
