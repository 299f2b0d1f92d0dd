// Stand-in for the ad service's SDK (not served here): the setting is accepted and has no effect.
package com.facebook.ads;

public class AdSettings {
    public enum MultiprocessSupportMode { MULTIPROCESS_SUPPORT_MODE_OFF }

    /**
     * Empty here; the SDK stores the mode.
     */
    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }
}
