/*
 * Posts local reminders from a one-minute repeating alarm. Register arms the alarm, and each
 * onReceive reads the "com.pririvo.basketball" preferences that MainActivity writes (start_time,
 * showed, FreeSpin, DailyMission, DailyBonus) and posts through NotificationHelper. The showNot
 * flag limits the evening reminder to one per window.
 */
package com.pririvo.basketball;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Posts reminders once a minute from the "com.pririvo.basketball" preferences that MainActivity also
 * writes.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static void Register(Context context) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // Request code 0 with an equal intent yields the same PendingIntent each call, so the
        // cancel below removes an alarm set by an earlier Register.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long originTime = SystemClock.elapsedRealtime();

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // First fire is now on the elapsed-realtime clock, then every 60,000 ms, waking the
        // device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, originTime, 1000 * 60, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("com.pririvo.basketball", Context.MODE_PRIVATE);
        long timeMillis  = Calendar.getInstance().getTimeInMillis();
        Date date = Calendar.getInstance().getTime();
        int hour = date.getHours();

        // remind once, five days after the last start
        if(timeMillis - prefs.getLong("start_time", timeMillis) >= 1000 * 60 * 60 * 24 * 5 && !prefs.getBoolean("showed", true)) {
            // Five days is 432,000,000 ms, within int range. A missing start_time defaults to now
            // (difference 0) and a missing showed to true, so nothing fires until MainActivity
            // writes both.
            prefs.edit().putBoolean("showed", true).commit();
            NotificationHelper.showNotification(context, MainActivity.Noti[3]);
        }

        // Covers 19:00 to 20:59; any tick outside resets showNot.
        if(19 <= hour && hour <= 20) {
            boolean showNot = prefs.getBoolean("showNot", false );
            if(!showNot) {
                prefs.edit().putBoolean("showNot", true).commit();
                ArrayList<Integer> readyTypes = new ArrayList<Integer>();
                if(prefs.getBoolean("FreeSpin", true)) readyTypes.add(1);
                if(prefs.getBoolean("DailyMission", true)) readyTypes.add(2);
                if(prefs.getBoolean("DailyBonus", true)) readyTypes.add(3);
                if(!readyTypes.isEmpty()) {
                    // With FreeSpin off, readyTypes is [2, 3]; nextInt(2)=1 gives idx 3, so
                    // Noti[2] is shown.
                    int idx = readyTypes.get(new Random().nextInt(readyTypes.size()));
                    NotificationHelper.showNotification(context, MainActivity.Noti[idx - 1]);
                }
                prefs.edit().putBoolean("showNot", true);
            }
        } else {
            prefs.edit().putBoolean("showNot", false).commit();
        }
    }
}
