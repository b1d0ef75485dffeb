package com.soldanor.qhlgbapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from its launcher intent as Android does, with the backend
 * stand-in running, and prints each screen it reaches. Android's only part played here is the
 * user's grant of all-files access in system settings when the app asks for it.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestSupport {

    @Test
    public void launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(intent);
        for (int step = 0; step < 10; step++) {
            print(current);
            settleFor(1500);
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started == null) {
                break;
            }
            if (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(started.getAction())) {
                System.out.println("[system] all-files access granted by the user");
                grantAllFilesAccess();
                shadowOf(current).receiveResult(started, Activity.RESULT_OK, null);
                continue;
            }
            current = open(started);
        }
    }

    private static void print(Activity a) {
        TextView title = a.findViewById(R.id.title_name);
        System.out.println("== " + a.getClass().getSimpleName()
                + (title != null && title.isShown() ? " [" + title.getText() + "]" : ""));
        System.out.println("   " + texts(a));
    }
}
