// Stand-in for the ad service's request (not served by any registry here); see README.
package com.google.android.gms.ads;

/**
 * A request for one ad; it carries no targeting.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
