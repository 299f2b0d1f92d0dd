// Stand-in for the ad service's SDK (not served here): there is nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        // Fixed false here; the SDK checks the process.
        return false;
    }
}
