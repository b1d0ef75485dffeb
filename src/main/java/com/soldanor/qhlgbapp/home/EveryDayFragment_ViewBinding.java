/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout by id in the inflated layout and
 * stores them in its fields; unbind sets both fields back to null and can run only once.
 */
package com.soldanor.qhlgbapp.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EveryDayFragment_ViewBinding implements Unbinder {
  private EveryDayFragment target;

  public EveryDayFragment_ViewBinding(EveryDayFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EveryDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call reach the IllegalStateException above.
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
