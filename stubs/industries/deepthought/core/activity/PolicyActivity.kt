// Stand-in for the industries.deepthought privacy-policy screen base: shows the page at the URL extra in the layout's WebView.
package industries.deepthought.core.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

open class PolicyActivity : AppCompatActivity() {
    protected lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        val progress = findViewById<ProgressBar>(R.id.pb_policy)
        webView = findViewById(R.id.wv_policy)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progress.visibility = View.GONE
            }
        }
        val url = intent.getStringExtra(EXTRA_URL)
        if (url != null) webView.loadUrl(url) else progress.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
