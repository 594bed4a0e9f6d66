package com.doodlemobile.gamecenter.billing.util;

/**
 * Stand-in for the billing library's helper. No billing service is reached: consuming a purchase
 * tells the listener at once.
 */
public class IabHelper {
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase);
    }
}
