/*
 * Gives subclass screens a root-view hook; after creation, a non-null root gets top padding for
 * the status bar.
 */
package base

import android.os.Bundle
import android.view.View
import app.util2.AppHelper

abstract class HostActivity : BaseActivity() {
    open fun getRootView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getRootView()?.let { AppHelper.applyStatusBarPaddingTop(it) }
    }
}
