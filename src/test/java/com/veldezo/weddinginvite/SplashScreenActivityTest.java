/*
 * Runs SplashScreenActivity as the launcher would, against a calendar provider on the
 * com.android.calendar authority. It answers the calendar permission request by calling
 * onRequestPermissionsResult directly. The tests cover the request itself, and the two invite
 * events and reminders added on a grant, with no copies from a second grant. They also cover a
 * partial or empty answer adding nothing yet still moving on, an answer with another request code
 * being ignored, and the dashboard opening at exactly three seconds. EVENTS, REMINDERS and rows
 * are package-visible so CalendarHelperTest can reuse them.
 */
package com.veldezo.weddinginvite;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
    static final Uri REMINDERS = Uri.parse("content://com.android.calendar/reminders");
    private static final String[] PERMISSIONS = {READ_CALENDAR, WRITE_CALENDAR};
    /**
     * 0 and -1 are the values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private static final int GRANTED = 0, DENIED = -1;

    @Before
    public void phoneCalendar() {
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, "com.android.calendar");
    }

    /** Starts the app as the launcher does. */
    private static SplashScreenActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails unless the manifest's launcher activity is the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    /** Starts the app and answers its permission prompt. */
    private static SplashScreenActivity startAndAnswer(int requestCode, int... answers) {
        SplashScreenActivity splash = start();
        // Clears anything started during setup, so a later getNextStartedActivity sees only what
        // the answer caused.
        shadowOf(splash).clearNextStartedActivities();
        // PERMISSIONS is passed as the requested list whatever the answers array holds, even when
        // it is shorter or empty.
        splash.onRequestPermissionsResult(requestCode, PERMISSIONS, answers);
        return splash;
    }

    static Cursor rows(Uri table, String selection, String... args) {
        // A null projection returns every column, and a null selection with no arguments returns
        // every row of the table.
        return RuntimeEnvironment.getApplication().getContentResolver().query(table, null, selection, args, null);
    }

    @Test
    public void launcherShowsSplashAndAsksForCalendar() {
        SplashScreenActivity splash = start();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertTrue(shadowOf(splash.getWindow().getDecorView()).innerText().contains("Wedding Invite"));
    }

    @Test
    public void grantAddsBothEventsWithRemindersOnce() {
        // 20 is the request code the activity acts on. A second launch with the same grant must
        // not add the events again.
        startAndAnswer(20, GRANTED, GRANTED);
        startAndAnswer(20, GRANTED, GRANTED);

        assertEquals(2, rows(EVENTS, null).getCount());
        assertEquals(2, rows(REMINDERS, null).getCount());
        // GregorianCalendar months count from 0, so 4 is May; these are the local midnights of 15
        // and 14 May 2019.
        long wedding = new GregorianCalendar(2019, 4, 15).getTimeInMillis();
        long engagement = new GregorianCalendar(2019, 4, 14).getTimeInMillis();
        // The wedding ends 13 hours after midnight, at 13:00. The engagement ends 18 * 60 + 30 =
        // 1,110 minutes after midnight, at 18:30.
        assertEvent("Wedding Invite", wedding, wedding + Duration.ofHours(13).toMillis());
        assertEvent("Engagement Invite", engagement, engagement + Duration.ofMinutes(18 * 60 + 30).toMillis());
    }

    private static void assertEvent(String title, long start, long end) {
        Cursor event = rows(EVENTS, "title = ?", title);
        assertTrue(event.moveToFirst());
        // Each invite event must go to calendar 1 and carry a 15-minute alert reminder, found
        // through the event's _id.
        assertEquals(1, event.getInt(event.getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
        assertEquals(start, event.getLong(event.getColumnIndex(CalendarContract.Events.DTSTART)));
        assertEquals(end, event.getLong(event.getColumnIndex(CalendarContract.Events.DTEND)));
        Cursor reminder = rows(REMINDERS, "event_id = ?", event.getString(event.getColumnIndex(CalendarContract.Events._ID)));
        assertTrue(reminder.moveToFirst());
        assertEquals(15, reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.MINUTES)));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.METHOD)));
    }

    @Test
    public void deniedOrEmptyAnswerAddsNoEventAndGoesOn() {
        // Granting only one of the two permissions and giving an empty answer, as when the prompt
        // is dismissed, must both add no events yet still lead to the dashboard.
        for (int[] answers : new int[][]{{GRANTED, DENIED}, {}}) {
            SplashScreenActivity splash = startAndAnswer(20, answers);
            // Three seconds of main-looper time covers the delay before the dashboard starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(0, rows(EVENTS, null).getCount());
    }

    @Test
    public void answerToAnotherRequestIsIgnored() {
        // 21 is not the request code the activity acts on, so the test expects neither events nor
        // a dashboard start to follow.
        SplashScreenActivity splash = startAndAnswer(21, GRANTED, GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, rows(EVENTS, null).getCount());
    }

    @Test
    public void dashboardOpensAfterThreeSeconds() {
        SplashScreenActivity splash = startAndAnswer(20, GRANTED, GRANTED);
        // At 2,999 ms nothing has started and the splash is still running. One more millisecond
        // reaches the 3,000 ms mark, when the dashboard starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
