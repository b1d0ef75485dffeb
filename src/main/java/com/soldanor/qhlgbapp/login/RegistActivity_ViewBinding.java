/*
 * Binds RegistActivity's three text inputs and its registration button, and routes a debounced
 * button click to onClick. unbind nulls all four fields and removes the listener, and it may run
 * only once.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class RegistActivity_ViewBinding implements Unbinder {
    private RegistActivity target;

    /**
     * Holds the button view so that unbind can detach its listener after the field is nulled.
     */
    private View viewBtnRegist;

    public RegistActivity_ViewBinding(RegistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        this.target = target;

        View view;
        target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", EditText.class);
        target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", EditText.class);
        // A missing id throws at once, and the message names both the field and the handler tied
        // to it.
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
        viewBtnRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // This lookup comes after the listener is attached, but the constructor finishes before
        // any click is delivered, so check always finds tvUsername bound.
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", EditText.class);
    }

    @Override
    public void unbind() {
        RegistActivity target = this.target;
        // This guard makes a repeated unbind throw instead of dereferencing the nulled view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIdcard = null;
        target.tvPwd = null;
        target.btnRegist = null;
        target.tvUsername = null;

        viewBtnRegist.setOnClickListener(null);
        viewBtnRegist = null;
    }
}
