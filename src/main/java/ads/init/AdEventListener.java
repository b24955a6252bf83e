/*
 * Ad lifecycle callbacks with empty default bodies, so a subclass overrides only the events it
 * reacts to and ignores the rest.
 */
package ads.init;

import android.content.Context;

public abstract class AdEventListener {

    public void onAdRequested(Context context) {
    }

    public void onAdLoaded(Context context) {
    }

    public void onAdFailedToLoad(String error) {
    }

    public void onAdShown(boolean shown) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
