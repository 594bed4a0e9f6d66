/*
 * Declares the five callback interfaces the platform code calls back through.
 */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

/**
 * Stand-in for the ad and billing platform's listener interfaces that MainActivity implements.
 */
public class Resources {
    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }

    public interface GetServerTimeListener {
        void onServerTimeRecived(long timeStamp);
    }

    public interface FrontListener {
        void onFront();
    }

    public interface BackListener {
        void OnBack();
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper helper, Purchase purchase,
                IabHelper.OnConsumeFinishedListener listener);
    }
}
