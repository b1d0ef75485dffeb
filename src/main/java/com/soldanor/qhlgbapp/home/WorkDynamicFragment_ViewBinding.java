package com.soldanor.qhlgbapp.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

/**
 * Looks up webView in the inflated fragment_workdynamic view. The required lookup fails if the id
 * is missing from the layout.
 */
public class WorkDynamicFragment_ViewBinding implements Unbinder {
    private WorkDynamicFragment target;

    public WorkDynamicFragment_ViewBinding(WorkDynamicFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WorkDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
