/*
 * Connects MyProductActivity's recycleView field to the view with id recycle_view, looked up in
 * the decor view unless another root is given, and clears the field on unbind.
 */
package com.soldanor.qhlgbapp.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class MyProductActivity_ViewBinding implements Unbinder {
  private MyProductActivity target;

  public MyProductActivity_ViewBinding(MyProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProductActivity_ViewBinding(MyProductActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyProductActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
