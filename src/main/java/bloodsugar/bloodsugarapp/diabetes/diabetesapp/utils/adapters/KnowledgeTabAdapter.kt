/*
 * Declares an adapter over KnowledgeTab items with layout id 0 and a protected no-argument
 * constructor; its convert binds no views and ignores null items.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import app.userdata.CollectionUtils
import knowledge.KnowledgeTab
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KnowledgeTabAdapter protected constructor() :
    BaseQuickAdapter<KnowledgeTab, BaseViewHolder>(0) {
    override fun convert(holder: BaseViewHolder, item: KnowledgeTab?) {
        if (item != null) {
            CollectionUtils.check(null)
            throw NullPointerException()
        }
    }
}
