/*
 * Looks up LoginAc's views by id and assigns them to its fields. It routes clicks on the login and
 * register buttons to LoginAc.onClick through butterknife's DebouncingOnClickListener. unbind
 * nulls the fields and detaches both listeners, and it throws if the bindings were already
 * cleared.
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

public class LoginAc_ViewBinding implements Unbinder {
  private LoginAc target;

  /**
   * Kept so unbind can remove the listener set on the login button; registClickView plays the same
   * role for the register button.
   */
  private View loginClickView;

  private View registClickView;

  public LoginAc_ViewBinding(LoginAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAc_ViewBinding(final LoginAc target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // appears in that message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    registClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    // Bound only as a field; this binding sets no click listener on it.
    target.tvFogetPwd = Utils.findRequiredViewAsType(source, R.id.tv_foget_pwd, "field 'tvFogetPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvPassword = null;
    target.btnLogin = null;
    target.btnRegist = null;
    target.tvFogetPwd = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // onClick on the unbound activity.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registClickView.setOnClickListener(null);
    registClickView = null;
  }
}
