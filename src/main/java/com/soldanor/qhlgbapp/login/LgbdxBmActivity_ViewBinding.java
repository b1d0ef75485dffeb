/*
 * Binds the view with id recycle_view into LgbdxBmActivity.recycleView and clears it on unbind.
 * The one-argument constructor searches the window's decor view. unbind works only once; a second
 * call throws IllegalStateException.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class LgbdxBmActivity_ViewBinding implements Unbinder {
  private LgbdxBmActivity target;

  public LgbdxBmActivity_ViewBinding(LgbdxBmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LgbdxBmActivity_ViewBinding(LgbdxBmActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LgbdxBmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
