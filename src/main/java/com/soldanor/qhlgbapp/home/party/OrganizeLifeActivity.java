/*
 * Shows a grid of tiles for one home-screen section, picked by the "title" extra, and opens the
 * matching screen or web page when a tile is tapped. initdata reads the extras, builds the adapter
 * through setAdapter and fills it from getSampleData. For "支部活动" the tiles come from a dictionary
 * request made in dowork and handled in onRequestComplete; the other sections use fixed lists. The
 * title and mData fields are shared by setAdapter, getSampleData and the click handler. The
 * location helpers build a query string for the convenient-service page, and the permission
 * dispatcher calls back into getLocationPermission.
 */
package com.soldanor.qhlgbapp.home.party;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.MainEntity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.home.goldenAutumnStyle.PaintListActivity;
import com.soldanor.qhlgbapp.home.lifehealthcare.LifeHealthCareActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.GPSUtil;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

//组织生活
public class OrganizeLifeActivity extends BaseActivity {
    /**
     * Assigned by OrganizeLifeActivity_ViewBinding from R.id.recycle_view.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Section name from the intent; it decides the grid column count in setAdapter and is shown as
     * the page title.
     */
    private String title;
    /**
     * Push-message id; when present the message is marked read on the server.
     */
    private String id;
    /**
     * Created once in setAdapter; its data is replaced, never rebuilt, when the tiles change.
     */
    private BaseQuickAdapter<RemarksEntity, BaseViewHolder> adapter;
    /**
     * Server entries for the "支部活动" section; empty until onRequestComplete replaces it.
     */
    private List<OrganizeLifeEntity> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_organizelife);
        initdata();
    }

    /**
     * Order matters: mData must exist before getSampleData reads mData.size(), and adapter must
     * exist before replaceData is called.
     */
    private void initdata() {
        title = getIntent().getStringExtra("title");
        // Only a launch with an "id" extra (e.g. from a push message) sends the read-receipt POST.
        if ((id = getIntent().getStringExtra("id")) != null) {
            String token = null;
            try {
                // URL-encoded because the token is placed in the query string; if encoding throws,
                // token stays null.
                token = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            String json = jsonObject.toString();
            NetManager netManager = new NetManager();
            // The reply is parsed as MainEntity, so onRequestComplete does not touch mData for it
            // and only shows a toast when its status isn't 1.
            netManager.doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1" + "/PushMessage/read?token=" + token, json, this, 1, true);
        }

        setTitleName(title);
        mData = new ArrayList<>();

        setAdapter();
        // "支部活动" tiles depend on server codes, so they are fetched first; every other section is
        // filled at once from the fixed lists.
        if (title.equals("支部活动")) {
            dowork();
        } else {
            adapter.replaceData(getSampleData());
        }
    }

    /**
     * One tile: label text, a code that is passed on as "flag" for meeting tiles (empty for fixed
     * tiles), and a drawable resource id for the icon.
     */
    public class RemarksEntity {
        public int pic;
        public String remarks;
        public String code;

        public RemarksEntity(String remarks, String code, int pic) {
            this.pic = pic;
            this.remarks = remarks;
            this.code = code;
        }


        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Sections with wide tiles ("支部活动", "便捷服务", "金色年华") use item_organize_h in 2 columns; any
     * other title, such as "余热生辉", uses item_organize_v in 3 columns.
     */
    private void setAdapter() {
        int layout;
        RecyclerView.LayoutManager mLayoutManager;
        if (title.equals("支部活动") || title.equals("便捷服务") || title.equals("金色年华")) {
            layout = R.layout.item_organize_h;
            mLayoutManager = new GridLayoutManager(this, 2);
            recycleView.setLayoutManager(mLayoutManager);
        } else {
            layout = R.layout.item_organize_v;
            mLayoutManager = new GridLayoutManager(this, 3);
            recycleView.setLayoutManager(mLayoutManager);

        }


        // convert sets each cell's label and icon from the RemarksEntity.
        adapter = new BaseQuickAdapter<RemarksEntity, BaseViewHolder>(layout) {
            @Override
            protected void convert(BaseViewHolder helper, RemarksEntity item) {

                helper.setText(R.id.tv_remarks, item.getRemarks());
                helper.setImageResource(R.id.img_pic, item.getPic());
            }
        };

        // Routes a tap by the tile's label text, so renaming a label in getSampleData without
        // changing the matching case makes the tap do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Looks the item up in a freshly built getSampleData() list. That list has the
                // same order as the adapter's data because both come from the same title and
                // mData.
                RemarksEntity item = getSampleData().get(position);
                switch (item.getRemarks()) {
                    case "先进典型":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/national-recongnize-mainlist.html?scope=province&title=先进典型");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "发挥作用":
                        bundle.putString("title", item.getRemarks());
                        InputActivity(MakingItWorkActivity.class, bundle);
                        break;

                    case "在线投票":
                        bundle.putString("titletext", "在线投票");
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/online-vote.html");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "在线答题":
                        bundle.putString("titletext", "在线答题");

                        // The exam page receives the logged-in user's id in its hash route.
                        bundle.putString("htmlurl", getString(R.string.url_exmai) + "/ks/#/?userId=" + App.getInstance().getUserInfo().getId());
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "建言献策":
                        bundle.putString("title", item.getRemarks());
                        InputActivity(AdviceActivity.class, bundle);
                        break;
                    case "住院登记":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/working-records/hospitalization-management.html?type=1");
                        bundle.putString("titletext", "住院管理");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "便捷服务":
                        // Passes the user's phone number to the service page in the hash query.
                        bundle.putString("htmlurl", getString(R.string.url_bmfw) + "#/?mobile=" + App.getInstance().getUserInfo().getPhonenumber() + "#/");
                        bundle.putString("titletext", "便捷服务");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "就医指南":
                        // Builds a query string from the user's id card, name and phone,
                        // AES-encrypts it with a fixed key, and sends the result as the "sign"
                        // parameter.
                        bundle.putString("htmlurl", "https://www.hospital-guide.example:8089/lgjapp/main?sign=" + AesUtils.encrypt("idCard=" + App.getInstance().getUserInfo().getIdCard() + "&userName=" + App.getInstance().getUserInfo().getName() + "&userPhone=" + App.getInstance().getUserInfo().getPhonenumber(), "AES_KEY_16_BYTES".getBytes()));
                        bundle.putString("titletext", "就医指南");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "生活保健":
                        bundle.putString("title","生活保健");
                        InputActivity(LifeHealthCareActivity.class, bundle);
                        break;
                    case "友情链接":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/working-records/servicePhone.html");
                        bundle.putString("titletext", "友情链接");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "政策问答":
                        // SunsetCareforActivity gets type "5" together with its title.
                        bundle.putString("type", "5");
                        bundle.putString("title", "政策问答");
                        InputActivity(SunsetCareforActivity.class, bundle);

                        break;
                    case "书画作品":
                        // Each gallery tile passes its own fixed category id as "type" to
                        // PaintListActivity; the label is shown as the title.
                        bundle.putString("type", "8adcf7dd6ac4dd9e016ac4dd9e33");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;
                    case "多彩人生":
                        bundle.putString("type", "2c92b68b6d70b54a016e102497b2");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;
                    case "往事回顾":
                        bundle.putString("type", "2c92b68b6d70b54a016e1024c19d");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;
                    case "手工作品":
                        bundle.putString("type", "2c92b68b6d70b54a016e1024e7c4");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;
                    case "摄影作品":
                        bundle.putString("type", "8adcf7dd6ac4dd9e016ac4de05db");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;
                    case "活动掠影":
                        bundle.putString("type", "2c92b68b6d70b54a016e1025121f");
                        bundle.putString("title", item.getRemarks());
                        InputActivity(PaintListActivity.class, bundle);
                        break;

                    // All meeting kinds open the same list screen, which tells them apart by the
                    // server code in "flag".
                    case "民主评议党员":
                    case "支委会":
                    case "党小组会":
                    case "党课":
                    case "其他":
                    case "党员大会":
                    case "主题党日活动":
                        bundle.putString("flag", item.getCode());
                        bundle.putString("title", item.getRemarks());
                        InputActivity(OrganizeLifeListActivity.class, bundle);
                        break;
                    // Labels with no case, including an unrecognised server label, do nothing.
                    default:
                        break;
                }
            }
        });

        recycleView.setAdapter(adapter);

    }

    /**
     * Builds a new tile list on each call from the intent's "title" extra; the field title is not
     * used here. For "支部活动" the list is derived from mData, so it is empty before the dictionary
     * reply arrives.
     */
    public List<RemarksEntity> getSampleData() {
        List<RemarksEntity> list = null;
        L.i("zc", mData.size() + "mData");
        if (getIntent().getStringExtra("title").equals("支部活动")) {
            list = new ArrayList<>();
            //设置默认头像
            for (OrganizeLifeEntity entity : mData) {
                if (entity.getRemarks().equals("党员大会")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife1));
                } else if (entity.getRemarks().equals("支委会")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife2));
                } else if (entity.getRemarks().equals("党小组会")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife3));
                } else if (entity.getRemarks().equals("党课")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife4));
                } else if (entity.getRemarks().equals("主题党日活动")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife5));
                } else if (entity.getRemarks().equals("民主评议党员")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife6));
                } else if (entity.getRemarks().equals("其他")) {
                    list.add(new RemarksEntity(entity.getRemarks(), entity.getCode(), R.mipmap.orglife7));
                }
            }

        } else if (getIntent().getStringExtra("title").equals("余热生辉")) {
            list = new ArrayList<>();
            // Fixed sections carry an empty code because their click cases never read it.
            list.add(new RemarksEntity("先进典型", "", R.mipmap.province));
            list.add(new RemarksEntity("发挥作用", "", R.mipmap.xfd));
            list.add(new RemarksEntity("建言献策", "", R.mipmap.jyxc));
            list.add(new RemarksEntity("在线投票", "", R.mipmap.onlinevoting));
            list.add(new RemarksEntity("在线答题", "", R.mipmap.schedule));
        } else if (getIntent().getStringExtra("title").equals("便捷服务")) {
            list = new ArrayList<>();
            list.add(new RemarksEntity("住院登记", "", R.mipmap.zygl));
            list.add(new RemarksEntity("就医指南", "", R.mipmap.pastreview));
            list.add(new RemarksEntity("便捷服务", "", R.mipmap.convenientservice));
            list.add(new RemarksEntity("生活保健", "", R.mipmap.lifecare));

            list.add(new RemarksEntity("友情链接", "", R.mipmap.friendshiplink));
            list.add(new RemarksEntity("政策问答", "", R.mipmap.policyqa));

        } else if (getIntent().getStringExtra("title").equals("金色年华")) {
            list = new ArrayList<>();
            list.add(new RemarksEntity("书画作品", "", R.mipmap.painting));
            list.add(new RemarksEntity("摄影作品", "", R.mipmap.photograph));
            list.add(new RemarksEntity("多彩人生", "", R.mipmap.colorfullife));
            list.add(new RemarksEntity("往事回顾", "", R.mipmap.historyreview));
            list.add(new RemarksEntity("手工作品", "", R.mipmap.handwork));
            list.add(new RemarksEntity("活动掠影", "", R.mipmap.activityglimpse));
        }
        L.i("zc", list.size() + "");


        return list;
    }

    /**
     * Request code matched in onActivityResult after the GPS settings prompt.
     */
    private static final int GPS_SETTING_GALLERY = 1;//gps

    //获取是否根据gps打开地图
    void getLocationPermission() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // 返回开启GPS导航设置界面
            promptGps(this);
            return;
        } else {
            //gps开启
            openService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GPS_SETTING_GALLERY:
                // Runs whatever the resultCode, so even with GPS still off the page opens and
                // getLocationByGps falls back to network location.
                openService();
                break;
        }

    }

    /**
     * Opens the convenient-service page in X5WebViewActivity with the current location appended as
     * its query.
     */
    public void openService() {
        Log.v("-----------", "openService");
        Bundle bundle = new Bundle();

        // Appends "longitude=…&latitude=…" in BD-09 coordinates, or the literal "error" when no
        // fix is available.
        bundle.putString("htmlurl", getString(R.string.url_http) + "public/working-records/convenient-service.html?" + getLocationByGps(this));
        bundle.putString("titletext", "便捷服务");
        InputActivity(X5WebViewActivity.class, bundle);
    }

    //获取gps位置
    private String getLocationByGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { //gps定位
            Location location = locationManager.
                    getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                // gps84_To_bd09 returns latitude at index 0 and longitude at index 1; the output
                // string puts longitude first.
                double[] locationss = GPSUtil.gps84_To_bd09(location.getLatitude(), location.getLongitude());
                Double latitude = locationss[0];
                Double longitude = locationss[1];
                return "longitude=" + longitude + "&latitude=" + latitude;

            } else {
                return getLocationByNet();
            }
        } else {
            return getLocationByNet();
        }
    }

    //网络定位
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Starts network updates every 1000 ms with no minimum distance, then reads whatever fix is
     * already cached. The first call can therefore return "error" even though an update arrives
     * shortly after.
     */
    public String getLocationByNet() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //从网络获取位置信息(基站定位)
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener);

        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            double[] locationss = GPSUtil.gps84_To_bd09(location.getLatitude(), location.getLongitude());
            Double latitude = locationss[0];
            Double longitude = locationss[1];
            return "longitude=" + longitude + "&latitude=" + latitude;
        } else {
            return "error";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network location listener is released with the screen.
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher call getLocationPermission when the location request was granted.
        OrganizeLifeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Fetches the dictionary of organisation-life meeting types with a GET request; the reply is
     * parsed as OrganizeLifeCodeEntity.
     */
    private void dowork() {
        String p = "";
        try {
            p = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            // The Chinese category name must be percent-encoded in UTF-8 to travel in the query
            // string.
            p = p + "&chineseName=" + URLEncoder.encode("组织生活", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "get", OrganizeLifeCodeEntity.class, "/lgbsmp/api/v1" + "/dictionaryForApp", p, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        super.onRequestComplete(entity);

        if (entity.getStatus() == 1) {
            if (entity.getSuccess().equals("true")) {
                if (entity instanceof OrganizeLifeCodeEntity) {
                    mData = ((OrganizeLifeCodeEntity) entity).getCode().getItems();
                    // getSampleData builds a new list on each call, so this check and the
                    // replaceData argument are separate lists with the same content; an empty
                    // result leaves the adapter unchanged.
                    if (getSampleData() != null && getSampleData().size() > 0) {
                        adapter.replaceData(getSampleData());
                    }
                }
            }
        } else {
            showToast(entity.getText());
        }
    }
}
