/*
 * Builds a full-screen, bottom-gravity dialog that lists how many records fall under each
 * condition type. showConditionDialog first dismisses the dialog kept from any earlier call, then
 * counts the records by condition, sorts the counts with ConditionCountComparator and hands them
 * to ConditionSelectAdapter. The confirm, cross and close buttons get click handlers through
 * CoroutineLaunchers with a 600 ms interval, and confirm passes the caller's callback and the
 * adapter to ConditionDialogAction. The new dialog is stored in the object's dialog field and
 * returned; show() is not called here.
 */
package app.targetrange

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.bridge.ConditionCountComparator
import model.ConditionType
import launchers.CoroutineLaunchers
import app.common.ConditionDialogCloseAction
import app.ui.handlers.ConditionDialogAction
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter
import com.bloodsugar.database.local.UserRecord

object ConditionDialogFactory {
    /**
     * Last dialog built by showConditionDialog; each call dismisses it and replaces it with a new
     * one.
     */
    var dialog: Dialog? = null

    fun showConditionDialog(
        context: Activity,
        allData: List<UserRecord>,
        onConfirm: Function1<Any?, Unit>
    ): Dialog? {
        try {
            // Dismissing first keeps a repeated call from leaving the earlier dialog open; an
            // exception here is only printed, and building continues.
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This local val shadows the field; the field only takes the new dialog at the assignment
        // after setContentView.
        val dialog = Dialog(context, R.style.BottomSheetDialogTheme)
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_condition_layout,
                null
            )

        // Each lookup is nullable, so an id missing from the layout just skips wiring that view.
        val btnConfirm: AppCompatButton? = view?.findViewById(R.id.btnConfirm)
        val btnClose: View? = view?.findViewById(R.id.btnClose)
        val cardDialog: CardView? = view?.findViewById(R.id.card_dialog)
        val btnCross: AppCompatImageView? = view?.findViewById(R.id.btnCross)
        val conditionList: RecyclerView? = view?.findViewById(R.id.rv_condition)

        val list = ArrayList<Pair<ConditionType, Int>>()
        var defaultCount = 0
        var fastingCount = 0
        var beforeMealCount = 0
        var afterMeal1hCount = 0
        var afterMeal2hCount = 0
        var beforeSleepCount = 0
        var beforeExerciseCount = 0
        var afterExerciseCount = 0
        if(allData.isNotEmpty()){
            for (i in allData.indices) {
                // The stored condition is shifted by one to line up with enum ordinals; a stored 0
                // becomes 1 and counts under the type whose ordinal is 1. A record whose shifted
                // value matches none of the eight checked ordinals adds only to the ALL total.
                val condition = allData[i].getCondition() +1

                if(condition ==  ConditionType.DEFAULT.ordinal){
                    defaultCount += 1
                }

                if(condition == ConditionType.FASTING.ordinal){
                    fastingCount += 1
                }

                if(condition == ConditionType.BEFORE_MEAL.ordinal){
                    beforeMealCount += 1
                }

                if(condition == ConditionType.AFTER_MEAL_1H.ordinal){
                    afterMeal1hCount += 1
                }

                if(condition == ConditionType.AFTER_MEAL_2H.ordinal){
                    afterMeal2hCount += 1
                }

                if(condition == ConditionType.BEFORE_SLEEP.ordinal){
                    beforeSleepCount += 1
                }

                if(condition == ConditionType.BEFORE_EXERCISE.ordinal){
                    beforeExerciseCount += 1
                }

                if(condition == ConditionType.AFTER_EXERCISE.ordinal){
                    afterExerciseCount += 1
                }
            }
        }

        // All nine entries are always added, zeros included, so an empty allData still gives every
        // type with a count of 0.
        list.add(Pair(ConditionType.ALL, allData.size))
        list.add(Pair(ConditionType.DEFAULT, defaultCount))
        list.add(Pair(ConditionType.FASTING, fastingCount))
        list.add(Pair(ConditionType.BEFORE_MEAL, beforeMealCount))
        list.add(Pair(ConditionType.AFTER_MEAL_1H, afterMeal1hCount))
        list.add(Pair(ConditionType.AFTER_MEAL_2H, afterMeal2hCount))
        list.add(Pair(ConditionType.BEFORE_SLEEP, beforeSleepCount))
        list.add(Pair(ConditionType.BEFORE_EXERCISE, beforeExerciseCount))
        list.add(Pair(ConditionType.AFTER_EXERCISE, afterExerciseCount))
        // Display order comes from ConditionCountComparator, not from the insertion order above.
        list.sortWith(ConditionCountComparator())

        val adapter = ConditionSelectAdapter(context, list)
        conditionList?.adapter = adapter

        btnConfirm?.let {
            // Confirm hands the caller's callback and the adapter to ConditionDialogAction with
            // code 1.
            CoroutineLaunchers.setThrottledClickListener(
                it,
                600L,
                ConditionDialogAction(1, onConfirm, adapter)
            )
        }
        btnCross?.let {
            // Cross and close both use ConditionDialogCloseAction, but with different codes: 2
            // here and 1 for close.
            CoroutineLaunchers.setThrottledClickListener(
                it,
                600L,
                ConditionDialogCloseAction(2)
            )
        }
        btnClose?.let {
            CoroutineLaunchers.setThrottledClickListener(
                it,
                600L,
                ConditionDialogCloseAction(1)
            )
        }
        cardDialog?.setOnClickListener(ConditionCardClickListener())
        dialog.setContentView(view)
        // The field is set before its window is read, so the window setup below applies to this
        // new dialog.
        this.dialog = dialog
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window = this.dialog?.window

        window?.let { dialogWindow ->
            val params = dialogWindow.attributes
            // Full width and height with bottom gravity, no dimming and no decor padding, so the
            // layout's own views fill the window.
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = params

            dialogWindow.setDimAmount(0f)
            dialogWindow.decorView.setPadding(0, 0, 0, 0)

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Leaves the soft keyboard's visibility as it was when the dialog opens.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        }
        return this.dialog
    }
}
