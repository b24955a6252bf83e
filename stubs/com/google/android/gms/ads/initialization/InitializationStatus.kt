// Stand-in for Google Mobile Ads' initialization status and its listener.
package com.google.android.gms.ads.initialization

fun interface InitializationStatus {
    fun getAdapterStatusMap(): Map<String, Any>
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
