/*
 * An activity that only calls the base onCreate and sets no layout or title of its own.
 */
package com.soldanor.qhlgbapp.setting;

import android.os.Bundle;

import com.soldanor.qhlgbapp.base.BaseActivity;

public class UpdateUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
