package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.MyEditText
import app.callbacks.ActionClickListener
import app.callbacks.ActionLambda
import app.callbacks.ActionRunnable
import app.callbacks.FeedbackLayoutListener
import app.callbacks.ViewClickHandler
import app.ui.binding.NoteEditorBinding
import app.startup.StringDecoder
import app.util2.AppHelper
import launchers.CoroutineLaunchers
import layoutsetup.LayoutSetup
import paste.PasteListener
import display.WindowSetup
import support.ViewLookup

class FeedbackActivity : HostActivity() {
    // Binds the layout's views; a missing view fails with its resource name.
    val binding: NoteEditorBinding by a_2 { activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296316
        if ((ViewLookup.findChildView(2131296316, view) as TextView?) != null) {
            val rootLayout = view as ConstraintLayout
            id = 2131296611
            val sendLayout = ViewLookup.findChildView(2131296611, view) as ConstraintLayout?
            if (sendLayout != null) {
                id = 2131296624
                if ((ViewLookup.findChildView(2131296624, view) as ConstraintLayout?) != null) {
                    id = 2131296718
                    val editText = ViewLookup.findChildView(2131296718, view) as MyEditText?
                    if (editText != null) {
                        id = 2131296803
                        val backIcon = ViewLookup.findChildView(2131296803, view) as ImageView?
                        if (backIcon != null) {
                            id = 2131297186
                            val scrollView = ViewLookup.findChildView(2131297186, view) as ScrollView?
                            if (scrollView != null) {
                                id = 2131297316
                                val sendText = ViewLookup.findChildView(2131297316, view) as TextView?
                                if (sendText != null) {
                                    return@a_2 NoteEditorBinding(rootLayout, sendLayout, editText, backIcon, scrollView, sendText)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    var keyboardHeight: Int = 0

    override fun getLayoutId(): Int {
        return 2131492898
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        WindowSetup.setup(this)
        LayoutSetup.apply(this)
        CoroutineLaunchers.setThrottledClickListener(binding.sendLayout, 600L, ViewClickHandler(this, 0))
        CoroutineLaunchers.setThrottledClickListener(binding.backIcon, 600L, ActionLambda(this, 0))
        binding.editText.setPasteListener(object : PasteListener {
            override fun onPaste() {
                focusEditTextAtEnd()
            }
        })
        binding.editText.setOnClickListener(ActionClickListener(this, 1))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                focusEditTextAtEnd()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        val decorView = window.decorView
        val rect = Rect()
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(FeedbackLayoutListener(decorView, rect, this))
        focusEditTextAtEnd()
        updateSendButton()
    }

    override fun getRootView(): View {
        return binding.rootLayout
    }

    fun updateSendButton() {
        if (binding.editText.text?.trim().toString().length == 0
            || binding.editText.text.toString() == getString(R.string.feedback_note)
        ) {
            binding.sendLayout.setClickable(false)
            binding.sendText.setAlpha(0.3f)
        } else {
            binding.sendLayout.setClickable(true)
            binding.sendText.setAlpha(1.0f)
        }
    }

    fun focusEditTextAtEnd() {
        if (binding.editText.selectionStart == binding.editText.length()) {
            binding.scrollView.post(ActionRunnable(this, 1))
        } else {
            binding.editText.requestFocus()
        }
        updateSendButton()
    }

    companion object {
    }
}
