/*
 * Connects CareforActivity's recycleView field to the R.id.recycle_view view and clears it again
 * on unbind; a binding can be cleared only once.
 */
package com.soldanor.qhlgbapp.home.carefor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class CareforActivity_ViewBinding implements Unbinder {
  private CareforActivity target;

  public CareforActivity_ViewBinding(CareforActivity target) {
    // The window's decor view is the root that is searched, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CareforActivity_ViewBinding(CareforActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CareforActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
