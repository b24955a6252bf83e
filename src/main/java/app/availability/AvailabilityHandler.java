/*
 * On message code 1, checks Google Play services availability against the client library's own
 * version code and, for the listed error codes, passes the code and a resolution PendingIntent to
 * the availability object's i method; other message codes are logged as warnings and dropped.
 */
package app.availability;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.internal.base.zau;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"HandlerLeak"})
public final class AvailabilityHandler extends zau {
    public final Context context;
    public final GoogleApiAvailability availability;

    public AvailabilityHandler(GoogleApiAvailability availability, Context context) {
        // Falls back to the main looper when the constructing thread has none, so messages are
        // then handled on the main thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // Holds the application context, not the caller's, so a short-lived context such as an
        // activity is not kept alive by this handler.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            int what = message.what;
            StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int minApkVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.context;
        int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context, minApkVersion);
        AtomicBoolean utilFlag = GooglePlayServicesUtilLight.a;
        // Only user-resolvable error codes get a notification
        if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 9) {
            return;
        }
        Intent resolutionIntent = googleApiAvailability.getErrorResolutionIntent(context, errorCode, "");
        // When getErrorResolutionIntent returns null, null is passed in place of a PendingIntent.
        googleApiAvailability.i(context, errorCode, resolutionIntent == null ? null : PendingIntent.getActivity(context, 0, resolutionIntent, 201326592));
    }
}
