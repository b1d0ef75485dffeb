/*
 * Binds WorkingCommitteActivity's recycleView, refreshLayout and searchView fields to their views
 * by id and clears all three on unbind, which may be called only once.
 */
package com.soldanor.qhlgbapp.home.carefor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkingCommitteActivity_ViewBinding implements Unbinder {
  private WorkingCommitteActivity target;

  public WorkingCommitteActivity_ViewBinding(WorkingCommitteActivity target) {
    // The decor view is the search root, so the activity's content has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkingCommitteActivity_ViewBinding(WorkingCommitteActivity target, View source) {
    this.target = target;

    // Each lookup is required; the description string names the field in the error raised when the
    // view cannot be found or has another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    WorkingCommitteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind fails the check
    // above.
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
