/*
 * Keeps one interstitial ad loaded so that screens can show it on demand. The first getInstance
 * call builds the manager, which requests an ad straight away, and each close of a shown ad
 * requests the next one. showAd displays an ad only after it has finished loading.
 */
package com.peldedex.learnenglishgrammar.ui;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peldedex.learnenglishgrammar.R;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    /**
     * The Context from the first call is kept for the life of the process; contexts passed in
     * later calls are ignored.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null)
            instance = new InterstitialAdManager(context);
        return instance;
    }

    private Context context;
    private InterstitialAd interstitialAd;

    public InterstitialAdManager(Context context) {
        this.context = context;
        setupAd();
    }

    private void setupAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_unit_id_interstital));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
    }
}
