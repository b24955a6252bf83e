/*
 * TaskRunnable3 is a Runnable whose kind code selects one action on two values. Kinds 0 to 3
 * forward the values to static helpers. Kinds 5 to 7 and the fallback report an error through a
 * presenter's callback. Kind 4 loads a stored App Check token into a token store's cache, then
 * completes a TaskCompletionSource with a null result, also when no token is stored or its type
 * name cannot be parsed.
 */
package app.dispatch2

import android.util.Log
import callbacks.ResultCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.Ik
import com.inmobi.media.V1_2
import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import errors.ErrorResponse
import errors.ErrorResult
import errors.ExceptionError
import presenter.ErrorPresenter
import requestcallback.RequestCallbackPresenter
import selector.SelectorPresenter
import tokens.AppCheckToken
import tokens.AppCheckTokenStore
import tokens.TokenTypeHolder

class TaskRunnable3(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Ik.a(first as Ik, second as V1_2)
            }
            1 -> {
                l1_2.a(first as l1_2, second as gi)
            }
            2 -> {
                na_2.b(first as na_2, second as AdMetaInfo)
            }
            3 -> {
                xa_2.b(first as xa_2, second as String)
            }
            4 -> {
                val tokenStore = first as AppCheckTokenStore
                val logTag = TokenTypeHolder.logger.tag
                val preferences = tokenStore.storage.preferences
                // Both the token type and the token must be present; if either is missing, nothing
                // is parsed and the store's cached token stays as it was.
                val tokenTypeString = preferences.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val token = preferences.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                val storedToken = if (tokenTypeString != null && token != null) {
                    try {
                        // The stored type name is mapped to a TokenType constant and dispatched on
                        // its ordinal: ordinal 0 uses parseDefault, 1 uses parseAlternate, and any
                        // further constant is logged and yields null.
                        when (TokenTypeHolder.TokenType.valueOf(tokenTypeString).ordinal) {
                            0 -> {
                                AppCheckToken.parseDefault(
                                    token)
                            }
                            1 -> {
                                AppCheckToken.parseAlternate(
                                    token)
                            }
                            else -> {
                                Log.e(
                                    logTag,
                                    "Reached unreachable section in #retrieveAppCheckToken()",
                                    null)
                                null
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException, for example from valueOf with a name that
                        // matches no constant, also removes both stored keys, so the same bad
                        // entry is not read again.
                        Log.e(
                            logTag,
                            "Failed to parse TokenType of stored token " +
                                " with type [" +
                                tokenTypeString +
                                "] with exception: " +
                                e.message,
                            null)
                        preferences.get().edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE")
                            .apply()
                        null
                    }
                } else {
                    null
                }
                // A null result leaves any earlier cachedToken in place rather than clearing it.
                if (storedToken != null) {
                    tokenStore.cachedToken = storedToken
                }
                (second as TaskCompletionSource<Void?>)
                    .setResult(null)
            }
            5 -> {
                val presenter = first as ErrorPresenter
                presenter.callback.onError(
                    second as ErrorResult)
            }
            6 -> {
                val presenter = first as RequestCallbackPresenter
                presenter.callback.onError(second as ErrorResponse)
            }
            7 -> {
                val presenter = first as RequestCallbackPresenter
                val error = second as Throwable
                // Only the throwable's message, which may be null, is kept in the ExceptionError.
                presenter.callback.onError(
                    ExceptionError(
                        error.message))
            }
            else -> {
                // Any kind outside 0 to 7 casts the first value to SelectorPresenter and passes
                // the value held in the second object's a field, possibly null, to its callback as
                // an error.
                val presenter = first as SelectorPresenter
                val exceptionRef = second as kotlin.jvm.internal.t_2<Any?>
                (presenter.callback as ResultCallback<Any?, Any?>)
                    .onError(exceptionRef.a)
            }
        }
    }
}
