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
    var dialog: Dialog? = null

    fun showConditionDialog(
        context: Activity,
        allData: List<UserRecord>,
        onConfirm: Function1<Any?, Unit>
    ): Dialog? {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val dialog = Dialog(context, R.style.BottomSheetDialogTheme)
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_condition_layout,
                null
            )

        val btnConfirm: AppCompatButton? = view?.findViewById(R.id.btnConfirm)
        val btnClose: View? = view?.findViewById(R.id.btnClose)
        val cardDialog: CardView? = view?.findViewById(R.id.card_dialog)
        val btnCross: AppCompatImageView? = view?.findViewById(R.id.btnCross)
        val rv_condition: RecyclerView? = view?.findViewById(R.id.rv_condition)

        val list = ArrayList<Pair<ConditionType, Int>>()
        var t1 = 0
        var t2 = 0
        var t3 = 0
        var t4 = 0
        var t5 = 0
        var t6 = 0
        var t7 = 0
        var t8 = 0
        if(allData.isNotEmpty()){
            for (i in allData.indices) {
                val record = allData[i].getCondition() +1

                if(record ==  ConditionType.DEFAULT.ordinal){
                    t1 += 1
                }

                if(record == ConditionType.FASTING.ordinal){
                    t2 += 1
                }

                if(record == ConditionType.BEFORE_MEAL.ordinal){
                    t3 += 1
                }

                if(record == ConditionType.AFTER_MEAL_1H.ordinal){
                    t4 += 1
                }

                if(record == ConditionType.AFTER_MEAL_2H.ordinal){
                    t5 += 1
                }

                if(record == ConditionType.BEFORE_SLEEP.ordinal){
                    t6 += 1
                }

                if(record == ConditionType.BEFORE_EXERCISE.ordinal){
                    t7 += 1
                }

                if(record == ConditionType.AFTER_EXERCISE.ordinal){
                    t8 += 1
                }
            }
        }

        list.add(Pair(ConditionType.ALL, allData.size))
        list.add(Pair(ConditionType.DEFAULT, t1))
        list.add(Pair(ConditionType.FASTING, t2))
        list.add(Pair(ConditionType.BEFORE_MEAL, t3))
        list.add(Pair(ConditionType.AFTER_MEAL_1H, t4))
        list.add(Pair(ConditionType.AFTER_MEAL_2H, t5))
        list.add(Pair(ConditionType.BEFORE_SLEEP, t6))
        list.add(Pair(ConditionType.BEFORE_EXERCISE, t7))
        list.add(Pair(ConditionType.AFTER_EXERCISE, t8))
        list.sortWith(ConditionCountComparator())

        val adapter = ConditionSelectAdapter(context, list)
        rv_condition?.adapter = adapter

        btnConfirm?.let {
            CoroutineLaunchers.setDebouncedClick(
                it,
                600L,
                ConditionDialogAction(1, onConfirm, adapter)
            )
        }
        btnCross?.let {
            CoroutineLaunchers.setDebouncedClick(
                it,
                600L,
                ConditionDialogCloseAction(2)
            )
        }
        btnClose?.let {
            CoroutineLaunchers.setDebouncedClick(
                it,
                600L,
                ConditionDialogCloseAction(1)
            )
        }
        cardDialog?.setOnClickListener(ConditionCardClickListener())
        dialog.setContentView(view)
        this.dialog = dialog
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val window = this.dialog?.window

        window?.let { dialogWindow ->
            val params = dialogWindow.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = params

            dialogWindow.setDimAmount(0f)
            dialogWindow.decorView.setPadding(0, 0, 0, 0)

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        }
        return this.dialog
    }
}
