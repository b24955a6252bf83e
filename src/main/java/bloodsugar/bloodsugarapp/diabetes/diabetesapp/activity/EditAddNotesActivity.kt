/*
 * Lets the user edit and reorder a list of note entries, each a text with a flag, stored in Prefs
 * as a JSON array. initData fills the notes list from Prefs.notes. initViews runs two integrity
 * checks and then hands that same list to the adapter, a drag helper and the click listeners.
 * notesToJson serializes the list back in the same shape, and onBackPressed compares that text
 * with the stored one to choose between leaving and showing a confirm dialog. callSuperBackPressed
 * lets outside code leave without that comparison.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import app.util2.AppHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import base.HostActivity
import app.ui.binding.ItemListBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditAddNotesAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import app.targetrange.DialogBuilder
import app.ui.handlers.NoteDragCallback
import app.ui.handlers.NoteBindings
import integrity.SignatureCheck
import app.callbacks.NotesSaveAndAccountClickListener
import app.callbacks.UnitAndBackClickListener
import app.callbacks.CallbackAdapter
import app.callbacks.DialogClickListener
import org.json.JSONArray
import org.json.JSONObject
import app.prefs.Prefs
import app.startup.StringDecoder
import verification.SignatureVerifier
import support.ViewLookup
import java.util.Arrays

class EditAddNotesActivity : HostActivity() {
    // Binds the activity's views, failing with the id of the first missing one
    val binding: ItemListBinding by a_2 { activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        // id always holds the view being checked, so when a lookup fails it names the first
        // missing view for the exception below; views checked only for presence are not kept in
        // the binding.
        var id = 2131296281
        val iconImage = ViewLookup.findChildViewById(2131296281, view) as AppCompatImageView?
        if (iconImage != null) {
            id = 2131296387
            if (ViewLookup.findChildViewById(2131296387, view) as AppCompatTextView? != null) {
                id = 2131296391
                val actionButton = ViewLookup.findChildViewById(2131296391, view) as AppCompatButton?
                if (actionButton != null) {
                    id = 2131296596
                    val headerLayout = ViewLookup.findChildViewById(2131296596, view) as ConstraintLayout?
                    if (headerLayout != null) {
                        id = 2131296601
                        if (ViewLookup.findChildViewById(2131296601, view) as ConstraintLayout? != null) {
                            // The root view is cast, not looked up, so a layout whose root is not
                            // a ConstraintLayout fails with ClassCastException instead of the
                            // message below.
                            val rootLayout = view as ConstraintLayout
                            id = 2131296813
                            if (ViewLookup.findChildViewById(2131296813, view) as ImageView? != null) {
                                id = 2131297070
                                val itemRecycler = ViewLookup.findChildViewById(2131297070, view) as RecyclerView?
                                if (itemRecycler != null) {
                                    id = 2131297306
                                    if (ViewLookup.findChildViewById(2131297306, view) as TextView? != null) {
                                        id = 2131297331
                                        val bottomView = ViewLookup.findChildViewById(2131297331, view)
                                        if (bottomView != null) {
                                            return@a_2 ItemListBinding(
                                                iconImage,
                                                actionButton,
                                                headerLayout,
                                                rootLayout,
                                                itemRecycler,
                                                bottomView,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message ends with that view's resource
        // name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
    /**
     * Order is kept because notesToJson writes entries in list order; the adapter is given this
     * same list instance, so whatever it holds at Back time is what gets compared.
     */
    val notes = ArrayList<Pair<String, Boolean>>()

    override fun getLayoutId(): Int = R.layout.addnotes_activity

    override fun initData() {
        try {
            // Entries are appended, not replaced, so running initData twice would duplicate them;
            // through optString and optBoolean, a missing key reads as an empty string or false.
            val jsonArray = JSONArray(Prefs.notes)
            for (i in 0 until jsonArray.length()) {
                val item =
                    Pair(
                        jsonArray.getJSONObject(i).optString(StringDecoder.decode("", "")),
                        jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode("", "")),
                    )
                notes.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // This is a plain string comparison, so it passes only when the stored text exactly equals
        // what notesToJson produces for the current list.
        if (Prefs.notes == notesToJson()) {
            super.onBackPressed()
        } else {
            // create may return null, in which case no dialog appears and the screen stays open.
            DialogBuilder
                .create(
                    this,
                    CallbackAdapter(this),
                    R.string.txt_app_name,
                    R.string.btn_ok,
                    neutralResId = R.string.btn_cancel,
                    negativeResId = 2131820900,
                )?.show()
        }
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Verifies the app signature, comparing either a random prefix or the whole value
        try {
            // Takes a fixed 31-character slice of the signature value; a slice out of range or any
            // other exception lands in the catch and calls fail.
            val signature = SignatureCheck.signature(this).substring(2485, 2516)
            val bytes = signature.toByteArray()
            val expected = "".toByteArray()
            // On an even millisecond, only bytes 0 through a random index below half the length
            // are compared, so a 31-byte slice gives an index from 0 to 14; on an odd millisecond
            // the whole arrays must be equal.
            if (System.currentTimeMillis() % 2L == 0L) {
                val last = SignatureCheck.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > last) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when every
                        // compared byte matched; the mismatch value 16 leaves a nonzero result and
                        // triggers fail.
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Same scheme as the block above, applied to another 31-character slice of
            // SignatureVerifier's value and failing through SignatureVerifier.
            val signature = SignatureVerifier.signature(this).substring(1073, 1104)
            val bytes = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val last = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > last) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        val layoutManager = FlexboxLayoutManager(this)
        // justifyContent is set to 2 only when it differs, so requestLayout runs only on an actual
        // change.
        if (2 != layoutManager.justifyContent) {
            layoutManager.justifyContent = 2
            layoutManager.requestLayout()
        }
        val viewBinding = binding
        val itemRecycler = viewBinding.itemRecycler
        itemRecycler.setLayoutManager(layoutManager)
        val editAddNotesAdapter = EditAddNotesAdapter(this, notes)
        StringDecoder.decode("", "")
        // The drag callback reaches both the adapter and the recycler through NoteBindings; the
        // helper is attached before the adapter is set.
        val itemTouchHelper =
            ItemTouchHelper(
                NoteDragCallback(NoteBindings(editAddNotesAdapter, itemRecycler)),
            )
        itemTouchHelper.attachToRecyclerView(itemRecycler)
        itemRecycler.setAdapter(editAddNotesAdapter)
        viewBinding.iconImage.setOnClickListener(UnitAndBackClickListener(this, 1))
        viewBinding.headerLayout.setOnClickListener(DialogClickListener(this, 1))
        viewBinding.actionButton.setOnClickListener(NotesSaveAndAccountClickListener(this, 0))
    }

    override fun getRootView(): View = binding.rootLayout

    /**
     * Writes each note as one object with the same two keys that initData reads; an empty list
     * gives "[]".
     */
    fun notesToJson(): String {
        val jsonArray = JSONArray()
        for (note in notes) {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode("", ""), note.first)
            jsonObject.put(StringDecoder.decode("", ""), note.second)
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    /**
     * Calls the inherited back handling directly, skipping the unsaved-changes comparison in
     * onBackPressed.
     */
    private fun superBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * Static bridge to superBackPressed for code outside the class, which cannot call the
         * private method.
         */
        @JvmStatic
        fun callSuperBackPressed(activity: EditAddNotesActivity) {
            activity.superBackPressed()
        }
    }
}
