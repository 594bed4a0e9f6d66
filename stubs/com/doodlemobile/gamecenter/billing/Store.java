package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's in-app store. No billing service answers here, so nothing is paid:
 * buying only starts a purchase screen. A paid result handed back to onActivityResult (as a billing
 * service answers: RESPONSE_CODE 0 and INAPP_PURCHASE_DATA, JSON with productId) becomes a
 * Purchase for the platform's start-consume listener; once consumed, its goods' onPurchaseSuccess
 * runs.
 */
public class Store {
    private static final int REQUEST_CODE = 10001;
    private final Goods[] goods;
    private final IabHelper helper = new IabHelper();
    private Activity activity;

    public Store(String publicKey, Goods... goods) {
        this.goods = goods;
    }

    public void onCreate(Activity hostActivity) {
        activity = hostActivity;
    }

    /** Each message's what is the index of the goods to buy. */
    public Handler getBillingHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String sku = goods[msg.what].sku;
                try {
                    activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                            .putExtra("productId", sku), REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Log.w("Store", "no billing service, nothing paid for " + sku);
                }
            }
        };
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra("RESPONSE_CODE", -1) != 0) return true;
        String json = data.getStringExtra("INAPP_PURCHASE_DATA");
        if (json == null) return true;
        String sku;
        try {
            sku = new JSONObject(json).getString("productId");
        } catch (JSONException e) {
            return true;
        }
        for (Goods paid : goods) {
            if (paid.sku.equals(sku)) {
                Purchase purchase = new Purchase(sku);
                IabHelper.OnConsumeFinishedListener consumed = paid::onPurchaseSuccess;
                Resources.InAppBillingStartConsumeListener listener = Platform.getInAppBillingStartConsumeListener();
                if (listener != null) listener.onInAppBillingStartConsume(helper, purchase, consumed);
                else helper.consumeAsync(purchase, consumed);
            }
        }
        return true;
    }
}
