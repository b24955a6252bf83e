/*
 * Each constant pairs a title string, an article text and a card color resource. getTitle resolves
 * the title in the given context, and getCardColor returns the color resource id. items turns the
 * article into display rows tagged with numbers. DEFAULT names INFO_BASICS.
 */
package app.model

import android.content.Context
import android.content.res.Configuration
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import java.util.Locale

enum class InfoItemType(private val titleRes: Int, private val textRes: Int, private val colorRes: Int) {
    INFO_BASICS(R.string.info_basics_title, R.string.info_basics_text, R.color.settings_section_bg_plain),
    INFO_RANGES(R.string.info_ranges_title, R.string.info_ranges_text, R.color.colorPrimary),
    INFO_MEASURING(R.string.info_measuring_title, R.string.info_measuring_text, R.color.chart_gradient_normal),
    INFO_FOOD(R.string.info_food_title, R.string.info_food_text, R.color.chart_gradient_elevated),
    INFO_ACTIVITY(R.string.info_activity_title, R.string.info_activity_text, R.color.dark_card);

    fun getTitle(context: Context): String = context.getString(titleRes)

    /**
     * Every constant shares this one icon.
     */
    fun getIconRes(): Int = R.drawable.ic_news_letter

    fun getCardColor(): Int = colorRes

    // The language row, then the article's paragraphs: in the app's language, or in English for the original
    fun items(context: Context, original: Boolean): ArrayList<Pair<*, *>> {
        val rows = ArrayList<Pair<*, *>>()
        rows.add(Pair(6, StringDecoder.decode("", "")))
        // Copies the current configuration and swaps only its locale, so the English context keeps
        // the other settings and the given context is unchanged.
        val english = Configuration(context.resources.configuration).apply { setLocale(Locale.ENGLISH) }
        val source = if (original) context.createConfigurationContext(english) else context
        // Each line of the text becomes a kind-4 row: text "A\nB" gives (4, "A") then (4, "B"),
        // and an empty text still yields one empty row.
        source.getString(textRes).split("\n").forEach { rows.add(Pair(4, it)) }
        return rows
    }

    companion object {
        @JvmField
        val DEFAULT = INFO_BASICS
    }
}
