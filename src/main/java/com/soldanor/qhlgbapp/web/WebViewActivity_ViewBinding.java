/*
 * Binds WebViewActivity's web view and button from a layout root and routes the button's clicks to
 * target.onClick(). unbind reverses both bindings and may be called only once per binding.
 */
package com.soldanor.qhlgbapp.web;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View btnBmView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", NoScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_bm, "field 'btnBm' and method 'onClick'");
    target.btnBm = Utils.castView(view, R.id.btn_bm, "field 'btnBm'", Button.class);
    btnBmView = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnBm = null;

    btnBmView.setOnClickListener(null);
    btnBmView = null;
  }
}
