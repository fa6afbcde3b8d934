/*
 * Stand-in for the vocsy.ads ad SDK's AdsHandler: holds the switch that turns ads on.
 */
package vocsy.ads;

public class AdsHandler {
    private static boolean adsOn;

    public static void setAdsOn(boolean on) {
        adsOn = on;
    }
}
