/*
 * Checks MainActivity under Robolectric by reading what it leaves in Android's shadows: the alarm
 * and notification managers, the preferences file named after the package, toasts, started
 * activities and log lines. Messages to the game are matched as whole log lines under the tag
 * Unity, in the form object.method(arguments), and platform ads are checked through log lines
 * under the tag Platform. Tests idle the main looper after calls whose work is posted there, such
 * as buying and showing platform ads.
 */
package com.pririvo.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own controller and can move
     * the activity launch() created through pause, stop and restart.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity launch() {
        return controller.create().start().resume().get();
    }

    private static boolean heard(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    private static long featureViewsShown() {
        // Counts every such line logged during the test, so a count that stays at 1 means no
        // second view was shown.
        return ShadowLog.getLogsForTag("Platform").stream().filter(l -> l.msg.startsWith("feature view shown")).count();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.pririvo.basketball", Context.MODE_PRIVATE);
    }

    private static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void launchSchedulesTheAlarmStoresTheStartAndClearsNotifications() {
        // A notification posted before launch through the application context, so the empty list
        // at the end shows that launch clears notifications.
        Context app = RuntimeEnvironment.getApplication();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, new Notification());
        long before = System.currentTimeMillis();
        MainActivity activity = launch();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(60 * 1000, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs(activity).getLong("start_time", 0) >= before);
        // The default is true so a missing key fails; launch must have stored false.
        assertFalse(prefs(activity).getBoolean("showed", true));
        assertTrue(notifications(activity).isEmpty());
    }

    @Test
    public void showNotificationPostsTheTextAndReplacesTheLastOne() {
        MainActivity activity = launch();
        activity.ShowNotification(0);
        // After the second post only one notification is left, holding the later text, so it
        // replaced the first; tapping it opens MainActivity.
        activity.ShowNotification(2);

        List<Notification> shown = notifications(activity);
        assertEquals(1, shown.size());
        assertEquals(MainActivity.Noti[2], shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static Intent paid(String sku) {
        // The paid result the store accepts: response code 0 and JSON naming the product.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}");
    }

    @Test
    public void aPaidGemPackIsVerifiedThenConsumedAndMakesThePlayerAdFree() {
        MainActivity activity = launch();
        // Goods index 6 is gem1_99; the buy goes through a handler message, hence the idle.
        activity.purchase(6);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("gem1_99", screen.intent.getStringExtra("productId"));
        assertEquals(-1, prefs(activity).getInt("purchase_id", -1));
        assertFalse(activity.adFree());

        // A result under another request code is not the store's, so nothing is cached.
        activity.onActivityResult(screen.requestCode + 1, Activity.RESULT_OK, paid("gem1_99"));
        assertEquals("", activity.getCachedSkuids());
        // receiveResult replies with the request code the purchase screen was started with, so the
        // store takes it: the game is asked to verify, and the SKU waits in the cache.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, paid("gem1_99"));
        assertTrue(heard("__ConnectJava.PurchaseInfoToServerToVerify(gem1_99)"));
        assertEquals("gem1_99", activity.getCachedSkuids());

        // Consuming a SKU other than the one waiting stores no purchase.
        activity.comsumedPurchase("coin1_99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, prefs(activity).getInt("purchase_id", -1));
        // The matching SKU completes the purchase: purchase_id becomes the goods index 6, this gem
        // pack makes the player ad-free, the game hears onPurchaseSuccess(6) and the cache is
        // emptied.
        activity.comsumedPurchase("gem1_99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, prefs(activity).getInt("purchase_id", -1));
        assertTrue(activity.adFree());
        assertTrue(heard("__ConnectJava.onPurchaseSuccess(6)"));
        assertEquals("", activity.getCachedSkuids());
    }

    @Test
    public void aPaidCoinPackLeavesAdsOn() {
        MainActivity activity = launch();
        activity.purchase(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Goods index 0 is coin1_99; it is stored as purchase_id 0 yet leaves ads on.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, paid("coin1_99"));
        activity.comsumedPurchase("coin1_99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs(activity).getInt("purchase_id", -1));
        assertFalse(activity.adFree());
    }

    @Test
    public void adFreeIsStored() {
        MainActivity activity = launch();
        assertFalse(activity.adFree());
        assertEquals(0, activity.buyType());
        activity.setAdFree(true);
        assertTrue(activity.adFree());
    }

    @Test
    public void platformAdsShowAndCloseUnlessThePlayerIsAdFree() {
        MainActivity activity = launch();
        // Both ads go through the platform handler, so they show only after the idle below.
        activity.ShowFeatureViewSmall();
        activity.ShowFullScreenSmallExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, featureViewsShown());
        assertTrue(activity.IsFullScreenSmallShowing());
        assertTrue(activity.IsFullScreenSmallIsReady());
        activity.MoreGames();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.CloseFullScreenSmallExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.IsFullScreenSmallShowing());
        assertTrue(heard("__BackGame.CloseAdInQuitGame()"));

        // Once the player is ad-free, both calls add nothing: the count stays at 1 from before,
        // and MainActivity reports the small full screen neither showing nor ready.
        activity.setAdFree(true);
        activity.ShowFeatureViewSmall();
        activity.ShowFullScreenSmallExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, featureViewsShown());
        assertFalse(activity.IsFullScreenSmallShowing());
        assertFalse(activity.IsFullScreenSmallIsReady());
    }

    @Test
    public void rewardedVideoPlaysThenErrsUntilTheNextAdLoads() {
        MainActivity activity = launch();
        // An ad is loaded during launch, so one is ready at once.
        assertTrue(activity.isUnityAdsReady());
        // A shown ad plays at once here, so start and finish, with placement and state joined by
        // "|", reach the game during the call and no toast appears.
        activity.showUnityAds();
        assertTrue(heard("__ConnectJava.onUnityAdsStart(rewardedVideo)"));
        assertTrue(heard("__ConnectJava.onUnityAdsFinish(rewardedVideo|COMPLETED)"));
        assertNull(ShadowToast.getLatestToast());

        // The next ad loads from a main-looper post that the test never idles, so this show finds
        // none ready. The game gets the error with a null error and a null message, each reading
        // "null", and the player gets a toast.
        activity.showUnityAds();
        assertTrue(heard("__ConnectJava.onUnityAdsError(null|null)"));
        assertEquals("No video clips available! Please try it later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverTimeAndGoingBackAndFrontReachTheGame() {
        MainActivity activity = launch();
        long before = System.currentTimeMillis();
        activity.GetServerTime();
        // Strips all but the digits from the logged call to get the time sent to the game.
        long time = Long.parseLong(ShadowLog.getLogsForTag("Unity").stream()
                .filter(l -> l.msg.startsWith("__ConnectJava.getServerTime(")).findFirst().get().msg.replaceAll("\\D", ""));
        assertTrue(before <= time && time <= System.currentTimeMillis());

        // Clears the log so the checks below see only messages from going back and front.
        ShadowLog.clear();
        // Set to true first, so reading false afterwards proves that going back clears it.
        prefs(activity).edit().putBoolean("open_msg_showed", true).commit();
        controller.pause().stop();
        assertTrue(heard("__ConnectJava.CancelMatch()"));
        assertFalse(prefs(activity).getBoolean("open_msg_showed", true));
        controller.restart().resume();
        assertTrue(heard("__ConnectJava.CheckIsConnected()"));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() {
        MainActivity activity = launch();
        activity.Rate();
        // By default the market link is started without any app resolving it.
        assertEquals("market://details?id=com.pririvo.basketball", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.pririvo.basketball";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here on, starting an intent that nothing resolves throws. Only the web link
        // resolves, so Rate falls back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.Rate();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showMsgToastsAndGetDpiReadsTheScreen() {
        MainActivity activity = launch();
        activity.ShowMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // xhdpi sets the screen density to 320 dpi.
        assertEquals(320, activity.GetDPI());
    }

    @Test
    public void joinPutsTheDelimiterBetween() {
        // The delimiter goes only between items: none for an empty list and none at the end.
        assertEquals("", MainActivity.join(Collections.<String>emptyList(), "|"));
        assertEquals("a|b", MainActivity.join(Arrays.asList("a", "b"), "|"));
    }
}
