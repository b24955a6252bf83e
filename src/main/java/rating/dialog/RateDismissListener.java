/*
 * Forwards each dismissal of the rating dialog to the tracker's onDismiss, whatever caused it;
 * RatingDialogBase.show registers it.
 */
package rating.dialog;

import tracking.RateTracker;

import android.content.DialogInterface;

public final class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateTracker analytics;

    public RateDismissListener(RateTracker analytics) {
        this.analytics = analytics;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.analytics.onDismiss();
    }
}
