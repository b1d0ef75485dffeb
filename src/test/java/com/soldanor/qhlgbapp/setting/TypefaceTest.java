/*
 * Checks TypefaceActivity, where a slider picks a sample text size and the title-right button
 * saves it as a font scale and restarts the app. Touches are synthesized on the slider at a
 * computed x, and sample sizes are read back in sp. The saved value is read from the fontSize
 * preferences file, and assertRelaunched holds the restart checks both saves share.
 */
package com.soldanor.qhlgbapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TypefaceTest extends AppTestSupport {

    /**
     * Sends one touch event at x, halfway down the view, timed at the current uptime and with no
     * meta keys. A down and an up at the same x make one tap.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    /**
     * Divides the pixel text size by density. That equals the sp size only while the screen's own
     * font scale is 1.
     */
    private static float sp(TypefaceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getTextSize() / a.getResources().getDisplayMetrics().density;
    }

    /**
     * Null when no scale has been saved.
     */
    private static String saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fontSize", Context.MODE_PRIVATE)
                .getString("fontSizeType", null);
    }

    private static void assertRelaunched(TypefaceActivity a) {
        assertEquals("APP即将重启！", ShadowToast.getTextOfLatestToast());
        // A launcher intent with FLAG_ACTIVITY_CLEAR_TASK, the same restart the settings font
        // switch starts.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void sliderResizesTheSamplesAndDoneSavesTheScale() {
        loggedIn();
        // in care mode the samples still show true sizes (the screen keeps font scale 1 for itself)
        RuntimeEnvironment.getApplication().getSharedPreferences("fontSize", Context.MODE_PRIVATE).edit()
                .putString("fontSizeType", "1.3").commit();
        TypefaceActivity a = open();
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        // The decor layout above is required; without it the slider's width and height are 0 and
        // every touch lands at x 0.
        View slider = a.findViewById(R.id.font_resize_view);
        float x = slider.getWidth() * 5 / 6f; // step 5: 25 sp
        touch(slider, MotionEvent.ACTION_DOWN, x);
        touch(slider, MotionEvent.ACTION_UP, x);
        // Samples 2, 5 and 8 take the chosen 25 sp, and samples 1, 4 and 7 sit 2 sp below at 23
        // sp.
        for (int id : new int[]{R.id.text_view2, R.id.text_view5, R.id.text_view8}) {
            assertEquals(25f, sp(a, id), 0.01f);
        }
        for (int id : new int[]{R.id.text_view1, R.id.text_view4, R.id.text_view7}) {
            assertEquals(23f, sp(a, id), 0.01f);
        }
        a.findViewById(R.id.title_right).performClick();
        // The saved scale is the chosen size over 21 sp, here 25/21 ≈ 1.1905, stored as a string.
        assertEquals(25f / 21f, Float.parseFloat(saved()), 0.0001f);
        assertRelaunched(a);

        // done without touching the slider sets the standard size
        a = open();
        a.findViewById(R.id.title_right).performClick();
        assertEquals("1", saved());
        assertRelaunched(a);
    }

    /**
     * A static method, so the Intent overload it calls in AppTestSupport must be static as well.
     */
    private static TypefaceActivity open() {
        return (TypefaceActivity) open(new Intent(RuntimeEnvironment.getApplication(), TypefaceActivity.class));
    }
}
