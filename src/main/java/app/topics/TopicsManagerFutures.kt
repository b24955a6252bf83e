/*
 * Picks a Topics API wrapper for the device and exposes its suspend getTopics call as a
 * ListenableFuture. from chooses the wrapper or returns null when none applies. getTopicsAsync
 * runs the request in a coroutine on the main dispatcher.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {
    class Api33Ext4JavaImpl(val topicsManager: androidx.privacysandbox.ads.adservices.topics.TopicsManager) : TopicsManagerFutures() {
        fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // The Deferred from async is handed to R1.b_2.a, whose result is returned as the
            // future.
            return R1.b_2.a(
                CoroutineScope(Dispatchers.Main).async {
                    topicsManager.getTopics(request)
                }
            )
        }
    }

    companion object {
        fun from(context: Context): Api33Ext4JavaImpl? {
            // Below SDK 30 the level counts as 0, so null is returned. A level of 5 or more uses
            // V1.g_2, and exactly 4 uses V1.e_2.
            val topicsImpl: androidx.privacysandbox.ads.adservices.topics.TopicsManager? = when {
                (if (Build.VERSION.SDK_INT >= 30) Q1.a_2.a.a() else 0) >= 5 -> {
                    val manager = context.getSystemService(TopicsManager::class.java) as TopicsManager
                    V1.g_2(manager)
                }

                (if (Build.VERSION.SDK_INT >= 30) Q1.a_2.a.a() else 0) == 4 -> {
                    val manager = context.getSystemService(TopicsManager::class.java) as TopicsManager
                    V1.e_2(manager)
                }

                else -> null
            }
            return topicsImpl?.let { Api33Ext4JavaImpl(it) }
        }
    }
}
