/*
 * Renders a knowledge article from (type, content) pairs: the numeric first value selects which
 * part of the shared item_knowledge_detail layout a row uses, and the second holds its text.
 * getItemViewType gives every row its own type, so convert sets visibility in one direction only.
 * applyAlignment aligns text right-to-left when rtlEnabled is set and the activity locale is RTL.
 * A footer is added once at construction, and type 6 rows wire child clicks for the language or
 * RTL links.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.startup.StringDecoder
import ui.ViewUtils
import androidx.core.text.HtmlCompat
import app.settings.LanguageManager
import language.LocaleHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KnowledgeDetailAdapter(
    val activity: KnowledgeDetailActivity,
    list: ArrayList<Pair<*, *>>,
    val rtlEnabled: Boolean
) :
    BaseQuickAdapter<Pair<*, *>, BaseViewHolder>(R.layout.item_knowledge_detail, list) {

    init {
        setHasStableIds(true)
        // The parent cast allows null and attachToRoot is false, so the footer view is only
        // inflated here and then attached through addFooterView.
        addFooterView(
            LayoutInflater.from(activity)
                .inflate(R.layout.item_knowledge_foot, recyclerView?.parent as ViewGroup?, false)
        )
    }

    override fun convert(holder: BaseViewHolder, item: Pair<*, *>?) {
        item?.let {
            // Codes without a branch, such as 1, bind nothing. The second value must be a
            // CharSequence, and a String for types 5 and 6, or the cast throws.
            when ((item.first as Number).toInt()) {
                0 -> {
                    // Empty text toggles the quote container and sets no text.
                    if ((item.second as CharSequence).isEmpty()) {
                        holder.setGone(R.id.ll_root_quote, true)
                    } else {
                        holder.setGone(R.id.ll_root_one, true)
                        holder.setText(R.id.tv_text_one, item.second as CharSequence)
                        applyAlignment(holder.getView(R.id.tv_text_one) as TextView)
                    }
                }
                2 -> {
                    holder.setGone(R.id.ll_root_two, true)
                    // layoutPosition counts positions across the whole adapter, so only the rows
                    // at positions 1 and 2 get these three views changed.
                    if (holder.layoutPosition == 1 || holder.layoutPosition == 2) {
                        holder.setGone(R.id.iv_hb_app, false)
                        holder.setGone(R.id.view_two, false)
                        holder.setGone(R.id.view_three, false)
                    }
                    // The two spacers get opposite flags depending on RTL, so the row is mirrored.
                    if (rtlEnabled && LocaleHelper.isRtl(activity)) {
                        holder.setGone(R.id.space_left, false)
                        holder.setGone(R.id.space_right, true)
                    } else {
                        holder.setGone(R.id.space_left, true)
                        holder.setGone(R.id.space_right, false)
                    }
                    holder.setText(R.id.tv_text_two, item.second as CharSequence)
                    applyAlignment(holder.getView(R.id.tv_text_two) as TextView)
                    // The width passed is the full display width in pixels from getRealSize minus
                    // the margin dimension, e.g. 1080 − 96 = 984 px; the other numbers go to
                    // ViewUtils.adjustTextSize unchanged.
                    ViewUtils.adjustTextSize(
                        (holder.getView(R.id.tv_text_two) as TextView),
                        ViewUtils.dpToPx(24),
                        (activity.getSystemService(StringDecoder.decode("", "")) as WindowManager).run {
                            val point = Point()
                            defaultDisplay.getRealSize(point)
                            point.x
                        } - activity.resources.getDimensionPixelSize(R.dimen.dp_welcome_title_margin_start_end),
                        0,
                        rtlEnabled && ViewUtils.isRtlLanguage(),
                        26
                    )
                }
                3 -> {
                    holder.setGone(R.id.tv_text_three, true)
                    holder.setText(R.id.tv_text_three, (item.second as CharSequence))
                    applyAlignment(holder.getView(R.id.tv_text_three) as TextView)
                }
                4 -> {
                    holder.setGone(R.id.tv_text_four, true)
                    holder.setText(R.id.tv_text_four, (item.second as CharSequence))
                    applyAlignment(holder.getView(R.id.tv_text_four) as TextView)
                }
                5 -> {
                    if (holder.layoutPosition == 1) {
                        holder.setGone(R.id.iv_hb_app_six, true)
                    }
                    holder.setGone(R.id.tv_text_six, true)
                    // Type 5 content is HTML and is parsed with flags 0 before it is shown.
                    holder.setText(R.id.tv_text_six, HtmlCompat.fromHtml((item.second as String), 0))
                    applyAlignment(holder.getView(R.id.tv_text_six) as TextView)
                }
                6 -> {
                    // The first branch whose marker equals the string wins; any other string
                    // leaves the row untouched.
                    when (item.second as String) {
                        StringDecoder.decode("", "") -> {
                            holder.setText(
                                R.id.tv_language,
                                activity.getString(
                                    R.string.language_set,
                                    LanguageManager.systemLocale.displayLanguage
                                )
                            )
                            // Which link view is toggled and made clickable depends only on
                            // rtlEnabled, not on the locale direction.
                            if (rtlEnabled) {
                                holder.setGone(R.id.tv_rtl, true)
                                holder.addOnClickListener(R.id.tv_rtl)
                            } else {
                                holder.setGone(R.id.tv_language_r, true)
                                holder.addOnClickListener(R.id.tv_language_r)
                            }
                        }
                        "\n" -> {
                            holder.setGone(R.id.view_space, true)
                        }
                        StringDecoder.decode("", "") -> {
                            // this marker needs no view changes
                        }
                    }
                }
                7 -> {
                    holder.setGone(R.id.ll_root_seven, true)
                    holder.setText(R.id.tv_text_seven, (item.second as CharSequence))
                    applyAlignment(holder.getView(R.id.tv_text_seven) as TextView)
                }
            }
        }
    }

    /**
     * Returning the position makes each data row a distinct view type, so a holder is only reused
     * at the same position and the one-way setGone calls in convert need no reset.
     */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // keep the footer view type, every other row gets its position as type
        return when (type) {
            FOOTER_VIEW -> FOOTER_VIEW
            else -> position
        }
    }

    /**
     * Uses the same test as the type 2 spacers: right gravity and RTL direction only when the
     * activity locale is RTL and rtlEnabled is set, otherwise left and LTR.
     */
    fun applyAlignment(
        textView: TextView
    ) {
        if (LocaleHelper.isRtl(activity) && rtlEnabled) {
            textView.gravity = Gravity.RIGHT
            textView.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            textView.gravity = Gravity.LEFT
            textView.textDirection = View.TEXT_DIRECTION_LTR
        }
    }
}
