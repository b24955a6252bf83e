package app.callbacks

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import app.consent.ConsentManager
import app.flags.ConsentState
import app.prefs.NotesPreferences
import app.targetrange.DialogResultListener
import app.tracker.EventTransformer
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity
import com.google.android.gms.ads.internal.overlay.zzm
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzbkg
import com.google.android.gms.internal.ads.zzclh
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import java.io.IOException
import java.util.Objects

class CallbackAdapter(
    val target: Any
) : DialogResultListener, a0.t_2, P6.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, zzbkg, zaj, zabz, zzclh {

    constructor() : this(LinkedHashSet<Any?>())

    constructor(name: String) : this(name as Any)

    override fun onDialogResult(result: Boolean) {
        val activity: EditAddNotesActivity = target as EditAddNotesActivity
        if (result) {
            NotesPreferences.instance.saveNotes(activity.currentNotesText())
        }
        EditAddNotesActivity.finishEditing(activity)
    }

    override fun b(bundle: Bundle?) {
        val clientSettings: a_2 = target as a_2
        clientSettings.m.lock()
        try {
            val hint = clientSettings.i
            if (hint == null) {
                clientSettings.i = bundle
            } else if (bundle != null) {
                hint.putAll(bundle)
            }
            clientSettings.j = ConnectionResult.f
            a_2.k(clientSettings)
        } finally {
            clientSettings.m.unlock()
        }
    }

    override fun c(bundle: Bundle?) {
        val listener = target as C6.a_2
        listener.d("clx", "_ae", bundle)
    }

    override fun d(cause: Int, reconnect: Boolean) {
        val lock: a_2 = target as a_2
        lock.m.lock()
        try {
            if (!lock.l) {
                val currentConnection: ConnectionResult? = lock.k
                if (currentConnection != null && currentConnection.m0()) {
                    lock.l = true
                    lock.e.onConnectionSuspended(cause)
                    return
                }
            }
            lock.l = false
            lock.b.d(cause, reconnect)
            lock.k = null
            lock.j = null
        } finally {
            lock.m.unlock()
        }
    }

    override fun e(connectionResult: ConnectionResult) {
        val lock: a_2 = target as a_2
        lock.m.lock()
        try {
            lock.j = connectionResult
            a_2.k(lock)
        } finally {
            lock.m.unlock()
        }
    }

    fun appendAll(builder: StringBuilder, i: Iterator<*>) {
        try {
            if (i.hasNext()) {
                val first = i.next()
                Objects.requireNonNull(first)
                (builder as Appendable).append(if (first is CharSequence) first else first.toString())
                while (i.hasNext()) {
                    (builder as Appendable).append(target as String)
                    val next = i.next()
                    Objects.requireNonNull(next)
                    (builder as Appendable).append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun g(): Boolean {
        val apiClient = target as zabe
        val dispatcher = apiClient.d
        return dispatcher != null && dispatcher.b()
    }

    override fun h(view: View, insets: a0.O_2): a0.O_2 {
        val layout = target as CollapsingToolbarLayout

        val compatInsets = if (a0.E_2.d_2.b(layout)) insets else null

        if (!Z.b_2.a(layout.y, compatInsets)) {
            layout.y = compatInsets
            layout.requestLayout()
        }

        return insets.a.c()
    }

    fun logSessionEvent(sessionEvent: w7.w_2) {
        val logger = (target as i7.b_2<*>).get() as K4.g_2
        logger
            .a("FIREBASE_APPQUALITY_SESSION", K4.b_2("json"), EventTransformer(this, 6))
            .a(K4.a_2(sessionEvent, K4.d_2.DEFAULT), D7.d_2(7))
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val holder: ConsentManager = target as ConsentManager
        holder.consentForm = form
        ConsentState.formLoaded = true
    }

    override fun zza(scaleType: ImageView.ScaleType?) {
        val delegate = (target as NativeAdView).b
        if (delegate != null && scaleType != null) {
            try {
                delegate.zzdB(ObjectWrapper(scaleType))
            } catch (e: RemoteException) {
                zzo.d("Unable to call setMediaViewImageScaleType on delegate", e)
            }
        }
    }

    override fun zza(
        isSkipped: Boolean,
        revenue: Int,
        currencyCode: String?,
        precision: String?
    ) {
        val callback = (target as zzm).c
        callback?.zzI()
    }
}
