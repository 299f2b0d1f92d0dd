// Stand-in for the ad service's SDK (not served here): the two ad sizes that the app asks for, each
// with the plain colour that its AdView shows.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50, 0xFFFFC83C);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250, 0xFF9FC5E8);

    final int heightDp;
    /**
     * The SDK's AdSize carries no colour.
     */
    final int color;

    private AdSize(int heightDp, int color) {
        this.heightDp = heightDp;
        this.color = color;
    }
}
