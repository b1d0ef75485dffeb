/*
 * Connects OnLineVoteActivity to its layout by looking up the list, the refresh layout and the
 * search view by id and storing them in the activity's fields; unbind clears them again.
 */
package com.soldanor.qhlgbapp.home.onLine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnLineVoteActivity_ViewBinding implements Unbinder {
  private OnLineVoteActivity target;

  public OnLineVoteActivity_ViewBinding(OnLineVoteActivity target) {
    // The window's decor view is the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public OnLineVoteActivity_ViewBinding(OnLineVoteActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is absent or the view has a different type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    OnLineVoteActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
