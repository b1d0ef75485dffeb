/*
 * Butter Knife binding for SignedUpAc. The constructor finds recycle_view in the source view,
 * which defaults to the window's decor view, and assigns it to recycleView; unbind clears that
 * field. unbind works once, and a second call throws IllegalStateException.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class SignedUpAc_ViewBinding implements Unbinder {
  private SignedUpAc target;

  public SignedUpAc_ViewBinding(SignedUpAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignedUpAc_ViewBinding(SignedUpAc target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignedUpAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
