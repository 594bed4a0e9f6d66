/*
 * Runs commands until end of input or quit, and after each one idles the main looper and prints
 * what became new: notifications, the newest toast and started activities. A game call is matched
 * by reflection against MainActivity's public methods by name, word count and parsable types. back
 * and front move the lifecycle only out of the opposite state, which the front flag tracks, and at
 * the end the activity is stopped and destroyed.
 */
package com.pririvo.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The start, not a test: Android (Robolectric) hosts MainActivity, and each line read from standard
 * input plays the Unity game calling one of its public methods by name ("Method arg ..."), or the
 * host: alarm, back, front, quit. Run by JUnitCore through `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
    /**
     * Notifications already printed; report adds each one and prints only those the set did not
     * already hold.
     */
    private final Set<Notification> shown = new HashSet<Notification>();
    /**
     * Last toast printed, compared by reference so the same toast is not printed twice.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        boolean front = true;
        report(activity);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.equals("alarm")) {
                alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            } else if (line.equals("back")) {
                // Pauses then stops, as Android does when leaving the screen; front keeps a second
                // back from pausing a stopped activity.
                if (front) controller.pause().stop();
                front = false;
            } else if (line.equals("front")) {
                if (!front) controller.restart().resume();
                front = true;
            } else if (!line.isEmpty()) {
                call(activity, line);
            }
            report(activity);
        }
        if (front) controller.pause().stop();
        controller.destroy();
    }

    private static void call(MainActivity activity, String line) {
        // Splits off the method name: "SetNotiReady 1 false" gives "SetNotiReady" and "1 false".
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        boolean named = false;
        // Overloads are tried in the order getMethods returns them, inherited public methods
        // included, and the first whose arguments parse is invoked.
        for (Method method : MainActivity.class.getMethods()) {
            if (!method.getName().equals(words[0])) continue;
            named = true;
            Class<?>[] types = method.getParameterTypes();
            // Makes at most as many pieces as there are parameters, so a String last parameter
            // keeps its spaces ("ShowMsg hello there" passes "hello there"). For a method with no
            // parameters, any extra word still gives a piece, so that method does not fit.
            String[] texts = rest.isEmpty() ? new String[0] : rest.split("\\s+", Math.max(types.length, 1));
            if (texts.length != types.length) continue;
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    // An int parameter goes through Integer.valueOf and a boolean through bool;
                    // any other parameter gets the text as it is.
                    args[i] = types[i] == int.class ? Integer.valueOf(texts[i])
                            : types[i] == boolean.class ? bool(texts[i]) : texts[i];
                }
            } catch (IllegalArgumentException e) {
                // A bad number (NumberFormatException is an IllegalArgumentException) or a word
                // other than true or false moves on to the next overload.
                continue;
            }
            try {
                Object result = method.invoke(activity, args);
                if (method.getReturnType() != void.class) System.out.println("-> " + result);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // When the method itself threw, the cause is that exception.
                System.out.println("! " + words[0] + " threw " + (e.getCause() != null ? e.getCause() : e));
            }
            // The first method that fits ends the search, even if it threw.
            return;
        }
        System.out.println(named ? "! arguments don't fit " + words[0] : "! no method " + words[0]);
    }

    private static Boolean bool(String text) {
        // Accepts only the exact words, unlike Boolean.valueOf, which reads any other text as
        // false; the exception lets call try another overload.
        if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException(text);
        return Boolean.valueOf(text);
    }

    /** Runs what waits on the main looper, then prints what Android shows that is new. */
    private void report(MainActivity activity) {
        // Idling first runs work the activity or the platform posted, so its effects appear in
        // this report.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (shown.add(n)) {
                System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // Each started intent is taken off the queue, so it is printed once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("[started] " + started.getAction() + " " + started.getData() + " " + started.getExtras());
        }
    }
}
