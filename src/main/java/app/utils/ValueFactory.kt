package app.utils

import android.os.Bundle

object ValueFactory {
    @JvmStatic
    fun create() = Bundle()
}
