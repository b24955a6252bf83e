/*
 * Lets the user enter or edit one blood-glucose reading. initData picks the record: one parsed
 * from a JSON intent extra, a copy of the latest stored record, or a default that depends on the
 * unit. initViews then binds it to the date picker, glucose field, condition label, range list and
 * note-count label. Typed glucose text reaches record through hideKeyboard and validateInput,
 * which the save button, the save dialog and the note picker each run first. Selected notes live
 * as a JSON array string in selectedItemsJson, which the picker, the count label and
 * onActivityResult all read and rewrite.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import base.HostActivity

import app.startup.StringDecoder

import signature.IntegrityCheckA
import tamper.IntegrityCheckB
import integrity.IntegrityCheckC
import verification.IntegrityCheckD
import guard.IntegrityCheckE

import views.singleClick

import model.ConditionType

import serialization.RecordJson

import input.DecimalDigitsInputFilter
import input.KeyboardWatcher


import analytics.FbEventHelper

import app.ads2.ResumeAds

import app.callbacks.EditRecordEditorActionListener
import app.callbacks.EditRecordFocusListener
import app.callbacks.MixedActionHandler
import app.callbacks.SaveConfirmListener
import app.callbacks.saveRecordCoroutine

import app.settings.LanguageManager

import localization.formatLocalized
import localization.getLocalized

import settings.AppPrefs
import app.settings.UnitSettings

import app.targetrange.ActiveDialogHolder
import app.targetrange.NotePickerDialog
import app.targetrange.DialogBuilder

import databinding.EditRecordBinding

import glucose.formatGlucoseForUnit
import glucose.formatGlucosePadded
import glucose.roundGlucose
import glucose.roundGlucoseForUnit

import display.WindowSetup

import messages.MessageHelper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.property.viewBinding
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditRangeAdapter

import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Arrays

import org.json.JSONArray

class EditRecordActivity : HostActivity() {

    /**
     * The reading being edited. initData always assigns it, and later methods dereference it with
     * !!, so nothing that uses it may run before initData.
     */
    var record: UserRecord? = null
    /**
     * True only when the record came from the intent extra. It switches the title, shows the
     * delete action, and makes initViews take the date from the record instead of the current
     * time.
     */
    var fromExtras: Boolean = false
    /**
     * The note picker currently on screen, or null. toggleSelectDialog uses this to decide between
     * building a picker and rebuilding one, and onDestroy dismisses it.
     */
    var dialog: NotePickerDialog? = null
    val binding by viewBinding(EditRecordBinding::bind)
    /**
     * JSON array string of the selected note entries. It is null or empty when nothing is
     * selected, and updateCountLabel counts it as zero then.
     */
    var selectedItemsJson: String? = null
    /**
     * When set, it takes precedence over selectedItemsJson as the picker's starting selection. It
     * is cleared right after that picker is shown.
     */
    var pendingSelectionJson: String? = null
    /**
     * The glucose value saved at the first unit switch since the last hideKeyboard. Later switches
     * restart from it, so toggling units back and forth does not pile rounding on rounding.
     */
    var previousBloodSugar: Double? = null
    var keyboardWatcher: KeyboardWatcher? = null
    /**
     * Read from the intent in initData; the methods in this class do not use it.
     */
    var isNewRecord: Boolean = false

    override fun getLayoutId(): Int {
        return 2131492894
    }

    override fun initData() {
        val intent = intent
        // A missing or empty record extra means a new entry. In that case the record is seeded
        // from history, or from a fixed default when there is no history.
        if (intent?.getStringExtra(EXTRA_RECORD).isNullOrEmpty()) {
            record = UserRecord()
            val recordList: List<UserRecord>? = Dao.loadLastXData(1)
            if (!recordList.isNullOrEmpty()) {
                // Works on a copy, so the stored latest record is not changed. It gets a fresh id
                // from the current time, so saving it does not reuse the old record's id.
                val latest: UserRecord = UserRecord(recordList[0])
                latest.setIdByInsertTime(System.currentTimeMillis())
                record = latest
            } else {
                // With no stored records, the default depends on the unit. Unit 0 gets
                // roundGlucose(4.5, 0) and unit 1 gets 80.0. The unit taps below show that unit 1
                // is mg/dL.
                if (UnitSettings.getGlucoseUnit() == 0) {
                    record = UserRecord(roundGlucose(4.5, 0), 0)
                } else {
                    record = UserRecord(80.0, 0)
                }
            }
        } else {
            fromExtras = true
            val parsed: UserRecord = RecordJson.fromJson(intent.getStringExtra(EXTRA_RECORD))
            record = parsed
            // temp1Text of a parsed record carries its note selection. It is copied into
            // selectedItemsJson only when it is non-empty, so an empty value leaves the selection
            // null.
            val hasSelection = !parsed.getTemp1Text().isNullOrEmpty()
            if (hasSelection) {
                val loadedRecord: UserRecord = record!!
                selectedItemsJson = loadedRecord.getTemp1Text()
            }
        }
        intent.getBooleanExtra(EXTRA_FROM_LIST, false)
        isNewRecord = intent.getBooleanExtra(EXTRA_IS_NEW, false)
        val ads = ResumeAds.instance
        ads.load(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Keeps only the selected notes that still exist in the note list held in AppPrefs, and
        // keeps their order. For example, notes ["a","c"] with selection ["a","b","c"] gives
        // ["a","c"].
        if (requestCode == 222) {
            val parsedJson: JSONArray = JSONArray(AppPrefs.getNotes())
            val items = ArrayList<String?>()
            var i = 0
            val size = parsedJson.length()
            while (i < size) {
                items.add(parsedJson.get(i).toString())
                ++i
            }

            // A null selection is treated as an empty array, so the filter then yields "[]" rather
            // than failing.
            val current = if (selectedItemsJson != null) JSONArray(selectedItemsJson) else JSONArray()
            val currentItems = ArrayList<String?>()
            var j = 0
            val curSize = current.length()
            while (j < curSize) {
                currentItems.add(current.get(j).toString())
                ++j
            }

            val resultArray = JSONArray()
            val iter = currentItems.iterator()
            while (iter.hasNext()) {
                val id = iter.next()
                if (items.contains(id)) resultArray.put(id)
            }

            // Writes back an empty "[]" when nothing survives, which updateCountLabel counts as
            // zero.
            selectedItemsJson = resultArray.toString()
            updateCountLabel()
            // Reopens the picker with the filtered selection. If one is already open,
            // toggleSelectDialog dismisses it and builds a new one.
            toggleSelectDialog()
        }

        // Returning from EditTargetRangeActivity (request 333) rebuilds the condition label, unit
        // highlight and range list.
        if (requestCode == 333) refreshViews()
    }

    override fun onBackPressed() {
        // flags is 2, so the low bit tested in saveAndFinish is clear. Back therefore finishes
        // with RESULT_OK and does not store a next condition.
        saveAndFinish(this, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the global-layout registration made in initViews, so the watcher's listener is
        // not left attached to the decor view.
        val watcher = keyboardWatcher
        if (watcher != null) {
            try {
                val window = watcher.activity.window
                if (window != null) {
                    val decorView = window.getDecorView()
                    if (decorView != null) {
                        val vto = decorView.getViewTreeObserver()
                        if (vto != null) {
                            vto.removeOnGlobalLayoutListener(watcher.globalLayoutListener)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Both the shared holder's dialog and this screen's picker are dismissed and cleared, so
        // neither outlives the activity's window.
        val activeDialog = ActiveDialogHolder.dialog
        if (activeDialog != null) {
            activeDialog.dismiss()
        }

        ActiveDialogHolder.dialog = null

        val picker = dialog
        if (picker != null) {
            picker.dismiss()
        }

        dialog = null
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Compare a slice of the app signature with the expected bytes
        try {
            val signature = IntegrityCheckE.getSignature(this).substring(833, 864).toByteArray()
            val expected = "".toByteArray()
            // On an even millisecond, only a random-length prefix is compared byte by byte;
            // otherwise the whole arrays are compared. A mismatch, or any exception such as an
            // out-of-range substring, calls onTampered.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheckE.random.nextInt(0, signature.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        result = 0x8000000
                        break
                    }
                    if (signature[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // result is 0x8000000 only when the loop ran past end without a mismatch, so any
                // other value reports tampering.
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheckE.onTampered()
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheckE.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheckE.onTampered()
        }

        WindowSetup.setup(this)
        val timestamp: Long?
        if (fromExtras) {
            timestamp = record!!.getRecordTime()
        } else {
            timestamp = System.currentTimeMillis()
        }

        binding.datePicker.setDateTime(timestamp!!)
        refreshViews()

        // The length limit follows the unit: 4 characters for unit 0 and 5 for unit 1.
        // onUnitChanged repeats this choice when the unit changes.
        val filters: Array<android.text.InputFilter> =
            if (UnitSettings.getGlucoseUnit() == 0)
                arrayOf<android.text.InputFilter>(
                    DecimalDigitsInputFilter(1, 2, true),
                    android.text.InputFilter.LengthFilter(4)
                )
            else
                arrayOf<android.text.InputFilter>(
                    DecimalDigitsInputFilter(1, 3, true),
                    android.text.InputFilter.LengthFilter(5)
                )

        binding.etBloodSugar.filters = filters

        if (fromExtras) {
            binding.tvTitle.text = getString(2131820718)
            binding.tvDelete.visibility = View.VISIBLE
            // Delete exists only for records that came in through the extra. After the confirm
            // callback runs, finish is delayed by 600 ms on the clicked view.
            binding.tvDelete.singleClick(600L) { v ->
                DeleteDialog.confirm(
                    this@EditRecordActivity,
                    record
                ) {
                    v.postDelayed({ finish() }, 600L)
                    Unit
                }
            }
        } else {
            binding.tvTitle.text = getString(2131820771)
            binding.tvDelete.visibility = View.GONE
        }

        binding.layoutFactors.singleClick(600L) { toggleSelectDialog() }
        binding.ivSettings.singleClick(600L) {
            startActivityForResult(Intent(this, EditTargetRangeActivity::class.java), 333)
        }
        binding.layoutCalculator.singleClick(600L) {
            lifecycleScope.launch {
                FbEventHelper.logScreenView(applicationContext, StringDecoder.decode("", ""))
            }
            CalculatorActivity.start(this)
        }
        binding.layoutSave.singleClick(600L) {
            // Validation, and so the write of the typed value into record, happens on the main
            // thread before the save coroutine starts on Dispatchers.IO.
            hideKeyboard(false)
            lifecycleScope.launch(Dispatchers.IO) { saveRecordCoroutine(this@EditRecordActivity) }
        }

        binding.etBloodSugar.setText(formatGlucoseForUnit(record!!.getBloodSugar()))
        binding.etBloodSugar.setOnFocusChangeListener(EditRecordFocusListener(this))
        binding.etBloodSugar.setOnEditorActionListener(EditRecordEditorActionListener(this))
        // Each unit label acts only when it is not the current unit, so tapping the active unit
        // does nothing.
        binding.tvUnitMgDl.setOnClickListener { view ->
            if (UnitSettings.getGlucoseUnit() == 0) {
                UnitSettings.setGlucoseUnit(1)
                onUnitChanged(1)
            }
        }
        binding.tvUnitMmol.setOnClickListener { view ->
            if (UnitSettings.getGlucoseUnit() == 1) {
                UnitSettings.setGlucoseUnit(0)
                onUnitChanged(0)
            }
        }

        binding.layoutOptions.setOnClickListener {
            ConditionPickerDialog.show(this)
        }

        // Posted so the cursor moves to the end after the field has been laid out with its initial
        // text.
        binding.layoutContent.post {
            binding.etBloodSugar.setSelection(binding.etBloodSugar.text.toString().length)
        }

        // The watcher's global layout listener is added here and removed in onDestroy; the two
        // must stay paired.
        val watcher = KeyboardWatcher(this)
        keyboardWatcher = watcher
        // Listener handed to the keyboard watcher
        val listener = object : Object() {
        }
        try {
            watcher.listener = listener
            val window = watcher.activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    val vto = decorView.viewTreeObserver
                    if (vto != null) {
                        vto.addOnGlobalLayoutListener(watcher.globalLayoutListener)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val categoryShow = FbEventHelper.categoryShow
        FbEventHelper.sendEvent(applicationContext, categoryShow, FbEventHelper.categoryPrefix, "")
        FbEventHelper.logEventIfEnabled(applicationContext, categoryShow, StringDecoder.decode("", ""))
        FbEventHelper.logEventFirebase(applicationContext, StringDecoder.decode("", ""))
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Returns true when the field text was replaced: on empty or rejected text, or when the value
     * is clamped to the 18.0 or 630.0 limits. After any branch, record takes the rounded value now
     * in the field, and the views are refreshed.
     */
    fun validateInput(): Boolean {
        var wasModified = false
        try {
            val input: String = binding.etBloodSugar.text.toString()
            // Empty or rejected text restores the record's current value rather than a limit.
            if (input.isEmpty() || input.contains(StringDecoder.decode("", ""), false)
                || input.endsWith(StringDecoder.decode("", ""))
            ) {
                MessageHelper.show(
                    this,
                    window.decorView as ViewGroup,
                    formatLocalized(
                        LanguageManager.instance,
                        2131820927,
                        this,
                        formatGlucoseForUnit(18.0) + "~" + formatGlucoseForUnit(630.0) + " " + getString(
                            UnitSettings.getUnitLabel()
                        )
                    )
                )
                binding.etBloodSugar.setText(formatGlucoseForUnit(record!!.getBloodSugar()))
                binding.etBloodSugar.setSelection(binding.etBloodSugar.getText().toString().length)
                wasModified = true
            } else if (roundGlucoseForUnit(
                    input.toDouble()
                ) < 18.0
            ) {
                MessageHelper.show(
                    this,
                    window.decorView as ViewGroup,
                    formatLocalized(
                        LanguageManager.instance,
                        2131820927,
                        this,
                        formatGlucoseForUnit(18.0) + "~" + formatGlucoseForUnit(630.0) + " " + getString(
                            UnitSettings.getUnitLabel()
                        )
                    )
                )
                // Below range, the field is set to formatGlucoseForUnit(18.0). Above range, it is
                // set to formatGlucoseForUnit(630.0). The parse that follows reads the clamped
                // text.
                binding.etBloodSugar.setText(formatGlucoseForUnit(18.0))
                binding.etBloodSugar.setSelection(binding.etBloodSugar.getText().toString().length)
                wasModified = true
            } else if (roundGlucoseForUnit(
                    input.toDouble()
                ) > 630.0
            ) {
                MessageHelper.show(
                    this,
                    window.decorView as ViewGroup,
                    formatLocalized(
                        LanguageManager.instance,
                        2131820927,
                        this,
                        formatGlucoseForUnit(18.0) + "~" + formatGlucoseForUnit(630.0) + " " + getString(
                            UnitSettings.getUnitLabel()
                        )
                    )
                )
                binding.etBloodSugar.setText(formatGlucoseForUnit(630.0))
                binding.etBloodSugar.setSelection(binding.etBloodSugar.getText().toString().length)
                wasModified = true
            }
            record!!.setBloodSugar(roundGlucoseForUnit(binding.etBloodSugar.getText().toString().toDouble()))
            refreshViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return wasModified
    }

    /**
     * The first switch saves the record's value. Later switches restore it first, so each reformat
     * starts from the same figure and not from the previous conversion.
     */
    fun onUnitChanged(unit: Int) {
        if (previousBloodSugar == null)
            previousBloodSugar = record!!.getBloodSugar()
        else
            record!!.setBloodSugar(previousBloodSugar!!)

        val filters = if (unit == 0)
            arrayOf<android.text.InputFilter>(
                DecimalDigitsInputFilter(1, 2, true),
                android.text.InputFilter.LengthFilter(4)
            )
        else
            arrayOf<android.text.InputFilter>(
                DecimalDigitsInputFilter(1, 3, true),
                android.text.InputFilter.LengthFilter(5)
            )
        binding.etBloodSugar.filters = filters

        // The record is set from the formatted text, so it holds the same rounded value the user
        // sees.
        val newValue = formatGlucosePadded(record!!.getBloodSugar(), unit)
        binding.etBloodSugar.setText(newValue)
        record!!.setBloodSugar(roundGlucoseForUnit(newValue.toDouble()))
        refreshViews()
    }

    /**
     * Always clears previousBloodSugar and validates the field. The soft keyboard is hidden only
     * when clearFocus is true and the window has a token.
     */
    fun hideKeyboard(clearFocus: Boolean) {
        previousBloodSugar = null
        validateInput()
        if (clearFocus) {
            val token = window?.decorView?.windowToken
            if (token != null) {
                val imm = getSystemService(StringDecoder.decode("", "")) as InputMethodManager?
                imm?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
        }
    }

    /**
     * The labels array has one slot per ConditionType except ALL, at index ordinal - 1. The
     * record's condition then indexes it directly. For example, with ALL, X, Y, condition 1 shows
     * Y's label. This holds only while ALL has ordinal 0.
     */
    fun refreshViews() {
        val conditionIndex: Int = record!!.getCondition()
        val labels = arrayOfNulls<String>(ConditionType.values().size - 1)
        val allTypes: Array<ConditionType> = ConditionType.values()
        val conditionTypes: MutableList<ConditionType> = mutableListOf()
        for (ct in allTypes) {
            if (ct != ConditionType.ALL) {
                conditionTypes.add(ct)
            }
        }
        for (ct in conditionTypes) {
            labels[ct.ordinal - 1] = getLocalized(
                LanguageManager.instance,
                ct.nameRes,
                this
            )
        }
        binding.tvCondition.text = labels[conditionIndex]
        // Swaps the two background and color resources between the unit labels, so the active unit
        // looks different from the other.
        if (UnitSettings.getGlucoseUnit() == 1) {
            binding.tvUnitMgDl.setBackgroundResource(2131165340)
            binding.tvUnitMgDl.setTextColor(ResourcesCompat.getColor(getResources(), 2131034835, null))
            binding.tvUnitMmol.setBackgroundResource(2131165331)
            binding.tvUnitMmol.setTextColor(ResourcesCompat.getColor(getResources(), 2131034836, null))
        } else {
            binding.tvUnitMmol.setBackgroundResource(2131165340)
            binding.tvUnitMmol.setTextColor(ResourcesCompat.getColor(getResources(), 2131034835, null))
            binding.tvUnitMgDl.setBackgroundResource(2131165331)
            binding.tvUnitMgDl.setTextColor(ResourcesCompat.getColor(getResources(), 2131034836, null))
        }
        // A new adapter is bound on each refresh so the range list reflects the current record and
        // unit.
        val adapter = EditRangeAdapter(this, record!!)
        binding.rvRange.adapter = adapter
        updateCountLabel()
    }

    /**
     * After the checks and validation, this always ends with a freshly built picker showing. An
     * open picker is dismissed, and the method calls itself once to build the replacement.
     */
    fun toggleSelectDialog() {
        // Compare a slice of the app signature with the expected bytes
        try {
            val signature = IntegrityCheckC.getSignature(this).substring(1746, 1777).toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheckC.random.nextInt(0, signature.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        result = 0x8000000
                        break
                    }
                    if (signature[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheckC.onTampered()
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheckC.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheckC.onTampered()
        }
        try {
            val signature = IntegrityCheckD.getSignature(this).substring(2070, 2101).toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheckD.random.nextInt(0, signature.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        result = 0x8000000
                        break
                    }
                    if (signature[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheckD.onTampered()
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheckD.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheckD.onTampered()
        }

        hideKeyboard(true)
        if (dialog == null) {
            // The starting selection is pendingSelectionJson, then selectedItemsJson, then a
            // decoded fallback.
            val text: String = pendingSelectionJson ?: selectedItemsJson ?: StringDecoder.decode("", "")
            dialog = NotePickerDialog(
                this,
                text
            ) { selectedJson, _ ->
                selectedItemsJson = selectedJson
                updateCountLabel()
                Unit
            }
            dialog!!.show()
            pendingSelectionJson = null
        } else {
            dialog!!.dismiss()
            dialog = null
            // This call sees dialog as null, so it cannot recurse again.
            toggleSelectDialog()
        }
    }

    /**
     * A count above 1 uses the plural string and exactly 1 uses the singular string; both receive
     * the count as text. Zero uses a separate string and icon.
     */
    fun updateCountLabel() {
        val count =
            if (selectedItemsJson.isNullOrEmpty()) {
                JSONArray()
            } else {
                JSONArray(selectedItemsJson)
            }.length()
        if (count > 0) {
            if (count > 1)
                binding.tvFactorCount.text = getString(2131821145, count.toString())
            else
                binding.tvFactorCount.text = getString(2131820544, count.toString())
            binding.ivFactorIcon.setImageResource(2131165492)
        } else {
            binding.tvFactorCount.text = getString(2131820903)
            binding.ivFactorIcon.setImageResource(2131165490)
        }
    }

    companion object {
        @JvmField
        val EXTRA_RECORD: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FROM_LIST: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_IS_NEW: String = StringDecoder.decode("", "")

        // Bit 1 of flags also stores the next condition before finishing
        fun saveAndFinish(editRecordActivity: EditRecordActivity, flags: Int) {
            // Only the lowest bit of flags is tested here. Odd flags store the record's condition
            // + 1 before finishing.
            if ((flags and 1) != 0) {
                AppPrefs.setCondition(editRecordActivity.record!!.getCondition() + 1)
            }

            // -1 is Activity.RESULT_OK, so the caller always sees success.
            editRecordActivity.setResult(-1)
            editRecordActivity.finish()
        }

        fun showSaveRecordDialog(
            editRecordActivity: EditRecordActivity,
            record: UserRecord?,
        ) {
            // Compare slices of the app signature with the expected bytes
            try {
                val signature = IntegrityCheckA.getSignature(editRecordActivity).substring(2146, 2177).toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = IntegrityCheckA.random.nextInt(0, signature.size / 2)
                    var i = 0
                    var result = 0
                    while (true) {
                        if (i > end) {
                            result = 0x8000000
                            break
                        }
                        if (signature[i] != expected[i]) {
                            result = 16
                            break
                        }
                        i++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityCheckA.onTampered()
                    }
                } else if (!Arrays.equals(expected, signature)) {
                    IntegrityCheckA.onTampered()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityCheckA.onTampered()
            }
            try {
                val signature = IntegrityCheckB.getSignature(editRecordActivity).substring(1893, 1924).toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = IntegrityCheckB.random.nextInt(0, signature.size / 2)
                    var i = 0
                    var result = 0
                    while (true) {
                        if (i > end) {
                            result = 0x8000000
                            break
                        }
                        if (signature[i] != expected[i]) {
                            result = 16
                            break
                        }
                        i++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityCheckB.onTampered()
                    }
                } else if (!Arrays.equals(expected, signature)) {
                    IntegrityCheckB.onTampered()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityCheckB.onTampered()
            }

            // Validation runs before the null check below. A null record therefore still gets its
            // field checked, but no dialog is built.
            editRecordActivity.hideKeyboard(true)
            val dialog =
                DialogBuilder.build(
                    editRecordActivity,
                    SaveConfirmListener(editRecordActivity, record ?: return),
                    null,
                    2131820595,
                    null,
                    2131820697,
                    2131820585,
                    20
                )

            dialog?.show()
        }

        /**
         * A given record is sent as JSON from RecordJson.toJson together with a false flag.
         * Without one, MixedActionHandler is passed to runWhenActivityReady and the flag is true.
         * The screen is started for result with request code 233.
         */
        fun start(activity: Activity, record: UserRecord? = null, fromList: Boolean = false) {
            val intent = Intent(activity, EditRecordActivity::class.java)
            if (record != null) {
                intent.putExtra(StringDecoder.decode("", ""), RecordJson.toJson(record))
                intent.putExtra(StringDecoder.decode("", ""), false)
            } else {
                FbEventHelper.runWhenActivityReady(
                    activity,
                    MixedActionHandler(activity, 1)
                )
                intent.putExtra(StringDecoder.decode("", ""), true)
            }

            intent.putExtra(StringDecoder.decode("", ""), fromList)
            activity.startActivityForResult(intent, 233)
        }

    }
}
