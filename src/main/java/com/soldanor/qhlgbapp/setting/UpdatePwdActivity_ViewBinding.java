/*
 * Butter Knife binding for UpdatePwdActivity. The constructor finds each required view by id in
 * the source view, casts it into the activity's field, and attaches debounced click listeners that
 * forward to the activity's onClick. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once. The one-argument constructor uses the window's decor view
 * as the source.
 */
package com.soldanor.qhlgbapp.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View commitView;

  private View cancelView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or has the wrong type, so the layout
    // must be set before binding.
    target.edOldpwd = Utils.findRequiredViewAsType(source, R.id.ed_oldpwd, "field 'edOldpwd'", EditText.class);
    target.edNewpwd = Utils.findRequiredViewAsType(source, R.id.ed_newpwd, "field 'edNewpwd'", EditText.class);
    target.edRelpwd = Utils.findRequiredViewAsType(source, R.id.ed_relpwd, "field 'edRelpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOldpwd = null;
    target.edNewpwd = null;
    target.edRelpwd = null;
    target.btnCommit = null;
    target.btnCancle = null;

    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
