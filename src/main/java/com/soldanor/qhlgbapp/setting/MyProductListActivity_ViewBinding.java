/*
 * Connects MyProductListActivity's list, refresh layout and search view fields to the views with
 * matching ids, looked up in the decor view unless another root is given. unbind sets the three
 * fields back to null.
 */
package com.soldanor.qhlgbapp.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyProductListActivity_ViewBinding implements Unbinder {
  private MyProductListActivity target;

  public MyProductListActivity_ViewBinding(MyProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProductListActivity_ViewBinding(MyProductListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MyProductListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
