// Stand-in for the ad service's listener (not served by any registry here); see README.
package com.google.android.gms.ads;

/**
 * Told by InterstitialAd when its ad has been closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
