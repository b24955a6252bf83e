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
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            int i = message.what;
            StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int isGooglePlayServicesAvailable = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.context;
        int isGooglePlayServicesAvailable2 = googleApiAvailability.isGooglePlayServicesAvailable(context, isGooglePlayServicesAvailable);
        AtomicBoolean utilFlag = GooglePlayServicesUtilLight.a;
        // Only user-resolvable error codes get a notification
        if (isGooglePlayServicesAvailable2 != 1 && isGooglePlayServicesAvailable2 != 2 && isGooglePlayServicesAvailable2 != 3 && isGooglePlayServicesAvailable2 != 9) {
            return;
        }
        Intent resolutionIntent = googleApiAvailability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable2, "");
        googleApiAvailability.i(context, isGooglePlayServicesAvailable2, resolutionIntent == null ? null : PendingIntent.getActivity(context, 0, resolutionIntent, 201326592));
    }
}
