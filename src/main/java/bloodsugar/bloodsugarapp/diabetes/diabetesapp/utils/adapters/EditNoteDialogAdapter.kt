/*
 * Shows note tags as selectable rows and keeps the chosen ones in selectedItems, which starts from
 * the JSON array given to the constructor; toJsonString writes that list back in the same shape.
 * Row taps go to an ItemClickListener that holds the item, the adapter and the holder, and convert
 * picks each row's background from selectedItems, drawing the localized "other" entry differently.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import settings.AppSettings
import app.startup.StringDecoder
import app.ui.handlers.ItemClickListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.json.JSONArray
import org.json.JSONObject

class EditNoteDialogAdapter(
    val activity: EditRecordActivity,
    json: String,
    val allItems: ArrayList<Pair<String, Boolean>>,
    val editListener: (String) -> Unit,
) :
    BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder>(R.layout.item_edit_select, allItems) {

    /**
     * Pairs stay in the order they appear in the input JSON, and duplicates in the JSON stay
     * duplicated.
     */
    val selectedItems: ArrayList<Pair<String, Boolean>> = arrayListOf()

    init {
        setHasStableIds(true)
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val item = Pair(
                    jsonArray.getJSONObject(i).optString(StringDecoder.decode("", "")),
                    jsonArray.getJSONObject(i).optBoolean(StringDecoder.decode("", ""))
                )
                // Pair equality needs both fields to match: a parsed ("Fasting", true) is dropped
                // if allItems only holds ("Fasting", false), and entries absent from allItems are
                // ignored.
                if (allItems.contains(item)) {
                    selectedItems.add(item)
                }
            }
        } catch (e: Exception) {
            // Bad JSON stops parsing at that entry; pairs already added stay selected and the
            // adapter can still be used.
            e.printStackTrace()
        }
    }

    /**
     * Writes each selected pair as an object under the same two decoded keys the constructor
     * reads, so the output can seed a new adapter; an empty selection gives an empty array.
     */
    fun toJsonString(): String {
        val jsonArray = JSONArray()
        selectedItems.forEach {
            val jsonObject = JSONObject().apply {
                put(StringDecoder.decode("", ""), it.first)
                put(StringDecoder.decode("", ""), it.second)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    override fun convert(holder: BaseViewHolder, item: Pair<String, Boolean>?) {
        item?.let {
            holder.setText(R.id.tv_edit_select, AppSettings.noteLabel(item, activity))
            holder.getView<ConstraintLayout>(R.id.cl_outline).setOnClickListener(
                ItemClickListener(
                    item,
                    this@EditNoteDialogAdapter,
                    holder
                )
            )
            val otherStr = activity.getString(R.string.other)
            // The "other" row is recognised by its label text in the current app language.
            if (item.first == otherStr) {
                holder.setGone(R.id.ll_circle, true)
                holder.setGone(R.id.iv_select, true)
                holder.setBackgroundRes(
                    R.id.cl_outline,
                    R.drawable.edit_note_item_bg_shape_other
                )
            } else {
                // Selected and unselected rows set the same visibility and differ only in their
                // background drawable.
                if (selectedItems.contains(item)) {
                    holder.setGone(R.id.ll_circle, false)
                    holder.setGone(R.id.iv_select, false)
                    holder.setBackgroundRes(
                        R.id.cl_outline,
                        R.drawable.edit_note_item_bg_shape_s
                    )
                } else {
                    holder.setGone(R.id.ll_circle, false)
                    holder.setGone(R.id.iv_select, false)
                    holder.setBackgroundRes(
                        R.id.cl_outline,
                        R.drawable.edit_note_item_bg_shape
                    )
                }
            }
        }
    }
}
