/*
 * Butter Knife binding for SignedUpDetaileAc. Each of the six @BindView fields is looked up by id
 * in the source view and cast to its declared type, and the lookup fails if the view is missing or
 * has the wrong type. The one-argument constructor uses the activity's decor view as the source.
 * unbind nulls every field and rejects a second call with IllegalStateException, so the activity
 * must not touch these views after unbinding.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class SignedUpDetaileAc_ViewBinding implements Unbinder {
  private SignedUpDetaileAc target;

  public SignedUpDetaileAc_ViewBinding(SignedUpDetaileAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignedUpDetaileAc_ViewBinding(SignedUpDetaileAc target, View source) {
    this.target = target;

    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qrCode, "field 'tvQrCode'", ImageView.class);
    target.tvIdCode = Utils.findRequiredViewAsType(source, R.id.tv_idCode, "field 'tvIdCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SignedUpDetaileAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvQrCode = null;
    target.tvIdCode = null;
  }
}
