/*
 * Runs one of three jobs chosen by kind, casting the three untyped constructor values to what that
 * job needs. Kind 0 wraps a handler and a queue entry and hands them to the queue's executor. Kind
 * 1 forwards an event to a dispatcher. Any other kind downloads an image over HTTP, scales it and
 * reports the bitmap or a failure through NativeAdPopulator. A 302 response starts a fresh task
 * for the redirect target on a new thread.
 */
package app.image

import app.ads.NativeAdPopulator
import app.dispatch2.CallbackRunnable
import app.dispatch2.DelegatingRunnable
import app.events.EventDispatcher
import app.events.EventTarget
import app.startup.StringDecoder
import app.ui.handlers.BitmapCallback
import app.ui.handlers.RecordOpenCallback
import app.ui.handlers.TaskQueue
import app.util.BitmapUtils
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

// 按 kind 执行任务：0 提交到执行器，1 分发事件，其他值加载网络图片
class ImageLoadTask(val target: Any?, val context: Any?, val callback: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Kind must match the argument order. For kinds 0 and 1 a wrong cast throws
        // ClassCastException outside any try, and for other kinds the url and listener casts also
        // come before the try.
        when (kind) {
            0 -> {
                val queue = target as RecordOpenCallback
                val task = callback as TaskQueue.Entry
                val handler = context as Runnable
                queue.executor.execute(DelegatingRunnable(4, handler, task))
            }
            1 -> {
                val event = target as EventDispatcher.Event
                val dispatcher = context as EventDispatcher
                val eventTarget = callback as EventTarget
                dispatcher.dispatch(event.index, event.payload, eventTarget)
            }
            else -> {
                val url = target as String
                val listener = callback as BitmapCallback
                var inputStream: InputStream? = null
                try {
                    val myUrl = URL(url)
                    val conn = myUrl.openConnection() as HttpURLConnection
                    // The connect timeout is 10 seconds and the read timeout 30 seconds; running
                    // out of either throws into the catch, which reports failure.
                    conn.setConnectTimeout(10000)
                    conn.setReadTimeout(30000)
                    conn.setRequestMethod(StringDecoder.decode("", ""))
                    val response = conn.responseCode
                    val context = context as Context
                    if (response == 200) {
                        inputStream = conn.inputStream
                        var bitmap = BitmapFactory.decodeStream(inputStream)

                        // A stream that doesn't decode, or gives zero width or height, counts as a
                        // failure, and the check keeps the division below from using a zero width.
                        if (bitmap != null && !bitmap.isRecycled && bitmap.width != 0 && bitmap.height != 0) {
                            // 根据宽度比例缩放
                            val scaleWidth = context.resources.getDimension(R.dimen.dimens_60dp) / bitmap.width
                            val scaleHeight = scaleWidth

                            // 进行缩放
                            bitmap = BitmapUtils.scale(bitmap, scaleWidth, scaleHeight)

                            if (bitmap != null && !bitmap.isRecycled) {
                                NativeAdPopulator.post(CallbackRunnable(11, listener, bitmap))
                            } else {
                                NativeAdPopulator.notifyFailure(listener)
                            }
                        } else {
                            NativeAdPopulator.notifyFailure(listener)
                        }
                    } else if (response == 302) {
                        val redirectUrl = conn.getHeaderField(StringDecoder.decode("", ""))
                        // The redirect is refused only when the location is empty or equal to the
                        // current URL; earlier URLs in a chain are not compared.
                        if (!TextUtils.isEmpty(redirectUrl) && redirectUrl != url) {
                            // The follow-up task gets the same listener and reports the outcome
                            // itself, so this task reports nothing more and only disconnects.
                            val thread = Thread( ImageLoadTask(redirectUrl, context, listener, 2))
                            thread.start()
                        } else {
                            NativeAdPopulator.notifyFailure(listener)
                        }
                    } else {
                        NativeAdPopulator.notifyFailure(listener)
                    }
                    conn.disconnect()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    NativeAdPopulator.notifyFailure(listener)
                } finally {
                    // The stream is closed on every path, exceptions included; errors from close
                    // are printed and not reported.
                    if (inputStream != null) {
                        try {
                            inputStream!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
