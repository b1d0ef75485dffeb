package com.soldanor.qhlgbapp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFargment extends Fragment {

    /**
     * 跳转页面, extras may be null; does nothing when the fragment is not attached
     */
    public void InputActivity(Class<?> cls, Bundle bundle) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
