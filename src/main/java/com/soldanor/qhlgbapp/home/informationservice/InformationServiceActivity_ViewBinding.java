/*
 * Binds InformationServiceActivity's one RecyclerView field by id under a root view, which by
 * default is the window's decor view, and clears it on unbind. findRequiredViewAsType fails if the
 * view is missing or has the wrong type. A second unbind throws IllegalStateException because
 * target is nulled the first time.
 */
package com.soldanor.qhlgbapp.home.informationservice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class InformationServiceActivity_ViewBinding implements Unbinder {
  private InformationServiceActivity target;

  public InformationServiceActivity_ViewBinding(InformationServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationServiceActivity_ViewBinding(InformationServiceActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
