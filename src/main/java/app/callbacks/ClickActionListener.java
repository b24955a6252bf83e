/*
 * On variant 0, the click opens the Google Mobile Ads inspector from the debug screen; other
 * variants pass the target and view to fax.c. Opening runs under the lock object in manager.h. The
 * client in manager.i is created on first use, the dispatcher is stored in manager.j, and then zzt
 * is called. A RemoteException is logged and turned into an AdInspectorError with code 0.
 */
package app.callbacks;

import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import app.adsinternal.InspectorCallback;
import app.adsinternal.InspectorClientCreator;
import app.reflect.PropertyRef;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

import com.bytedance.sdk.openadsdk.common.fax;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.client.zzdb;
import com.google.android.gms.ads.internal.client.zzex;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class ClickActionListener implements View.OnClickListener {
    public final int variant;
    public final KeyEvent.Callback target;

    public ClickActionListener(KeyEvent.Callback callback, int i) {
        variant = i;
        target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                DebugActivity activity = (DebugActivity) target;
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // The dispatcher's close handler casts its target to DebugActivity, which this
                // activity satisfies.
                CallbackDispatcher callback = new CallbackDispatcher(activity, 0);
                zzex manager = zzex.c();
                synchronized (manager.h) {
                    // the inspector client is created lazily on first use
                    if (manager.i == null) {
                        manager.i = (zzdb) new InspectorClientCreator(zzbb.g.b, activity).create(activity, false);
                    }
                    zzdb client = manager.i;
                    // If creation yields null, the click does nothing and no callback is stored.
                    if (client != null) {
                        manager.j = callback;
                        try {
                            client.zzt(new InspectorCallback());
                        } catch (RemoteException e) {
                            zzo.c("Unable to open the ad inspector.");
                            AdInspectorError error = new AdInspectorError(0, "Ad inspector had an internal error.", "com.google.android.gms.ads", null);
                            callback.b(error);
                        }
                    }
                }
                return;
            default:
                // Any variant other than 0 requires the target to be a fax.
                fax.c((fax) target, view);
                return;
        }
    }
}
