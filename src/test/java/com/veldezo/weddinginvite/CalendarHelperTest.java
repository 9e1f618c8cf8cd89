/*
 * Checks how CalendarHelper writes events and reminders through a calendar provider registered
 * under the com.android.calendar authority. The tests cover the daily demo reminder, which fields
 * make an event a duplicate, how an event's end time is set, and a provider whose inserts return
 * null. Rows are read back with the rows query and the EVENTS and REMINDERS Uris that
 * SplashScreenActivityTest shares.
 */
package com.veldezo.weddinginvite;

import static com.veldezo.weddinginvite.SplashScreenActivityTest.EVENTS;
import static com.veldezo.weddinginvite.SplashScreenActivityTest.REMINDERS;
import static com.veldezo.weddinginvite.SplashScreenActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void phoneCalendar() {
        // The authority must be com.android.calendar, matching the EVENTS and REMINDERS Uris the
        // tests read back from.
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, "com.android.calendar");
    }

    @Test
    public void dailyDemoReminderIsAddedWithOneMinuteReminder() {
        CalendarHelper.showReminderDailyBeforeEventDay(context);

        Cursor event = rows(EVENTS, "title = ?", "Demo Reminder");
        assertEquals(1, event.getCount());
        assertTrue(event.moveToFirst());
        // A reminder row is linked to its event only by event_id, so the event's _id is read first
        // and passed as the selection argument.
        Cursor reminder = rows(REMINDERS, "event_id = ?", event.getString(event.getColumnIndex(CalendarContract.Events._ID)));
        assertTrue(reminder.moveToFirst());
        // The demo reminder fires one minute ahead, while SplashScreenActivityTest expects 15
        // minutes for the invite events.
        assertEquals(1, reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.MINUTES)));
    }

    @Test
    public void onlyAnEventWithTheSameStartEndAndTitleCountsAsDuplicate() {
        String place = "Example Lawns";
        // This first call is the baseline. The next call keeps its title, date and time but
        // changes the description and place, so it is expected to be skipped. The third, fourth
        // and fifth calls each change the title, the hour or the day, and each adds an event.
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Invite", "", "05/15/2019", place, " 13:00:00");
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Invite", "other", "05/15/2019", "elsewhere", " 13:00:00");
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Party", "", "05/15/2019", place, " 13:00:00");
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Invite", "", "05/15/2019", place, " 14:00:00");
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Invite", "", "05/16/2019", place, " 13:00:00");

        // Four events and four reminders: one reminder for each event that was added, and none for
        // the skipped call.
        assertEquals(4, rows(EVENTS, null).getCount());
        assertEquals(4, rows(REMINDERS, null).getCount());
    }

    @Test
    public void noonEndsTwelveHoursAfterTheMidnightStart() {
        CalendarHelper.showReminderOneDayBeforeEvent(context, "Lunch", "", "05/15/2019", "Example Lawns", " 12:00:00");

        Cursor event = rows(EVENTS, "title = ?", "Lunch");
        assertTrue(event.moveToFirst());
        long start = event.getLong(event.getColumnIndex(CalendarContract.Events.DTSTART));
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, so the end falls at noon only if the start is
        // midnight of that day.
        assertEquals(12 * 60 * 60 * 1000L, event.getLong(event.getColumnIndex(CalendarContract.Events.DTEND)) - start);
    }

    /** A calendar that refuses every insert, as one without calendar 1 does. */
    public static class RefusingCalendar extends PhoneCalendarProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null is how this provider refuses a row, so no event Uri comes back to
            // attach a reminder to.
            return null;
        }
    }

    @Test
    public void aRefusedInsertAddsNoReminderAndDoesNotCrash() {
        Robolectric.setupContentProvider(RefusingCalendar.class, "com.android.calendar");

        CalendarHelper.showReminderOneDayBeforeEvent(context, "Wedding Invite", "", "05/15/2019", "Example Lawns", " 13:00:00");
        CalendarHelper.showReminderDailyBeforeEventDay(context);

        // The test passes only if both helpers cope with the null Uri without throwing and write
        // no reminder row.
        assertEquals(0, rows(REMINDERS, null).getCount());
    }
}
