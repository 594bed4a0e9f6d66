/*
 * Posts and clears the game's status-bar reminders for MainActivity and AlarmReceiver.
 * showNotification lazily caches one static NotificationManager and always uses the same
 * notification id, so each new reminder replaces the previous one, and tapping it opens
 * MainActivity.
 */
package com.pririvo.basketball;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    private static NotificationManager nm;

    public static void clearNotification() {
        // Before the first showNotification in this process the manager is null and nothing is
        // cancelled.
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void showNotification(Context context , String msg) {
        Intent intent = new Intent(context, MainActivity.class);
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // FLAG_CANCEL_CURRENT replaces any earlier tap intent with request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Bitmap aBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon)).getBitmap();
        builder.setLargeIcon(aBitmap)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("BasketBall Shoot")
                .setContentText(msg)
                .setTicker(msg)
                .setContentIntent(contentIntent);
        Notification notification = builder.getNotification();
        // R.string.app_name serves only as a fixed id, so at most one of these notifications is
        // visible.
        nm.notify(R.string.app_name, notification);
    }
}
