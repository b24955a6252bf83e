/*
 * Submit button handler for DefaultRatingDialog: it closes the dialog, then reports the chosen
 * star count to the tracker and opens the store review through StoreReview for a five-star rating.
 */
package rating.dialog;

import helpers.StoreReview;

import tracking.RateTracker;

import rating.config.RateConfig;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class RateSubmitListener implements View.OnClickListener {
    public final Activity activity;
    public final RateConfig config;
    public final RateTracker analytics;
    public final DefaultRatingDialog ratingDialog;

    public RateSubmitListener(DefaultRatingDialog ratingDialog, Activity activity, RateConfig config, RateTracker analytics) {
        this.ratingDialog = ratingDialog;
        this.activity = activity;
        this.config = config;
        this.analytics = analytics;
    }

    public final void onClick(View v) {
        // Dismissed before either branch runs, so the dialog closes whatever the count.
        ratingDialog.dialog.dismiss();
        // Five stars lead to the store review, anything less is only reported
        if (ratingDialog.selectedStars > 4) {
            StoreReview.openStoreReview(activity, config);
            RateTracker analytics = this.analytics;
            analytics.onLike(ratingDialog.selectedStars);
            analytics.logEvent("AppRate_new", "Like", "Review:" + ratingDialog.selectedStars);
            // The dialog was already dismissed above, so this check acts only if it is still
            // showing.
            Dialog shownDialog = ratingDialog.dialog;
            if (shownDialog != null) {
                if (shownDialog.isShowing()) {
                    ratingDialog.dialog.dismiss();
                }
            }
        } else {
            // In normal use only counts 1 to 4 reach here, since updateRatingView disables the
            // button at 0.
            analytics.onUnlike(ratingDialog.selectedStars);
            analytics.logEvent("AppRate_new", "UnLike", "Review:" + ratingDialog.selectedStars);
        }
    }
}
