// Stand-in for the second ad SDK (not served here): MainActivity only declares a field of this type.
package com.google.android.gms.ads;

public class AdView {
}
