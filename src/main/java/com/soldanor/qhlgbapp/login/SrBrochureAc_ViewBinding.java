/*
 * Binds SrBrochureAc's RecyclerView field from the activity's view tree and nulls it on unbind. A
 * missing view makes the constructor throw, and calling unbind twice throws.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class SrBrochureAc_ViewBinding implements Unbinder {
  private SrBrochureAc target;

  public SrBrochureAc_ViewBinding(SrBrochureAc target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SrBrochureAc_ViewBinding(SrBrochureAc target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SrBrochureAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
