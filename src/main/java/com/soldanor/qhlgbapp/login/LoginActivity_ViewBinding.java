/*
 * Binds a LoginActivity to its layout: the constructor finds the account and password inputs, the
 * login button and the forgot-password text, stores them in the activity's fields and attaches
 * debounced click listeners. unbind reverses this. The one-argument constructor searches the
 * window's decor view, and the two-argument form searches any root it is given. unbind may run
 * only once per instance, because a second call throws.
 */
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
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private LoginActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still detach the listeners after
     * those fields are nulled.
     */
    private View viewBtnLogin;
    private View viewTvFogetPwd;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", EditText.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
        // A required lookup throws if source has no view with this id, and the description string
        // names the field and methods in that error.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foget_pwd, "field 'tvFogetPwd', method 'onViewClicked', and method 'onClick'");
        target.tvFogetPwd = Utils.castView(view, R.id.tv_foget_pwd, "field 'tvFogetPwd'", TextView.class);
        viewTvFogetPwd = view;
        // A click on the forgot-password text runs two handlers in order, onViewClicked with the
        // view and then onClick.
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
        // Failing fast here keeps a second unbind from calling setOnClickListener on views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccount = null;
        target.tvPassword = null;
        target.btnLogin = null;
        target.tvFogetPwd = null;

        // Clearing the listeners drops the anonymous classes' captured reference to the activity.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvFogetPwd.setOnClickListener(null);
        viewTvFogetPwd = null;
    }
}
