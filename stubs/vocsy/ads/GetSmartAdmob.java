/*
 * Stand-in for the vocsy.ads ad SDK's GetSmartAdmob: with no ad server to ask, it keeps the
 * given ad unit ids and tells the listener that no new values were loaded.
 */
package vocsy.ads;

import android.app.Activity;

public class GetSmartAdmob {
    private final String[] adUnitIds;
    private final SmartListener listener;

    public interface SmartListener {
        void onFinish(boolean bNeedToLoadNewValues);
    }

    public GetSmartAdmob(Activity activity, String[] adUnitIds, SmartListener listener) {
        this.adUnitIds = adUnitIds;
        this.listener = listener;
    }

    public void execute() {
        listener.onFinish(false);
    }
}
