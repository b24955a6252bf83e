/*
 * Binds each note, held as a text and flag pair, to a chip row. The shown label comes from
 * AppSettings.noteLabel, which gets the whole pair plus the activity. The notes list passed in is
 * the same list the base adapter displays.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import androidx.appcompat.widget.AppCompatImageView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import listeners.DeleteClickListener
import settings.AppSettings
import java.util.ArrayList

class EditAddNotesAdapter(val activity: EditAddNotesActivity, val notes: ArrayList<Pair<String, Boolean>>) :
        BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder>(R.layout.item_drag_chip, notes) {

    override fun convert(helper: BaseViewHolder, item: Pair<String, Boolean>?) {
        item?.let {
            helper.setText(R.id.ac_tv_note, AppSettings.noteLabel(item, activity))

            // The listener receives this adapter and the row's holder rather than the pair, and is
            // set on the delete icon, not the whole row.
            helper.getView<AppCompatImageView>(R.id.ac_iv_delete).setOnClickListener(DeleteClickListener(this, helper))
        }
    }
}
