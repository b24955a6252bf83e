package app.check

import android.content.Context
import signature.SigningCheck

object ActivityCheck : SigningCheck() {
    fun check(context: Context) = verify(context)
}
