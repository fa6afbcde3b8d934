/*
 * Stand-in for the vocsy.ads ad SDK's GoogleAds: no ad service is reached and no ad is shown.
 */
package vocsy.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class GoogleAds {
    private static final GoogleAds INSTANCE = new GoogleAds();

    public static GoogleAds getInstance() {
        return INSTANCE;
    }

    /** No native ad: the container stays as it is. */
    public void addNativeView(Activity activity, LinearLayout container) {
    }

    /** No banner: the container stays as it is. */
    public void admobBanner(Activity activity, LinearLayout container) {
    }

    /** No interstitial to show, so the listener finishes at once, as on a no-fill. */
    public void showCounterInterstitialAd(Activity activity, CustomAdsListener listener) {
        listener.onFinish();
    }
}
