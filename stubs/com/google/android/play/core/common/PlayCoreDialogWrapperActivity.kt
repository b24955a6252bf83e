// Stand-in for Play Core's dialog wrapper activity: with no Play Store here it shows nothing, reports back and closes.
package com.google.android.play.core.common

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class PlayCoreDialogWrapperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports code 0 at once and shows none of the dialogs that Play Core would.
        intent.getParcelableExtra<ResultReceiver>("result_receiver")?.send(0, Bundle())
        finish()
    }
}
