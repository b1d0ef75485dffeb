/*
 * Binds the views of a SignedUpInfoAc screen to its fields by resource id, and clears them again.
 * The one-argument constructor takes the window's decor view as the root and hands off to the
 * two-argument one. That constructor looks up each view and casts it to the field's type.
 * Butterknife's findRequiredViewAsType throws if a view is absent or has another type. unbind
 * nulls every field and may run only once per binding.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class SignedUpInfoAc_ViewBinding implements Unbinder {
  private SignedUpInfoAc target;

  /**
   * The decor view covers the whole window, so this form works only after the activity has set its
   * content view; otherwise the first lookup throws.
   */
  public SignedUpInfoAc_ViewBinding(SignedUpInfoAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view root works here, so this form can bind against a view other than the window.
   */
  public SignedUpInfoAc_ViewBinding(SignedUpInfoAc target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.edParty = Utils.findRequiredViewAsType(source, R.id.ed_party, "field 'edParty'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvBrith = Utils.findRequiredViewAsType(source, R.id.tv_brith, "field 'tvBrith'", TextView.class);
    target.tvNativeplace = Utils.findRequiredViewAsType(source, R.id.tv_nativeplace, "field 'tvNativeplace'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    target.tvKc1 = Utils.findRequiredViewAsType(source, R.id.tv_kc1, "field 'tvKc1'", TextView.class);
    target.tvSkdz1 = Utils.findRequiredViewAsType(source, R.id.tv_skdz1, "field 'tvSkdz1'", TextView.class);
    target.tvKc2 = Utils.findRequiredViewAsType(source, R.id.tv_kc2, "field 'tvKc2'", TextView.class);
    target.tvSkdz2 = Utils.findRequiredViewAsType(source, R.id.tv_skdz2, "field 'tvSkdz2'", TextView.class);
    target.llZy = Utils.findRequiredViewAsType(source, R.id.ll_zy, "field 'llZy'", LinearLayout.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
  }

  @Override
  public void unbind() {
    SignedUpInfoAc target = this.target;
    // The target is nulled just below, so a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.tvUserName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.edParty = null;
    target.imgPic = null;
    target.tvIdcard = null;
    target.tvBrith = null;
    target.tvNativeplace = null;
    target.tvUserPhone = null;
    target.tvKc1 = null;
    target.tvSkdz1 = null;
    target.tvKc2 = null;
    target.tvSkdz2 = null;
    target.llZy = null;
    target.tvBz = null;
  }
}
