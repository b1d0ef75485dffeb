/*
 * Builds the settings panel shown inside a host FragmentActivity. The constructor inflates the
 * setting_view layout. initView then binds the widgets, registers this view as their click
 * listener and fills in the current user's name, organization and score from the App singleton.
 * The font label and the font row both use the "fontSize" preferences file under key
 * "fontSizeType", the same file and key TypefaceActivity writes. onClick sends each tapped row to
 * a screen, toggles the stored font scale and relaunches the app, or confirms and performs logout.
 */
package com.soldanor.qhlgbapp.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseView;
import com.soldanor.qhlgbapp.login.LoginActivity;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

public class SettingView extends BaseView {
    private Context context;
    /**
     * Host activity. It starts the relaunch intent and is finished on logout, while context is
     * used for the logout dialog.
     */
    private FragmentActivity activity;
    private TextView tv_userName,tv_zzmc,tv_font,tv_JF;//用户姓名,组织名称,字体大小,积分
    private RelativeLayout rel_myInfo,rel_updatePwd,rel_myWorks,rel_feed,rel_about,rel_font;
    private Button btn_loginOut;
    private RelativeLayout btn_typeface;//调整字体大小


    public SettingView(Context context,FragmentActivity activity) {
        super(context);
        this.context=context;
        this.activity=activity;
        // The layout must be inflated before initView runs, because initView looks up every widget
        // through contentView.
        contentView(R.layout.setting_view);
        initView();
    }

    private void initView(){
        tv_userName=contentView.findViewById(R.id.tv_userName);
        tv_zzmc=contentView.findViewById(R.id.tv_zzmc);
        tv_font=contentView.findViewById(R.id.tv_font);
        tv_JF=contentView.findViewById(R.id.tv_JF);
        rel_myInfo=contentView.findViewById(R.id.rel_myInfo);
        rel_updatePwd=contentView.findViewById(R.id.rel_updatePwd);
        rel_myWorks=contentView.findViewById(R.id.rel_myWorks);
        rel_feed=contentView.findViewById(R.id.rel_feed);
        rel_about=contentView.findViewById(R.id.rel_about);
        rel_font=contentView.findViewById(R.id.rel_font);
        btn_loginOut=contentView.findViewById(R.id.btn_loginOut);
        btn_typeface=contentView.findViewById(R.id.btn_typeface);

        // Each registered widget ends up in onClick below, which dispatches on the view id.
        rel_myInfo.setOnClickListener(this);
        rel_updatePwd.setOnClickListener(this);
        rel_feed.setOnClickListener(this);
        rel_about.setOnClickListener(this);
        rel_font.setOnClickListener(this);
        rel_myWorks.setOnClickListener(this);
        btn_loginOut.setOnClickListener(this);
        btn_typeface.setOnClickListener(this);

        // Reads user info from the App singleton, so a user must already be stored there when this
        // view is built.
        tv_userName.setText(App.getInstance().getUserInfo ().getName());
        tv_zzmc.setText(App.getInstance().getUserInfo ().getOrganizationName());
        tv_JF.setText("积分："+App.getInstance().getUserInfo ().getScoring()+"分");
        SharedPreferences prefs = getContext().getSharedPreferences("fontSize",
                Context.MODE_PRIVATE);
        // A missing key defaults to "1". Exactly "1" selects the first label, and any other stored
        // value, such as "1.3", selects the second.
        String s = prefs.getString("fontSizeType", "1");
        if(s.equals("1")){
            tv_font.setText("关怀模式");
        }else{
            tv_font.setText("正常模式");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rel_myInfo:
                InputActivity(MyInfoActivity.class, null);
            break;
            case R.id.rel_updatePwd:
                InputActivity(UpdatePwdActivity.class, null);
            break;
            case R.id.rel_myWorks:
                InputActivity(MyProductActivity.class, null);
            break;
            case R.id.rel_font:
                SharedPreferences prefs = getContext().getSharedPreferences("fontSize",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Toggles the value: exactly "1" becomes "1.3", and any other value, including one
                // written by TypefaceActivity, goes back to "1".
                String s = prefs.getString("fontSizeType", "1");
                if(s.equals("1")){
                    editor.putString("fontSizeType", "1.3");
                }else{
                    editor.putString("fontSizeType", "1");
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the new value is already visible when the relaunch follows.
                editor.apply();
                showToast("APP即将重启！");
                Intent mStartActivity = activity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                // NEW_TASK together with CLEAR_TASK removes the current task's activities and
                // starts the launcher activity fresh, so every screen is rebuilt after the change.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mStartActivity);
                break;
            case R.id.btn_loginOut:
                // Logout happens only from the dialog's confirm button; the cancel button just
                // dismisses the dialog.
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(context);
                rxDialogSureCancel.getTitleView();
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // User info is cleared before the login screen opens, and the host
                        // activity is finished so Back does not return to settings.
                        App.getInstance().removeUserInfo();
                        InputActivity(LoginActivity.class, null);
                        activity.finish();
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
                break;
            case R.id.rel_about:
                InputActivity(AboutUsActivity.class, null);
                break;
            case R.id.btn_typeface:
                InputActivity(TypefaceActivity.class, null);
                break;
        }
    }
}
