/*
 * Connects the three view fields of OrganizeLifeListActivity to views in a layout. The
 * one-argument constructor uses the activity window's decor view. The two-argument one looks each
 * id up in the given view and casts it to the field's type. unbind clears the fields and its own
 * reference, and a second call throws IllegalStateException.
 */
package com.soldanor.qhlgbapp.home.party;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrganizeLifeListActivity_ViewBinding implements Unbinder {
  private OrganizeLifeListActivity target;

  public OrganizeLifeListActivity_ViewBinding(OrganizeLifeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrganizeLifeListActivity_ViewBinding(OrganizeLifeListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    OrganizeLifeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
