package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util2.AppHelper

open class StatusBarActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.makeStatusBarTransparentEmui(this)
    }
}
