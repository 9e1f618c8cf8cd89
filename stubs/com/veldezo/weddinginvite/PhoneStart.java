package com.veldezo.weddinginvite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app on Robolectric, which plays the phone. It registers the calendar
 * stand-in, launches the manifest's launcher activity, answers the permission prompt as the user
 * would (allow, or deny with -Dpermissions=deny), lets the 3 seconds pass, follows the activity
 * that the app starts and prints the screen and what the calendar holds. Its name keeps it out of
 * the ordinary test run: mvn test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, "com.android.calendar");
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            boolean allow = !"deny".equals(System.getProperty("permissions"));
            System.out.println("Permission prompt " + Arrays.toString(request.requestedPermissions) + ": " + (allow ? "allow" : "deny"));
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            int[] answers = new int[request.requestedPermissions.length];
            Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = launch(next);
        }

        System.out.println("Screen: " + activity.getClass().getName());
        printWords(activity.getWindow().getDecorView());
        for (String table : new String[]{"events", "reminders"}) {
            System.out.println("Calendar " + table + ":");
            try (Cursor rows = context.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table), null, null, null, null)) {
                while (rows.moveToNext()) {
                    StringBuilder row = new StringBuilder(" ");
                    for (int i = 0; i < rows.getColumnCount(); i++) {
                        row.append(' ').append(rows.getColumnName(i)).append('=').append(rows.getString(i));
                    }
                    System.out.println(row);
                }
            }
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Prints the text of each view that is on the screen, leaving out pages laid out off it.
     */
    private static void printWords(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
