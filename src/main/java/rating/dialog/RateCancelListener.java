package rating.dialog;

import tracking.CollectionUtils;

import android.content.DialogInterface;

public final class RateCancelListener implements DialogInterface.OnCancelListener {
    public final CollectionUtils analytics;

    public RateCancelListener(CollectionUtils analytics) {
        this.analytics = analytics;
    }

    public final void onCancel(DialogInterface dialog) {
        CollectionUtils analytics = this.analytics;
        analytics.onCancel();
        analytics.logEvent("AppRate_new", "Show", "cancel");
        dialog.dismiss();
    }
}
