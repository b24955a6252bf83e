package app.bus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class AppEventBus {
    interface Receiver {
        fun getEventTypes(): Array<String>

        fun onEvent(event: String, vararg args: Any)
    }

    private val receivers = CopyOnWriteArrayList<Receiver>()
    private val handler = Handler(Looper.getMainLooper())

    fun register(receiver: Receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver)
    }

    fun unregister(receiver: Receiver) {
        receivers.remove(receiver)
    }

    @Suppress("UNCHECKED_CAST")
    fun post(event: String, vararg args: Any?) {
        handler.post {
            for (receiver in receivers) {
                if (event in receiver.getEventTypes()) receiver.onEvent(event, *(args as Array<out Any>))
            }
        }
    }

    companion object {
        @JvmField
        val instance = AppEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
