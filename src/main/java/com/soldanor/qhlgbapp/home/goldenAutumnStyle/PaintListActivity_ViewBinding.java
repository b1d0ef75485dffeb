/*
 * Binds PaintListActivity's three view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind works once; a
 * second call throws IllegalStateException because target was set to null the first time.
 */
package com.soldanor.qhlgbapp.home.goldenAutumnStyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaintListActivity_ViewBinding implements Unbinder {
  private PaintListActivity target;

  public PaintListActivity_ViewBinding(PaintListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaintListActivity_ViewBinding(PaintListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    PaintListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind hits the check above
    // instead of clearing again.
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
