/*
 * Adapts one target object to several callback interfaces. Each method casts target to the type it
 * needs: a continuation for the credential result callbacks, a String for getTag, an a_2 instance
 * for b, d and e, and a NativeAdView for zza. A call whose cast does not match the stored object
 * throws ClassCastException. The continuation methods resume only while it is still active, and
 * the a_2 methods do their work while holding that object's m lock. The consent failure path logs
 * the failure and clears the shared ConsentState.
 */
package app.ads.bridge

import android.os.Bundle
import android.os.RemoteException
import app.startup.StringDecoder
import callbacks.TagCallback
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.internal.client.zzfe
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.zzbke
import com.google.android.gms.internal.ads.zzbkw
import common.ErrorLogger
import consent.ConsentFormError
import consent.ConsentFormLoadFailureListener
import credential.ResponseEvent
import credential.ResultCallback
import credentialerror.ErrorEvent
import kotlinx.coroutines.CancellableContinuation
import loaded.LoadResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallbackAdapter(val target: Any) : ConsentFormLoadFailureListener, TagCallback, zzbke, zabz,
    ResultCallback<ResponseEvent, ErrorEvent> {
    /**
     * Ends the suspended credential request with the error as its exception. The isActive check
     * skips continuations that were already resumed or cancelled, so a late or repeated callback
     * does nothing.
     */
    override fun onErrorEvent(error: ErrorEvent) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<ResponseEvent>
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }
    /**
     * Sets k to ConnectionResult.f and then calls a_2.k under the lock. These are the same two
     * steps that e performs with the result it receives.
     */
    override fun b(bundle: Bundle?) {
        val client = target as a_2
        val m = client.m
        m.lock()
        try {
            client.k = ConnectionResult.f
            a_2.k(client)
        } finally {
            m.unlock()
        }
    }
    override fun getTag(): String {
        return target as String
    }
    /**
     * Alternates on l. When l is set, it clears l, forwards cause and flag to b.d, and resets k
     * and j. When l is clear, it sets l and reports the suspension to d.
     */
    override fun d(cause: Int, flag: Boolean) {
        val client = target as a_2
        val m = client.m
        m.lock()
        try {
            if (client.l) {
                client.l = false
                client.b.d(cause, flag)
                client.k = null
                client.j = null
            } else {
                client.l = true
                client.d.onConnectionSuspended(cause)
            }
        } finally {
            m.unlock()
        }
    }
    override fun e(result: ConnectionResult?) {
        val client = target as a_2
        val m = client.m
        m.lock()
        try {
            client.k = result
            a_2.k(client)
        } finally {
            m.unlock()
        }
    }
    override fun onAdLoaded(loadResult: LoadResult?) {}
    /**
     * Logs a message built from a decoded prefix and the form's message, or a decoded fallback
     * when formError is null. It then drops every reference ConsentState holds, including current.
     */
    override fun onConsentFormLoadFailure(formError: ConsentFormError?) {
        val fallbackMessage = StringDecoder.decode("", "")
        val errorMessage = if (formError != null) {
            StringDecoder.decode("", "") + formError.message
        } else {
            fallbackMessage
        }
        ErrorLogger.getInstance()
        ErrorLogger.log(errorMessage)
        val state = ConsentState.getInstance()
        state.consentForm = null
        state.listener = null
        state.activity = null
        ConsentState.current = null
    }
    override fun onResult(result: ResponseEvent) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<ResponseEvent>
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
    /**
     * Passes the content wrapped inside a zzfe, or null, to the view's delegate. Any other
     * MediaContent type is only logged, and a missing delegate ends the call early.
     */
    override fun zza(mediaContent: MediaContent?) {
        val delegate: zzbkw = (target as NativeAdView).b ?: return
        try {
            when (mediaContent) {
                is zzfe -> delegate.zzdD(mediaContent.a)
                null -> delegate.zzdD(null)
                else -> zzo.a("Use MediaContent provided by NativeAd.getMediaContent")
            }
        } catch (e: RemoteException) {
            zzo.d("Unable to call setMediaContent on delegate", e)
        }
    }
}
