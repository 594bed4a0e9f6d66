/*
 * Checks which reminder text the scheduled alarm posts. Tests set the three flags through
 * SetNotiReady and pick the local hour by moving the default time zone. They then fire the next
 * scheduled alarm and read the one notification left. The zone is put back after each test, so
 * later tests see the real clock.
 */
package com.pririvo.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity activity;
    private SharedPreferences prefs;
    private NotificationManager nm;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        prefs = activity.getSharedPreferences("com.pririvo.basketball", Context.MODE_PRIVATE);
        nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default time zone so that the local time now is hour:30. */
    private static void localHour(int hour) {
        long day = 24 * 3600 * 1000L;
        // Offset, taken modulo a day, that makes local time hour:30. For hour 12 the target is 25
        // × 1,800,000 ms = 12.5 h after midnight; at 03:00 UTC that gives 12.5 − 3 = 9.5 h, so
        // local time reads 12:30.
        long offset = Math.floorMod((hour * 2 + 1) * 1800 * 1000L - System.currentTimeMillis() % day, day);
        // An offset over 12 h is moved back a day, so 20 h becomes −4 h, which gives the same
        // clock time with a smaller offset.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** Fires the alarm AlarmReceiver.Register scheduled and returns the texts it posted. */
    private String tick() {
        // Clears earlier posts so the result shows only what this alarm posted.
        nm.cancelAll();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the broadcast and anything else the alarm queued on the main looper before
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void setNotiReadyWritesTheThreeFlagsOnly() {
        // Counts keys first, so the check below proves the four calls add exactly three keys and
        // the fourth adds none.
        int keys = prefs.getAll().size();
        activity.SetNotiReady(1, false);
        activity.SetNotiReady(2, true);
        activity.SetNotiReady(3, false);
        activity.SetNotiReady(4, false);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(prefs.getBoolean("FreeSpin", true));
        assertTrue(prefs.getBoolean("DailyMission", false));
        assertFalse(prefs.getBoolean("DailyBonus", true));
        assertEquals(keys + 3, prefs.getAll().size());
    }

    @Test
    public void fiveDaysAfterTheStartOneReminderIsPosted() {
        localHour(12);
        assertNull(tick());
        // Moves the stored start back five days before the next alarm reads it.
        prefs.edit().putLong("start_time", System.currentTimeMillis() - 5 * 24 * 3600 * 1000L).commit();
        assertEquals(MainActivity.Noti[3], tick());
        // A second alarm posts nothing, so the reminder is given once.
        assertNull(tick());
    }

    @Test
    public void theEveningWindowPostsOneReadyReminder() {
        activity.SetNotiReady(1, false);
        activity.SetNotiReady(3, false);
        localHour(19);
        assertEquals(MainActivity.Noti[1], tick());
        assertNull(tick());
        localHour(12);
        assertNull(tick());
        assertFalse(prefs.getBoolean("showNot", true));

        activity.SetNotiReady(2, false);
        localHour(20);
        assertNull(tick());
        assertTrue(prefs.getBoolean("showNot", false));
    }
}
