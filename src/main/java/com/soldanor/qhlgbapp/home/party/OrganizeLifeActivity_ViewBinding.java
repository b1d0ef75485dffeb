/*
 * Connects OrganizeLifeActivity's recycleView field to the R.id.recycle_view view when bound, and
 * clears the field again on unbind.
 */
package com.soldanor.qhlgbapp.home.party;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class OrganizeLifeActivity_ViewBinding implements Unbinder {
  private OrganizeLifeActivity target;

  @UiThread
  public OrganizeLifeActivity_ViewBinding(OrganizeLifeActivity target) {
    // Binding against the window's decor view lets the lookup search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizeLifeActivity_ViewBinding(OrganizeLifeActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the view or it isn't a RecyclerView, naming the field in the
    // message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizeLifeActivity target = this.target;
    // A second unbind fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
