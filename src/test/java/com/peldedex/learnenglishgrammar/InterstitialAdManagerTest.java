/*
 * Checks that InterstitialAdManager's shared instance configures its ad with the unit id from
 * resources and starts loading it. showAd should consume the loaded ad, and the close callback
 * should load the next one. InterstitialAd here finishes a load only when the main looper runs, so
 * the test idles the looper before each positive isLoaded check.
 */
package com.peldedex.learnenglishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.peldedex.learnenglishgrammar.ui.InterstitialAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void showsLoadedAdAndLoadsTheNext() {
        Context context = RuntimeEnvironment.getApplication();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(context);
        // The private fields are read by name, so renaming interstitialAd or adUnitId breaks this
        // test.
        InterstitialAd ad = ReflectionHelpers.getField(manager, "interstitialAd");
        assertEquals(context.getString(R.string.ads_unit_id_interstital), ReflectionHelpers.getField(ad, "adUnitId"));
        shadowOf(Looper.getMainLooper()).idle();
        // True only because idle ran the load posted when the manager was created.
        assertTrue(ad.isLoaded());

        manager.showAd();
        // show calls onAdClosed at once, which starts the next loadAd. That load is only posted,
        // so the flag stays false until the looper runs again.
        assertFalse("the shown ad is used up", ad.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing it loads the next", ad.isLoaded());
    }
}
