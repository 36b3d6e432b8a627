// Stand-in for the ad service's full-screen ad (not served by any registry here); see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Loads no ad over the network: loadAd makes an ad ready for the unit on the main thread's next
 * turn, as the service's answer would arrive, and show uses that ad up and then tells the listener
 * it was closed, as a person closing it would.
 */
public class InterstitialAd {
    private final Handler handler;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This stub never reads the request argument, whereas the library's loadAd uses the request to
     * fetch an ad.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No unit, no ad.
                loaded = adUnitId != null;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
