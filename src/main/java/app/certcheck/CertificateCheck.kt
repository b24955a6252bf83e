package app.certcheck

import android.content.Context
import signature.SigningCheck

object CertificateCheck : SigningCheck() {
    fun signature(context: Context): String = read(context)
}
