/*
 * Shows a three-column grid of fixed entry tiles, each opening a web page or the list screen. An
 * online-registration tile is added when the server returns brochure records. onCreate fills list
 * with the default tiles, builds the adapter and sends doworkBm; onRequestComplete then swaps in a
 * new tile list. The click handler reads tiles from list rather than from the adapter, so list and
 * the adapter data must hold the same tiles in the same order. The registration tile hands on
 * srBrochureBeans, which the same brochure response fills.
 */
package com.soldanor.qhlgbapp.home.sunsetschoo;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.login.LgbdxBmActivity;
import com.soldanor.qhlgbapp.login.LoginEntity;
import com.soldanor.qhlgbapp.login.LoginUEntity;
import com.soldanor.qhlgbapp.login.SrBrochureAc;
import com.soldanor.qhlgbapp.login.SrBrochureBean;
import com.soldanor.qhlgbapp.login.SrBrochureEntity;
import com.soldanor.qhlgbapp.login.UserInfoActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SunsetSchooActivity extends BaseActivity {


    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private BaseQuickAdapter<SchoolBean, BaseViewHolder> adapter;
    /**
     * Mirrors the tiles shown by the adapter; the click handler indexes into it by position.
     */
    private List<SchoolBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_sunset);
        list = getSampleData();
        initdata();
        doworkBm();
    }

    private void initdata() {
        setTitleName("晚霞学堂");
        setAdapter();
    }

    private void setAdapter() {
        // Three columns: the five default tiles form rows of 3 and 2, and a sixth tile fills the
        // second row.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 3);
        recycleView.setLayoutManager(girdLayoutManager);
        adapter = new BaseQuickAdapter<SchoolBean, BaseViewHolder>(R.layout.item_sun) {
            @Override
            protected void convert(BaseViewHolder helper, SchoolBean bean) {
                helper.setText(R.id.tv_title, bean.getTitle());
                helper.setImageResource(R.id.img_pic, bean.getPic());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View
                    view, int i) {
                Bundle bundle = new Bundle();
                String title = list.get(i).getTitle();
                // Dispatch is by tile title, so these strings must match getSampleData and the
                // added tile exactly; an unmatched title does nothing.
                switch (title) {
                    case "课程安排":
                        bundle.putString("htmlurl", getString(R.string.url_http) +
						        "public/sunsetHarbor/curriculum-schedule-list.html");
                        bundle.putString("titletext", "课程安排");
                        InputActivity(WebViewActivityNew.class, bundle);

                        break;
                    case "老干部大学":
                        bundle.putString("htmlurl", getString(R.string.url_http) +
						        "public/sunsetHarbor/university-list.html");
                        bundle.putString("titletext", "老干部大学");
                        InputActivity(WebViewActivityNew.class, bundle);

                        break;
                    // Two tiles open the list screen with type 1 or 2 and a title but no id, so
                    // that screen posts no read marker.
                    case "大学动态":
                        bundle.putString("type", "1");
                        bundle.putString("title", "大学动态");
                        InputActivity(SunsetCareforActivity.class, bundle);

                        break;
                    case "校园风采":
                        bundle.putString("type", "2");
                        bundle.putString("title", "校园风采");
                        InputActivity(SunsetCareforActivity.class, bundle);

                        break;
                    case "网络课程":
                        bundle.putString("htmlurl", "https://resource.qhoe.cn/mobile/qhlnList.html"
						);
                        bundle.putString("titletext", "网络课程");
                        InputActivity(X5WebViewActivity.class, bundle);

                        break;
                    case "在线报名":
                        // Hands over the records kept from the last successful brochure response.
                        bundle.putSerializable("data", (Serializable) srBrochureBeans);
                        bundle.putString("isLgb", "lgb");
                        InputActivity(LgbdxBmActivity.class, bundle, false);

                        break;
                }
            }
        });
        recycleView.setAdapter(adapter);
        // Shows the same five tiles that list holds, as a separate list object with equal
        // contents.
        adapter.replaceData(getSampleData());
    }

    /**
     * Returns a new list on each call, so a caller can append tiles without affecting other
     * copies.
     */
    public List<SchoolBean> getSampleData() {
        List<SchoolBean> list = new ArrayList<>();
        list.add(new SchoolBean("老干部大学", R.mipmap.university));
        list.add(new SchoolBean("课程安排", R.mipmap.schedule));
        list.add(new SchoolBean("网络课程", R.mipmap.netclass));
        list.add(new SchoolBean("大学动态", R.mipmap.universitydynamics));
        list.add(new SchoolBean("校园风采", R.mipmap.campusstyle));
        return list;
    }

    /**
     * Requests all records of the registration table with today's date and a descending flag; the
     * JSON is sent as the single form field data=, under tag 1 with isLoad false.
     */
    private void doworkBm() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("action", "project");
            paramJsonObject.put("method", "getAll");
            paramJsonObject.put("tableName", "LGB_BMSJXZ");
            paramJsonObject.put("table", "singleTableQuery");
            // SimpleDateFormat uses the device's default time zone, so the date sent is the local
            // date.
            paramJsonObject.put("ISAPPDATE", new SimpleDateFormat("yyyy-MM-dd").format
                    (new Date()));
            paramJsonObject.put("DESC", "DESC");
            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", paramJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "data=" + jsonObject.toString();
        L.i("zc", data);
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "post", SrBrochureEntity.class,
                getString(R.string.url_lgbdx), data, this, 1, false);
    }

    /**
     * Builds a login request from the ID card, encrypted through AesUtils, and the stored
     * password; its reply is parsed as LoginUEntity.
     */
    private void dowork() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("action", "project");
            paramJsonObject.put("method", "login");
            paramJsonObject.put("table", "LGB_USER_BASE");
            paramJsonObject.put("ID_CARD", AesUtils.encrypt(App.getInstance().getUserInfo
					().getIdCard(), "AES_KEY_16_BYTES".getBytes()));
            paramJsonObject.put("PASSWD", App.getInstance().getPassWord());

            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", paramJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "data=" + jsonObject.toString();
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "post", LoginUEntity.class,
                getString(R.string.url_lgbdx), data, this, 1, false);
    }

    /**
     * Same payload as dowork() but with method register; its reply is parsed as LoginEntity and
     * isLoad is passed through.
     */
    private void dowork(boolean isLoad) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("action", "project");
            paramJsonObject.put("method", "register");
            paramJsonObject.put("table", "LGB_USER_BASE");
            paramJsonObject.put("ID_CARD", AesUtils.encrypt(App.getInstance().getUserInfo
					().getIdCard(), "AES_KEY_16_BYTES".getBytes()));
            paramJsonObject.put("PASSWD", App.getInstance().getPassWord());

            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", paramJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "data=" + jsonObject.toString();
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "post", LoginEntity.class,
                getString(R.string.url_lgbdx), data, this, 1, isLoad);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        // Any failed status only shows a toast; the tiles stay as they are.
        if (baseEntity.getStatus() != 1) {
            showToast("网络连接失败！");
        } else {
            // Every request here uses tag 1, so the response class alone chooses the branch.
            if (baseEntity instanceof LoginUEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    LoginUEntity entity = ((LoginUEntity) baseEntity);
                    // The password is copied into the entity before it is stored on App; getSHTG
                    // "1" opens the brochure screen, and any other value opens user info with the
                    // isLgb flag.
                    entity.setPASSWD(App.getInstance().getPassWord());
                    App.getInstance().setLoginUEntity(entity);
                    if (entity.getSHTG().equals("1")) {
                        InputActivity(SrBrochureAc.class, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("isLgb", "lgb");
                        InputActivity(UserInfoActivity.class, bundle);
                    }
                } else {
                    baseEntity.getText().equals("用户名不存在！");
                }
            }

            if (baseEntity instanceof LoginEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isLgb", "lgb");
                    InputActivity(UserInfoActivity.class, bundle);
                }
            }
            if (baseEntity instanceof SrBrochureEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    // A non-empty result adds the registration tile as the sixth tile, so three
                    // records give six tiles and zero records give five.
                    srBrochureBeans = ((SrBrochureEntity) baseEntity).getRoot();
                    if (srBrochureBeans.size() > 0) {
                        list = getSampleData();
                        list.add(new SchoolBean("在线报名", R.mipmap.handwork));
                        adapter.replaceData(list);
                    } else {
                        // list is reset here as well, so click positions match the five tiles
                        // displayed.
                        list = getSampleData();
                        adapter.replaceData(getSampleData());
                    }

                } else {
                    // An unsuccessful brochure reply shows the five default tiles; list is left as
                    // it is.
                    adapter.replaceData(getSampleData());
                }

            }
        }
    }

    /**
     * Starts empty and is replaced by each successful brochure response.
     */
    private List<SrBrochureBean> srBrochureBeans = new ArrayList<>();

    /**
     * 传入开始时间和结束时间，返回当前是否在这个时间范围
     *
     * @param startDate 格式：yyyy-MM-dd
     * @param endDate   格式：yyyy-MM-dd
     * @return true:当前日期在startdate和enddate范围内，false：当前日期不在这个范围内
     */
    public boolean yearMonthBetween(String startDate, String endDate) {
        // Today's date is formatted and then parsed back, so its time becomes midnight like the
        // parsed bounds. Both bounds are inclusive: a start and end both equal to today give true,
        // and a start later than the end always gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = null;
        Date startNum = null;
        Date endNum = null;
        boolean result = false;
        String nowDate = sdf.format(new Date());
        try {
            now = sdf.parse(nowDate);
            startNum = sdf.parse(startDate);
            endNum = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long longNow = now.getTime();
        long longStart = startNum.getTime();
        long longEnd = endNum.getTime();
        if (longNow >= longStart && longNow <= longEnd) {
            result = true;
        }
        return result;
    }

    /**
     * One grid tile: title is both the shown text and the key the click handler switches on, and
     * pic is the drawable resource id of its image.
     */
    public class SchoolBean {
        String title;
        int pic;

        public SchoolBean(String title, int pic) {
            this.title = title;
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }
    }
}
