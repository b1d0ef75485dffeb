/*
 * Builds a full-width dialog at the bottom of the screen: text rows added by addItem sit above a
 * cancel button from the layout. Tapping a row dismisses the dialog and then runs that row's
 * Runnable. The cancel button, the back key and a touch outside all go through cancel(), whose
 * listener calls the registered CancelBack if one is set. Rows and the callback are set through
 * chained calls before show().
 */
package com.soldanor.qhlgbapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldanor.qhlgbapp.R;

/**
 * A sheet of choices at the bottom of the screen with a 取消 button under them.
 * Picking an item dismisses the sheet and runs the item's action; 取消, the back key or a touch
 * outside cancel it and call {@link CancelBack#onCancelItem()}.
 */
public class ActionSheetDialog extends Dialog {

    private final LinearLayout itemsLayout;
    private CancelBack cancelBack;

    public ActionSheetDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        itemsLayout = findViewById(R.id.action_sheet_items);
        findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls cancel() rather than dismiss() so that the cancel listener below
                // fires and CancelBack is told.
                cancel();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelBack != null) {
                    cancelBack.onCancelItem();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own backgrounds show, and the
            // window is pinned to the bottom edge and stretched to the screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /** Adds a choice; picking it dismisses the sheet, then runs action. */
    public ActionSheetDialog addItem(String name, final Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        item.setTextColor(getContext().getResources().getColor(R.color.text_main));
        item.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (itemsLayout.getChildCount() > 0) {
            // Every row after the first gets a 1 px top margin, which leaves a thin gap between
            // neighbouring rows.
            params.topMargin = 1;
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so picking an item never also
                // reports a cancel; the action runs once the sheet is closing.
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
        itemsLayout.addView(item, params);
        return this;
    }

    /** Called back when the sheet is cancelled without a choice. */
    public ActionSheetDialog setCancelBack(CancelBack cancelBack) {
        this.cancelBack = cancelBack;
        return this;
    }

    public interface CancelBack {
        void onCancelItem();
    }
}
