/*
 * Connects PartyActivity's recycleView field to the view with id recycle_view, found in the
 * window's decor view or in a given view. unbind clears it and throws IllegalStateException if
 * called twice.
 */
package com.soldanor.qhlgbapp.home.party;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class PartyActivity_ViewBinding implements Unbinder {
  private PartyActivity target;

  public PartyActivity_ViewBinding(PartyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyActivity_ViewBinding(PartyActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
