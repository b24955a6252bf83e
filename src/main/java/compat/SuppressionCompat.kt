package compat

import app.util.exceptions.SuppressionHelper

/**
 * Subclass of [SuppressionHelper] that calls [Throwable.addSuppressed] directly, falling back
 * to the base implementation on SDK versions below 19.
 */
open class SuppressionCompat : SuppressionHelper() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /**
     * Android SDK version read by reflection; null when it is unavailable or not positive.
     */
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = run {
            val sdkInt = try {
                val buildVersion: Class<*> = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildVersion.getField("SDK_INT")
                sdkIntField[null] as? Int
            } catch (ex: Throwable) {
                // ignore
                null
            }
            if (sdkInt != null && sdkInt > 0) sdkInt else null
        }
    }
}
