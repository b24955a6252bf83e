package rating.dialog;

import tracking.CollectionUtils;

import android.content.DialogInterface;

public final class RateDismissListener implements DialogInterface.OnDismissListener {
    public final CollectionUtils analytics;

    public RateDismissListener(CollectionUtils analytics) {
        this.analytics = analytics;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.analytics.onDismiss();
    }
}
