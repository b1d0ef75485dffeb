/*
 * Finds the activity's three views by id, assigns them to its bound fields, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws when an id is missing or the view has a different type.
 */
package com.soldanor.qhlgbapp.home.party;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MakingItWorkActivity_ViewBinding implements Unbinder {
  private MakingItWorkActivity target;

  public MakingItWorkActivity_ViewBinding(MakingItWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakingItWorkActivity_ViewBinding(MakingItWorkActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MakingItWorkActivity target = this.target;
    // Calling unbind a second time throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
