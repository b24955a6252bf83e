package shared

import android.util.Log

object SerializableState {
    @JvmStatic
    fun logError(message: String) {
        Log.e("InstallReferrer", message)
    }
}
