/*
 * Stand-in for the vocsy.ads ad SDK's CustomAdsListener: told when an interstitial is done.
 */
package vocsy.ads;

public interface CustomAdsListener {
    void onFinish();
}
