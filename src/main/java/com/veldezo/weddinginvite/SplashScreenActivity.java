package com.veldezo.weddinginvite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Requests calendar access, adds the two event reminders, then moves on to the dashboard after a
 * delay.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * 3000 ms, which is 3 seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Request code checked in both permission callbacks. Results with other codes never leave this
     * screen.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        //Calendar permissions have to be requested at runtime from Android 6.0 on
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //ask user for permission
            ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}, REQUEST_PERMISSIONS);
        }else{
            // Before Android 6.0, permissions are granted at install, so reminders are added
            // directly.
            redirectToScreen(true);
        }

    }

    /*
    Redirects to the next screen after a delay
     */
    public void redirectToScreen(boolean permissionsGranted) {

        // The calendar writes run synchronously on this thread before the delay starts.
        if (permissionsGranted) {
            //Add event reminders to the device calendar
            CalendarHelper.showReminderOneDayBeforeEvent(getApplicationContext(), "Wedding Invite", "Alex and Robin Wedding Ceremony on 12.31 pm", "05/15/2019", "Example Lawns, 12 Sample Road, Sampletown 000000", " 13:00:00");

            CalendarHelper.showReminderOneDayBeforeEvent(getApplicationContext(), "Engagement Invite", "Alex and Robin Engagement Ceremony on 6.30 pm", "05/14/2019", "Example Lawns, 12 Sample Road, Sampletown 000000", " 18:30:00");
        }

        // Runs on this thread's looper. finish() removes the splash screen so Back does not return
        // to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if every
        // permission was granted.
        int result = 0;
        for (int grantResult : grantResults)
        {
            result = result + grantResult;
        }
        // An empty result, as when the request is cancelled, is treated as a rejection.
        if (grantResults.length > 0 && result == 0) //every result is PERMISSION_GRANTED (0)
        {
            onPermissionsGranted(requestCode);
        }
        else
        {
            //at least one permission was denied
            onPermissionsReject(requestCode);
        }

    }

    /*
    If all permissions are granted
     */
    public void onPermissionsGranted(int requestCode)
    {
        if (requestCode == REQUEST_PERMISSIONS)
        {
            redirectToScreen(true);
        }
    }

    /*
    In case permissions are not granted or rejected notification reminders won't be set in calendar
     */
    public void onPermissionsReject(int requestCode)
    {
        if (requestCode == REQUEST_PERMISSIONS)
        {
            redirectToScreen(false);
        }
    }
}
