/*
 * Binds each InfoItemType entry to a card row: the card gets the entry's color, the label its
 * title with a text color chosen by ordinal, the image its icon, and a tap opens
 * KnowledgeDetailActivity carrying the entry.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import app.startup.StringDecoder
import android.app.Activity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import views.singleClick
import app.model.InfoItemType

class InfoAndKnowledgeAdapter(val activity: Activity,list:ArrayList<InfoItemType>?) : BaseQuickAdapter<InfoItemType,BaseViewHolder>(
    R.layout.item_info_knowledge,list) {


    override fun convert(holder: BaseViewHolder, item: InfoItemType?) {
        // Null items are left unbound.
        item?:return
        val cv = holder.getView<CardView>(R.id.cv_knowledge)
        cv.setCardBackgroundColor(ResourcesCompat.getColor(activity.resources, item.getCardColor(), null))

        holder.setText(R.id.tv_knowledge,item.getTitle(activity))
        holder.setTextColor(R.id.tv_knowledge,ResourcesCompat.getColor(activity.resources, R.color.white, null))
        // Every fifth entry, starting with the first, uses dark text
        holder.setTextColor(R.id.tv_knowledge,ResourcesCompat.getColor(activity.resources, when(item.ordinal){
            // Only these five ordinals get black, so ordinal 3 or 25 falls to else and stays
            // white.
            0, 5, 10, 15, 20 -> R.color.black
            else -> R.color.white
        }, null))
        try {
            // A failing icon lookup or image set is printed and skipped, so the rest of the row is
            // still bound.
            holder.setImageResource(R.id.iv_knowledge,item.getIconRes())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.itemView.singleClick {
            StringDecoder.decode("","")
            // The entry itself is put as the extra, so InfoItemType must be a type putExtra
            // accepts.
            activity.startActivity(android.content.Intent(activity, KnowledgeDetailActivity::class.java).putExtra(KnowledgeDetailActivity.EXTRA_KNOWLEDGE_TYPE, item))

        }
    }
}
