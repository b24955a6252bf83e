/*
 * Adapter for KnowledgeItem with layout id 0; binding a non-null item reads its title with a null
 * argument and then throws NullPointerException, while null items return quietly.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import knowledge.KnowledgeItem

class KnowledgeCardAdapter protected constructor() : BaseQuickAdapter<KnowledgeItem,BaseViewHolder>(0) {
    override fun convert(holder: BaseViewHolder, item: KnowledgeItem?) {
        item?:return
        item.getTitle(null)
        // Binding is not supported by this adapter
        throw NullPointerException()
    }

}
