/*
 * Writes invitation events into the device calendar through the calendar content provider and
 * attaches an alert reminder to each one. Each public method builds an event row and asks
 * checkEventIsAvailable whether a row with the same start, end and title already exists. It
 * inserts only when none does, then uses the new row's id, taken from the returned Uri, to key a
 * reminder row. Start and end are parsed in the default time zone, which is also stored as the
 * event's time zone. Failures are logged and swallowed, so callers get neither a result nor an
 * exception back.
 */
package com.veldezo.weddinginvite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /*
    Adds an event for the given date and time to the device calendar
    together with a reminder 15 minutes before it
     */
    public static void showReminderOneDayBeforeEvent(Context context, String title, String description, String date, String location, String time) {
        // If the date does not parse, the exception is caught and cal keeps the current time, so
        // today's date is used below.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            cal.setTime(sdf.parse(date));
            cal.add(Calendar.DATE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-formatting gives a normalised date string, and the start is fixed at midnight of that
        // day.
        String strStart = sdf.format(cal.getTime());
        Log.e("Day before event start", strStart);
        strStart = strStart + " 00:00:00";

        String strEnd = sdf.format(cal.getTime());
        // time is appended as is, so it must begin with a space and read HH:mm:ss; for example "
        // 13:00:00" gives "MM/dd/yyyy 13:00:00", and the event runs from midnight to that time.
        strEnd = strEnd + time;

        // Nothing is added if either string fails to parse.
        long startDate = 0, endDate = 0;
        try {
            SimpleDateFormat sdfStartDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // Both strings use one pattern, and a parse failure in either jumps to the catch and
            // returns before anything is written.
            startDate = sdfStartDate.parse(strStart).getTime();
            endDate = sdfStartDate.parse(strEnd).getTime();
            Log.e("StartDate", startDate + " " + strStart);
            Log.e("EndDate", endDate + " " + strEnd);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        // Calendar row id 1 is hard-coded, so the insert goes into whichever calendar has that id.
        cv.put(CalendarContract.Events.CALENDAR_ID, 1);
        cv.put(CalendarContract.Events.DTSTART, startDate);
        cv.put(CalendarContract.Events.DTEND, endDate);
        cv.put(CalendarContract.Events.TITLE, title);
        cv.put(CalendarContract.Events.DESCRIPTION, description);
        cv.put(CalendarContract.Events.EVENT_LOCATION, location);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // COUNT=1 limits the rule to a single occurrence, so the event does not repeat.
        cv.put(CalendarContract.Events.RRULE, "FREQ=HOURLY;COUNT=1");
        // HAS_ALARM marks the event as having reminders, which matches the reminder row inserted
        // below.
        cv.put(CalendarContract.Events.HAS_ALARM, 1);

        Uri calenderUri = null;

        // API 8 and later use the com.android.calendar authority, and older devices use the
        // calendar authority; the reminder Uri below is chosen the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            calenderUri = Uri.parse("content://com.android.calendar/events");
        else
            calenderUri = Uri.parse("content://calendar/events");

        // The duplicate check runs before the insert, so calling this again with the same
        // arguments, for example on every app start, does not add a second copy.
        boolean checkEventIsAvailable = CalendarHelper.checkEventIsAvailable(context, calenderUri, startDate, endDate, title);

        if (checkEventIsAvailable) {
            Uri result = cr.insert(calenderUri, cv);
            Log.e("EventTest", String.valueOf(result));
            // A refused insert returns null and leaves no event to remind of.
            if (result == null) return;

            try {
                // The inserted event's Uri ends in its row id, which links the reminder to the
                // event.
                long eventID = Long.parseLong(result.getLastPathSegment());
                ContentValues remindervalues = new ContentValues();
                remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // MINUTES counts back from DTSTART, so with the midnight start the alert fires at
                // 23:45 on the evening before.
                remindervalues.put(CalendarContract.Reminders.MINUTES, 15);

                Uri calRemiderUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    calRemiderUri = Uri.parse("content://com.android.calendar/reminders");
                } else {
                    calRemiderUri = Uri.parse("content://calendar/reminders");
                }

                // Any exception while building or inserting the reminder is caught and logged, and
                // the event row stays in place without it.
                Log.e("RemindersTest", context.getContentResolver().insert(calRemiderUri, remindervalues).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    Adds a sample daily event to the device calendar
    together with a reminder 1 minute before it
    */
    public static void showReminderDailyBeforeEventDay(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // The start is the current moment, and endDate stays 0 if the literal fails to parse.
        long startDate = System.currentTimeMillis(), endDate = 0;
        try {
            endDate = sdf.parse("13/11/2013").getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, 1);
        cv.put(CalendarContract.Events.TITLE, "Demo Reminder");
        cv.put(CalendarContract.Events.DESCRIPTION, "Always happy to help u :)");
        cv.put(CalendarContract.Events.EVENT_LOCATION, "Taj Mahal, Agra, Uttar Pradesh 282001");
        cv.put(CalendarContract.Events.DTSTART, startDate);
        cv.put(CalendarContract.Events.DTEND, endDate);
        cv.put(CalendarContract.Events.HAS_ALARM, 1);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // A daily rule with COUNT=1 yields a single occurrence.
        cv.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=1");

        Uri calenderUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            calenderUri = Uri.parse("content://com.android.calendar/events");
        else
            calenderUri = Uri.parse("content://calendar/events");

        // The title passed here must match the TITLE put above, or the duplicate check cannot find
        // an earlier copy.
        boolean checkEventIsAvailable = CalendarHelper.checkEventIsAvailable(context, calenderUri, startDate, endDate, "Demo Reminder");

        if (checkEventIsAvailable) {
            Uri result = context.getContentResolver().insert(calenderUri, cv);
            Log.e("EventTest", String.valueOf(result));
            if (result == null) return;

            try {
                // As above, the last path segment of the Uri is the new event's row id.
                long eventID = Long.parseLong(result.getLastPathSegment());
                ContentValues remindervalues = new ContentValues();
                remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The alert is set one minute before the start.
                remindervalues.put(CalendarContract.Reminders.MINUTES, 1);

                Uri calRemiderUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    calRemiderUri = Uri.parse("content://com.android.calendar/reminders");
                } else {
                    calRemiderUri = Uri.parse("content://calendar/reminders");
                }

                Log.e("RemindersTest", context.getContentResolver().insert(calRemiderUri, remindervalues).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    Returns true if no event with the same start, end and title exists yet
     */
    private static boolean checkEventIsAvailable(Context context, Uri calendarUri, long startDate, long endDate, String title) {
        Cursor c;
        String[] projection = new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND
        };
        // All three columns must match exactly, so an event whose start or end differs by even one
        // millisecond counts as new.
        String selection = "dtstart = ? AND dtend = ? AND title = ? ";
        // The millisecond values are bound as strings, in the same order as the ? placeholders.
        String selectionArgs[] = new String[]{String.valueOf(startDate), String.valueOf(endDate), title};

        c = context.getContentResolver().query(calendarUri, projection, selection, selectionArgs, null);

        // No cursor means no calendar to add to. Otherwise true only when the query returned no rows.
        if (c == null) return false;
        boolean available = c.getCount() <= 0;
        // The cursor is closed once its count has been read and before the result is returned.
        c.close();
        return available;
    }
}
