/*
 * Binds LifeHealthCareActivity's three view fields to views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind works only
 * once; a second call throws IllegalStateException because target was nulled the first time.
 */
package com.soldanor.qhlgbapp.home.lifehealthcare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifeHealthCareActivity_ViewBinding implements Unbinder {
  private LifeHealthCareActivity target;

  public LifeHealthCareActivity_ViewBinding(LifeHealthCareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifeHealthCareActivity_ViewBinding(LifeHealthCareActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    LifeHealthCareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
