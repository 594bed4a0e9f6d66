/*
 * Bridges the Unity game to Android services: the game calls the public methods here to show ads,
 * buy goods, post notifications and read stored state, and results go back through
 * UnityPlayer.UnitySendMessage and UnityHandler. Purchases flow from a Store built with one Goods
 * per SKU_ID entry into onPurchaseSuccess, while consumption is deferred by caching each purchase
 * under its SKU, asking the game to verify it, and consuming only when the game calls
 * comsumedPurchase. Ad-free status, reminder flags and launch time live in the
 * "com.pririvo.basketball" preferences that AlarmReceiver also reads, and onCreate must run first
 * because it sets up Platform, the store and the listeners.
 */
package com.pririvo.basketball;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends UnityPlayerActivity implements IUnityAdsListener
{
    private static final String sUnityAdID = "YOUR_UNITY_GAME_ID";
    /**
     * Cached copy of the stored ad-free flag; read in onCreate, updated by setAdFree and
     * onPurchaseSuccess, and checked before showing or reporting ads.
     */
    private boolean isAdFree;
    /**
     * Billing helper handed over by the start-consume listener; null until a purchase reaches that
     * listener, and comsumedPurchase refuses to consume while it is null.
     */
    private IabHelper mHelper;

    private String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Each Goods callback forwards its position in SKU_ID, so onPurchaseSuccess receives 0 for
     * coin1_99 up to 14 for offer4_99; a new SKU needs both an array entry and a matching Goods
     * here. SKU_ID is static, so it is already set when this instance initializer runs.
     */
    private Store store = new Store(base64EncodedPublicKey,
                new Goods(SKU_ID[0]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(0);
                    }
                },

                new Goods(SKU_ID[1]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(1);
                    }
                },

                new Goods(SKU_ID[2]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(2);
                    }
                },

                new Goods(SKU_ID[3]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(3);
                    }
                },

                new Goods(SKU_ID[4]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(4);
                    }
                },

                new Goods(SKU_ID[5]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(5);                    }
                },

                new Goods(SKU_ID[6]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(6);                    }
                },

                new Goods(SKU_ID[7]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(7);                    }
                },

                new Goods(SKU_ID[8]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
               
                     MainActivity.this.onPurchaseSuccess(8);                }
                },

                new Goods(SKU_ID[9]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(9);                    }
                },

                new Goods(SKU_ID[10]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(10);                    }
                },

                new Goods(SKU_ID[11]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                       
                        MainActivity.this.onPurchaseSuccess(11);                    }
                },

                new Goods(SKU_ID[12]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                    
                        MainActivity.this.onPurchaseSuccess(12);                    }
                },

                new Goods(SKU_ID[13]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(13);                    }
                },

                new Goods(SKU_ID[14]) {
                    @Override
                    public void onPurchaseSuccess(Purchase info) {
                        
                        MainActivity.this.onPurchaseSuccess(14);                    }
                }
        );

    /**
     * Instance initializers run in textual order, so store is already built here; purchase() posts
     * to this handler.
     */
    public Handler billHandler = store.getBillingHandler();

    // set SKU_ID here.
    private static final String[] SKU_ID = {"coin1_99", "coin4_99", "coin9_99", "coin19_99", "coin49_99", "coin99_99", "gem1_99", "gem4_99", "gem9_99", "gem19_99", "gem49_99", "gem99_99", "offer19_99", "offer9_99", "offer4_99"};
    /**
     * ShowNotification indexes this from 0, while AlarmReceiver subtracts 1 from its 1-based types
     * 1 to 3 and uses index 3 for the five-day reminder.
     */
    public static final String[] Noti = {
            "Free Spin is ready! Claim exclusive bonuses here!",
            "Daily mission is available! Go complete it!",
            "Daily bonus is available! Don't miss it!",
            "Your opponent is waiting for you on the court!"
    };

    /**
     * Purchases waiting for the game's verification, keyed by SKU so a second purchase of the same
     * SKU replaces the first; put and remove lock on the activity, as does getCachedSkuids.
     */
    private HashMap<String, Purchase> cachedPurchases = new HashMap<String, Purchase>();
    /**
     * Created while the activity is constructed, so it posts to that thread's looper;
     * comsumedPurchase runs its work there.
     */
    private Handler comsumedPurchaseHandler = new Handler();
    /**
     * Listener from the latest start-consume callback, reused for every later consumeAsync.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops purchases cached by an earlier create of this same instance.
        cachedPurchases.clear();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // platform
        Platform.onCreate(this, false, true);
        // Read before the listeners because the fullscreen close listener below is installed only
        // when ads are shown; buying ad-free later does not remove it.
        isAdFree = adFree();

        // billing
        try{
            // Billing setup errors are logged and swallowed so the rest of onCreate still runs.
            store.onCreate(this);
        }catch (Exception e){
            Log.d("purchase e",e.toString());
        }

        if(!isAdFree){
            Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
                @Override
                public void onFullSCreenClosed() {
                    Log.e("Unity","######## FullScreen Closed!");
                    UnityPlayer.UnitySendMessage("__BackGame", "CloseAdInQuitGame", "");
                }
            });
        }

        Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
            @Override
            public void onServerTimeRecived(long timeStamp) {
                // The timestamp reaches the game as a decimal string built by concatenation with
                // "".
                UnityPlayer.UnitySendMessage("__ConnectJava", "getServerTime", "" + timeStamp);
                Log.d("*****", "onServerTimeRecived: "+timeStamp);
            }
        });

        Platform.SetOnFrontListener(new Resources.FrontListener() {
            @Override
            public void onFront() {
                Log.d("Unity","######## onFront!!");
                UnityPlayer.UnitySendMessage("__ConnectJava", "CheckIsConnected", "");
            }
        });
        Platform.SetOnBackListener(new Resources.BackListener() {
            @Override
            public void OnBack() {
                Log.d("Unity","######## onBack!!");
                UnityPlayer.UnitySendMessage("__ConnectJava", "CancelMatch", "");
            }
        });

        // Re-arms the minute alarm on each create; the two writes below restart AlarmReceiver's
        // five-day clock from this launch and let that reminder fire once more.
        AlarmReceiver.Register(this);
        NotificationHelper.clearNotification();
        SharedPreferences prefs = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
        long timeMillis  = Calendar.getInstance().getTimeInMillis();
        prefs.edit().putLong("start_time", timeMillis).commit();
        prefs.edit().putBoolean("showed", false).commit();
        
        // consumption waits until the game has verified the purchase with its server
        Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
            @Override
            public void onInAppBillingStartConsume(IabHelper iabHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener onConsumeFinishedListener) {
                Log.e("InAppBilling","Starting Consume, but connect server first.");
                // Keeps the helper and listener for comsumedPurchase, caches the purchase under
                // its SKU and sends only the SKU to the game; nothing is consumed here, and a null
                // purchase still replaces the stored helper and listener.
                mHelper = iabHelper;
                if(purchase != null) {
                    synchronized (MainActivity.this) { cachedPurchases.put(purchase.getSku(), purchase); }
                    for (Purchase p : cachedPurchases.values()){
                        Log.d("######", "####onInAppBillingStartConsume cachedPurchases sku:"+p.getSku());
                    }
                }
                mConsumeFinishedListener = onConsumeFinishedListener;
                if(purchase != null) sendPurchaseInfoToServerToVerifyAndConsume(purchase);

            }
        });
        try {
            // Registers this activity as the ads listener, so the onUnityAds* methods below
            // receive ad events; a failure is only logged.
            UnityAds.initialize(MainActivity.this, sUnityAdID, this);
            UnityAds.setDebugMode(true);
        } catch (Exception e) {
            Log.d("unity ads init error", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Platform.onStart();
        FlurryAgent.onStartSession(this, FLURRY_ID);
        Log.d("###", "###^^^^onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Platform.onPause();
        Log.d("###", "###^^^^onPause");
        Handler handler = Platform.getHandler(this);
        handler.sendEmptyMessage(20);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Platform.onStop();
        SharedPreferences prefs = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
        Log.d("###", "###^^^^onStop");
        prefs.edit().putBoolean("open_msg_showed", false).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationHelper.clearNotification();
        Platform.onResume();
        
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels every notification of the app even in a process where NotificationHelper has not
        // yet cached its manager, when its clearNotification does nothing.
        nm.cancelAll();
        Handler handler = Platform.getHandler(this);
        handler.sendEmptyMessage(19);
        Log.d("###", "###^^^^onResume");
    }

    // UnityAds
    public boolean isUnityAdsReady(){
        return UnityAds.isReady();
    }

    public void showUnityAds(){
        // When no ad is ready the game still gets onUnityAdsError, with null error and message,
        // and the player sees a toast.
        if(isUnityAdsReady()) {
            UnityAds.show(this);
        } else{
            UnityHandler.getInstance().onUnityAdsError(null, null);
            // runOnUiThread puts the toast on the UI thread whichever thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message){
        UnityHandler.getInstance().onUnityAdsError(error, message);
        Log.d("unity error", error.toString() + " " + message);
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                    Toast.makeText(MainActivity.this, "No video clips available! Please try it later.", Toast.LENGTH_LONG).show();
                }
        });
    }

    @Override
    public void onUnityAdsFinish(String placementID, UnityAds.FinishState finishState){
        UnityHandler.getInstance().onUnityAdsFinish(placementID, finishState);
    }

    @Override
    public void onUnityAdsReady(String placementID){
        UnityHandler.getInstance().onUnityAdsReady(placementID);
    }

    @Override
    public void onUnityAdsStart(String placementID){
        UnityHandler.getInstance().onUnityAdsStart(placementID);
    }

    public void CallOnQuit(){
        Log.d("###", "###^^^^CallOnQuit");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Platform.onDestroy();
    }

    public void Rate(){
        final String appPackageName = getPackageName();
        try {
            // Opens the store app page for this package; if no activity handles the market scheme,
            // it falls back to the web page of the same listing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    public void MoreGames(){

        Handler handler = Platform.getHandler(MainActivity.this);
        handler.sendEmptyMessage(2);
    }
    public void ShowNotification(int type){
        // type is a 0-based index into Noti, so 0 gives the Free Spin text; values outside 0 to 3
        // throw ArrayIndexOutOfBoundsException.
        NotificationHelper.showNotification(MainActivity.this, Noti[type]);
    }
    public void ShowFullScreenSmall(){
    }
    public void ShowFeatureView(){
    }
    public void ShowFeatureViewSmall(){
        if(!isAdFree){
            // Message.obtain binds the message to the Platform handler, so sendToTarget delivers
            // it there together with its two int arguments and the Rect.
            Message msg = Message.obtain(Platform.getHandler(this), 5, 14, 12, new Rect(0, 720, 480, 800));
            msg.sendToTarget();
        }
    }

    public void CloseFeatureView(){

        Handler handler = Platform.getHandler(MainActivity.this);
        handler.sendEmptyMessage(6);
    }

    public void CloseFullScreenSmall(){
        Handler handler = Platform.getHandler(MainActivity.this);
        handler.sendEmptyMessage(16);
    }
    
    public void ShowFullScreenSmallExit(){
        Handler handler = Platform.getHandler(MainActivity.this);
        Log.i("######","af:"+isAdFree);
        Log.i("######","ShowFullScreenSmallExit");
        if(!isAdFree) {
            // Sends message 17 with Boolean true as its obj; ad-free players get no message at
            // all.
            handler.sendMessage(handler.obtainMessage(17, true));
        }
    }

    public void CloseFullScreenSmallExit(){
        Handler handler = Platform.getHandler(MainActivity.this);
        handler.sendEmptyMessage(16);
    }
    
    public boolean IsFullScreenSmallShowing(){
        try {
            // Any exception from Platform is reported to the caller as not showing.
            return Platform.isFullScreenSmallShowing();
        } catch (Exception e) {
            Log.d("Platform e",e.toString());
        }
        return false;
    }

    public boolean IsFullScreenSmallIsReady(){
        try {
            // Ad-free players get false without Platform being queried.
            if(isAdFree)
                return false;
            return Platform.isFullScreenSmallIsReady();
        } catch (Exception e) {
            Log.d("Platform e",e.toString());
        }
        return false;
    }
    
    public void onPurchaseSuccess(int type){
        try{
            Log.d("######","####onPurchaseSuccess");
        SharedPreferences prefs = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
        // The purchased index is stored before any other effect, so it is kept even if a later
        // step throws.
        prefs.edit().putInt("purchase_id", type).commit();
            Log.d("######","####purchase_id:"+type);
        // Indices 6 to 10 are the SKU_ID entries gem1_99 through gem49_99; buying one turns ads
        // off, stores that and closes the feature view. gem99_99 (11) and the coin and offer SKUs
        // leave ad status unchanged.
        if(type == 7 || type == 8 || type == 9 || type == 10 || type == 6) {
            setAdFree(true);
            isAdFree = true;
            CloseFeatureView();
                Log.d("######","####Close ad!!!:"+type);
        }
        // The catch around the whole body keeps exceptions from reaching the Goods callback that
        // called this.
        UnityHandler.getInstance().onPurchaseSuccess(type);
        }catch (Exception e){
            Log.d("purchase e",e.toString());
        }
    }
    public void ShowMsg(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
    public void setAdFree(boolean free){
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
            // Stored as int 1 or 0; adFree reads the same key with default 0, so a fresh install
            // shows ads. If the write throws, the error is ignored and the field keeps its old
            // value.
            sharedPreferences.edit().putInt("adFree", free ? 1 : 0).commit();
            isAdFree = free;
        }catch (Exception e){

        }
    }
    public boolean adFree(){
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
            return sharedPreferences.getInt("adFree", 0) == 1;
        }catch (Exception e){
            return false;
        }
    }
    public int buyType(){
        try{
            SharedPreferences prefs = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
            // Returns 0 when the key is absent or reading fails.
            return prefs.getInt("buy_type", 0);
        }catch (Exception e){

        }
        return 0;
    }
    public void SetNotiReady(int type, boolean ready){
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("com.pririvo.basketball", MODE_PRIVATE);
            // Types use the same 1 to 3 numbering as AlarmReceiver's readyTypes, and any other
            // type writes nothing; since AlarmReceiver defaults each key to true, a type counts as
            // ready until the game sets it false.
            switch (type){
                case 1:
                    sharedPreferences.edit().putBoolean("FreeSpin", ready).commit();
                break;
                case 2:
                    sharedPreferences.edit().putBoolean("DailyMission", ready).commit();
                break;
                case 3:
                    sharedPreferences.edit().putBoolean("DailyBonus", ready).commit();
                break;
            }
        }catch (Exception e){

        }
    }
    public void purchase(int type){
        try {
            // type becomes the message's what value; Store's handler decides which goods it starts
            // buying.
            billHandler.sendEmptyMessage(type);
        }catch (Exception e){
            Log.d("purchase e",e.toString());
        }
    }

    public void sendPurchaseInfoToServerToVerifyAndConsume(Purchase purchase){
        Log.d("######","####sendPurchaseInfoToServerToVerifyAndConsume:"+purchase.getSku());
        // Only the SKU reaches the game; the Purchase object stays in cachedPurchases until
        // comsumedPurchase uses it.
        UnityPlayer.UnitySendMessage("__ConnectJava", "PurchaseInfoToServerToVerify", purchase.getSku());
    }

    public static String join(List<String> s, String delimiter) {
        // Puts the delimiter only between elements: ["a","b","c"] with "|" gives "a|b|c", a single
        // element comes back unchanged, and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        Iterator<String> iter = s.iterator();
        boolean bIsFirst = true;
        while (iter.hasNext()) {
            String elem = iter.next();
            if( bIsFirst ) {
                bIsFirst = false;
            }else {
                builder.append(delimiter);
            }
            builder.append(elem);
        }
        return builder.toString();
    }

    public synchronized String getCachedSkuids() {
        // An empty cache gives ""; otherwise SKUs in HashMap order joined by "|", such as
        // "coin1_99|gem4_99". Synchronized with the put and remove so the map does not change
        // while it is read.
        if(cachedPurchases.size() == 0) return "";
        List<String> skus = new ArrayList<String>();
        for (Purchase p : cachedPurchases.values()) {
            skus.add(p.getSku());

        }
        return join(skus, "|");
    }

    public void comsumedPurchase(final String skuid){
        // The work is posted to the handler's thread, so this returns at once from whichever
        // thread the game calls it on.
        comsumedPurchaseHandler.post(new Runnable() {
            @Override
            public void run() {
                Purchase purchase = null;
                if(cachedPurchases.containsKey(skuid)) purchase = cachedPurchases.get(skuid);
                try{
                    // If the helper, the listener or the cached purchase is missing, as for an SKU
                    // never cached or already consumed, only a log line is written and the cache
                    // keeps its entries.
                    if (mHelper == null || purchase == null || mConsumeFinishedListener == null) {
                        Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper +
                                ", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
                    } else {
                        Log.d("######","####comsumedPurchase from unity fuck:"+skuid);
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        Log.d("######","####comsumedPurchase success:"+skuid);
                        for (Purchase p : cachedPurchases.values()){
                            Log.d("######", "####comsumedPurchase cachedPurchases sku:"+p.getSku());
                        }
                        // The entry is removed as soon as consumeAsync has been started, not when
                        // its listener reports completion, so a repeated call for the same SKU
                        // finds nothing to consume.
                        synchronized (MainActivity.this) { cachedPurchases.remove(skuid); }
                    }
                }catch (Exception e){
                    Log.d("######","comsumedPurchase error:"+e.toString());
                }
            }
        });

    }

    public void GetServerTime(){
        try{
            // The result arrives later through the server-time listener registered in onCreate,
            // not as a return value.
            Platform.getServerTime();
                Log.d("helll","GetServerTime: ");
        }catch (Exception e){
            Log.d("time e",e.toString());
        }
    }
    public int GetDPI(){
        // densityDpi is the density bucket, such as 320 or 480, not the measured dots per inch.
        return getResources().getDisplayMetrics().densityDpi;
    }
    @TargetApi(9)
    private void shareBitmap(Bitmap newbitmap, String fileName, String points) {

        //write the bitmap in media and get uri
        try {
            // Saves the bitmap to the shared image store and shares the returned content URI; any
            // failure along the way, including a failed insert, is caught and only printed.
            String url = MediaStore.Images.Media.insertImage(this.getContentResolver(), newbitmap, fileName + ".png", null);
            Uri uri = Uri.parse(url);

            Intent shareIntent = new Intent(
                    android.content.Intent.ACTION_SEND);

            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            // Grants the receiving app read access to the image URI; the points string goes into
            // the share text as given.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cube Dash");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Can you pass " + points + " on #Cube Dash? Download it to beat me now! http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("image/*");

            startActivity(Intent.createChooser(shareIntent, this.getTitle()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Store sees the result first, and only results it does not claim reach the Unity
        // activity.
        if (!store.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    

}
