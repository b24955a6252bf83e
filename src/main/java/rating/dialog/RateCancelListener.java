/*
 * On cancel of the rating dialog, notifies the tracker, logs an AppRate_new Show cancel event,
 * then dismisses the dialog; RatingDialogBase.show registers it.
 */
package rating.dialog;

import tracking.RateTracker;

import android.content.DialogInterface;

public final class RateCancelListener implements DialogInterface.OnCancelListener {
    public final RateTracker analytics;

    public RateCancelListener(RateTracker analytics) {
        this.analytics = analytics;
    }

    public final void onCancel(DialogInterface dialog) {
        RateTracker analytics = this.analytics;
        analytics.onCancel();
        analytics.logEvent("AppRate_new", "Show", "cancel");
        dialog.dismiss();
    }
}
