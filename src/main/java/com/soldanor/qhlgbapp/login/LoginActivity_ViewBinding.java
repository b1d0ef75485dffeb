package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewBtnLogin;
    private View viewTvFogetPwd;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.Accounttv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'Accounttv'", EditText.class);
        target.Passwordtv = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'Passwordtv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'Loginbtn' and method 'onViewClicked'");
        target.Loginbtn = Utils.castView(view, R.id.btn_login, "field 'Loginbtn'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foget_pwd, "field 'PwdtvFoget', method 'onViewClicked', and method 'onClick'");
        target.PwdtvFoget = Utils.castView(view, R.id.tv_foget_pwd, "field 'PwdtvFoget'", TextView.class);
        viewTvFogetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.Accounttv = null;
        target.Passwordtv = null;
        target.Loginbtn = null;
        target.PwdtvFoget = null;

        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvFogetPwd.setOnClickListener(null);
        viewTvFogetPwd = null;
    }
}
