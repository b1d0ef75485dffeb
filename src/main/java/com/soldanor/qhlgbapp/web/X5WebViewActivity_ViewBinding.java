/*
 * Looks up the activity's WebView by id when constructed and sets the field to null again on
 * unbind.
 */
package com.soldanor.qhlgbapp.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;
import com.tencent.smtt.sdk.WebView;

public class X5WebViewActivity_ViewBinding implements Unbinder {
    private X5WebViewActivity target;

    @UiThread
    public X5WebViewActivity_ViewBinding(X5WebViewActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebViewActivity_ViewBinding(X5WebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the view is absent or not a WebView.
        target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        X5WebViewActivity target = this.target;
        // Unbinding twice throws, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.x5WebView = null;
    }
}
