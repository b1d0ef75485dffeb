/*
 * Butter Knife binding for SunsetCareforActivity: it looks up the recycler, refresh layout and
 * search view by id and stores them in the activity's fields, then clears those fields on unbind.
 * The lookups start from the window's view tree, so the content view has to be set before binding.
 */
package com.soldanor.qhlgbapp.home.sunsetschoo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SunsetCareforActivity_ViewBinding implements Unbinder {
  private SunsetCareforActivity target;

  @UiThread
  public SunsetCareforActivity_ViewBinding(SunsetCareforActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunsetCareforActivity_ViewBinding(SunsetCareforActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunsetCareforActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.searchView = null;
  }
}
