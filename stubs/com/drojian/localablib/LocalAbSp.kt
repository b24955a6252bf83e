// Stand-in for the drojian local A/B-test store (LocalAbSp): the variations picked on this device, kept in their own SharedPreferences file.
package com.drojian.localablib

import android.content.Context
import core.AppContextHolder
import prefs.PrefsWrapper

object LocalAbSp {
    private const val FILE_NAME = "local_ab_sp"

    fun wrapper(): PrefsWrapper? =
        PrefsWrapper(AppContextHolder.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
}
