/*
 * Displays a WebView screen with a toolbar on top of PolicyActivity. The base context is wrapped
 * with localeContext first; onCreate then enables edge-to-edge drawing, sends the root's window
 * insets to InsetsListener and styles the toolbar. The binding comes from PolicyBinder, which
 * finds the child views by id in the content root the first time binding is read.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.ui.binding.ToolbarBinding
import app.ui.binding.WebViewBinding
import app.callbacks.PolicyClickDispatcher
import industries.deepthought.core.activity.PolicyActivity
import insets.InsetsListener
import locale.localeContext
import logging.ErrorLogger
import app.util2.AppHelper

class MyPolicyActivity : PolicyActivity() {

    private val binding: WebViewBinding by a_2(PolicyBinder())

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.localeContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.light(0, 0), SystemBarStyle.light(0, 0))
        // binding is first read here, after super.onCreate, so PolicyBinder's lookups and any
        // missing-view exception happen at this point.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener())
        AppHelper.applyToolbarStatusBarInset(binding.webToolbarBinding.toolbar)
        val toolbar = binding.webToolbarBinding.toolbar
        toolbar.setTitle(2131820930)
        toolbar.setTitleTextColor(ResourcesCompat.getColor(toolbar.resources, 2131034835, null))
        toolbar.setBackgroundColor(ResourcesCompat.getColor(toolbar.resources, 2131034139, null))
        val drawable = ContextCompat.getDrawable(this, 2131165435)
        val navigationToolbar = binding.webToolbarBinding.toolbar
        navigationToolbar.navigationIcon = drawable
        // Navigation clicks go to PolicyClickDispatcher, built with this activity and 0.
        navigationToolbar.setNavigationOnClickListener(PolicyClickDispatcher(this, 0))
    }

    private class PolicyBinder : (ComponentActivity) -> WebViewBinding {
        /**
         * Checks the web view, toolbar and progress bar in that order and stops at the first
         * missing one; only with all three present is a binding returned, its root cast to
         * LinearLayout.
         */
        override fun invoke(activity: ComponentActivity): WebViewBinding {
            val view: View = AppHelper.getContentRootView(activity)
            // id of the first missing child, reported in the exception below
            var missingId = 2131296453
            val webView = ErrorLogger.findChildViewById<WebView>(2131296453, view)
            if (webView != null) {
                missingId = 2131296780
                val toolbarView = ErrorLogger.findChildViewById<View>(2131296780, view)
                if (toolbarView != null) {
                    val toolbarBinding = ToolbarBinding(toolbarView as Toolbar)
                    if (ErrorLogger.findChildViewById<ProgressBar>(2131296988, view) != null) {
                        return WebViewBinding(view as LinearLayout, webView, toolbarBinding)
                    }
                    // Example: web view and toolbar found but no progress bar, so missingId moves
                    // to the third id and the exception names that view.
                    missingId = 2131296988
                }
            }
            // getResourceName turns the id into its full resource name, appended to the message
            // prefix.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException(C2.c_2.i("", "") + resourceName)
        }
    }

}
