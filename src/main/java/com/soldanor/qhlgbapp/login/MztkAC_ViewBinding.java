/*
 * Binds MztkAC's checkbox and routes a debounced click on it to onClick. unbind clears the field
 * and the listener, and it may run only once.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class MztkAC_ViewBinding implements Unbinder {
    private MztkAC target;

    /**
     * A separate reference so that unbind can remove the listener after target.btnCommit has been
     * nulled.
     */
    private View viewBtnCommit;

    public MztkAC_ViewBinding(MztkAC target) {
        this(target, target.getWindow().getDecorView());
    }

    public MztkAC_ViewBinding(final MztkAC target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, so ac_mztk must contain it.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CheckBox.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        MztkAC target = this.target;
        // A second unbind throws here rather than failing on the nulled view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;

        // Removing the listener releases the activity that the anonymous class captured.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
