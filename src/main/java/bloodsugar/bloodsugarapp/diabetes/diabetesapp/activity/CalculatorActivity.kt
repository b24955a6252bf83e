/*
 * Converts a reading both ways between mmol/L and mg/dL as the user types. Each field's watcher
 * rewrites the other field through convert, rounding half up.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import java.math.BigDecimal
import java.math.RoundingMode

class CalculatorActivity : HostActivity() {
    /**
     * Set while convert writes the other field, so the watcher that setText fires there returns at
     * once instead of converting back.
     */
    private var updating = false

    override fun getLayoutId(): Int = R.layout.activity_calculator

    override fun initViews(savedInstanceState: Bundle?) {
        val mmol = findViewById<EditText>(R.id.et_calculator_mmol)
        val mgdl = findViewById<EditText>(R.id.et_calculator_mgdl)
        mmol.doAfterTextChanged { convert(it.toString(), mgdl, MGDL_PER_MMOL, 0) }
        // mg/dL to mmol/L keeps one decimal: 100 gives 5.555… and shows 5.6. The line above keeps
        // whole mg/dL, so 5.5 gives 99.
        mgdl.doAfterTextChanged { convert(it.toString(), mmol, 1 / MGDL_PER_MMOL, 1) }
    }

    override fun getRootView(): View = findViewById(R.id.ll_calculator)

    private fun convert(text: String, target: EditText, factor: Double, scale: Int) {
        if (updating) return
        updating = true
        // Empty or unparsable text, such as a lone dot, clears the other field.
        val value = text.toDoubleOrNull()
        target.setText(if (value == null) "" else BigDecimal.valueOf(value * factor).setScale(scale, RoundingMode.HALF_UP).toPlainString())
        updating = false
    }

    companion object {
        const val MGDL_PER_MMOL = 18.0

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CalculatorActivity::class.java))
        }
    }
}
