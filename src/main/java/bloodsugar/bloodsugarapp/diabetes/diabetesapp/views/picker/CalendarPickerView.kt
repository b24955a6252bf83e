/*
 * Provides a compound date-and-time picker built from four NumberPickerView wheels for year,
 * month-day, hour and minute, inflated from a layout into this FrameLayout. setDateTime first
 * rebuilds the label arrays around a given instant with setDate, then selects each wheel's
 * matching label with setDisplayData. When the year, month-day or hour wheel changes,
 * onPickerChanged joins the four selected labels into one string, parses it with TimeParser and
 * calls setDateTime again, so the lists are rebuilt for the new choice. currentPickedDate parses
 * the same joined string, so the four arrays and the wheels' values must stay index-aligned.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker

import androidx.core.content.res.ResourcesCompat

import app.startup.StringDecoder

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

import support.ViewLookup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import arrays.Lookup
import dates.DateRanges
import app.ui.binding.NumberPickersBinding
import locales.Locales
import parsing.TimeParser

/**
 * Implements the wheel-change listener so the view can register itself on its own wheels in init.
 */
class CalendarPickerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    NumberPickerView.OnPickerChangedListener {
    /**
     * Holds the four wheels in the order minute, month-day, hour, year, as passed to the binding
     * in init.
     */
    @JvmField
    val pickers: NumberPickersBinding
    /**
     * Label arrays whose indices are the wheels' values; setDate replaces them on every
     * setDateTime, and they stay uninitialised until the first call.
     */
    lateinit var years: Array<String>
    lateinit var monthDays: Array<String>
    lateinit var hours: Array<String>
    lateinit var minutes: Array<String>

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this view's only child.
        val view: View = inflater.inflate(R.layout.layout_calendar_picker, this, false)
        addView(view)

        // Returns Nothing, so each elvis below either yields a non-null view or throws with the
        // missing id's resource name appended to the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(id))

        // The colon and the spacers are looked up only to verify that the layout has them; the
        // results are discarded.
        ViewLookup.findChildViewById(R.id.colon, view) as AppCompatTextView? ?: missingView(R.id.colon)
        val minute = ViewLookup.findChildViewById(R.id.npv_minute, view) as NumberPickerView? ?: missingView(R.id.npv_minute)
        val monthDay =
            ViewLookup.findChildViewById(R.id.npv_month_day, view) as NumberPickerView? ?: missingView(R.id.npv_month_day)
        val time = ViewLookup.findChildViewById(R.id.npv_time, view) as NumberPickerView? ?: missingView(R.id.npv_time)
        val year = ViewLookup.findChildViewById(R.id.npv_year, view) as NumberPickerView? ?: missingView(R.id.npv_year)
        ViewLookup.findChildViewById(R.id.space, view) as Space? ?: missingView(R.id.space)
        ViewLookup.findChildViewById(R.id.space_0, view) as Space? ?: missingView(R.id.space_0)
        ViewLookup.findChildViewById(R.id.space_1, view) as Space? ?: missingView(R.id.space_1)
        ViewLookup.findChildViewById(R.id.space_2, view) as Space? ?: missingView(R.id.space_2)
        ViewLookup.findChildViewById(R.id.space_3, view) as Space? ?: missingView(R.id.space_3)
        ViewLookup.findChildViewById(R.id.space_4, view) as Space? ?: missingView(R.id.space_4)
        // the layout's root has to be a ConstraintLayout
        view as ConstraintLayout
        pickers = NumberPickersBinding(minute, monthDay, time, year)
        // The minute wheel gets no listener, so changing it alone rebuilds nothing.
        pickers.year.setOnValueChangedListener(this)
        pickers.monthDay.setOnValueChangedListener(this)
        pickers.time.setOnValueChangedListener(this)
        // Both typefaces come from the same font; unselected entries use the normal style and the
        // selected entry uses bold.
        val tfNormal = Typeface.create(
            ResourcesCompat.getFont(context, R.font.montserrat_extra_bold),
            Typeface.NORMAL
        )
        val tfSelected = Typeface.create(
            ResourcesCompat.getFont(context, R.font.montserrat_extra_bold),
            Typeface.BOLD
        )
        pickers.year.setContentNormalTextTypeface(tfNormal)
        pickers.year.setContentSelectedTextTypeface(tfSelected)
        pickers.monthDay.setContentNormalTextTypeface(tfNormal)
        pickers.monthDay.setContentSelectedTextTypeface(tfSelected)
        pickers.time.setContentNormalTextTypeface(tfNormal)
        pickers.time.setContentSelectedTextTypeface(tfSelected)
        pickers.minute.setContentNormalTextTypeface(tfNormal)
        pickers.minute.setContentSelectedTextTypeface(tfSelected)
    }

    /**
     * Fills years, monthDays, hours and minutes with formatted labels; each array's order is the
     * wheel order used by setPicker.
     */
    private fun setDate(time: Long) {
        val current = System.currentTimeMillis()
        val yearsList = ArrayList<String>()
        val calendarFrom = Calendar.getInstance()
        // Starts from the first day of a fixed starting year; the loop then adds one label per
        // year until it passes now, so the last label is the current year.
        calendarFrom[Calendar.YEAR] = 2016
        calendarFrom[Calendar.DAY_OF_YEAR] = 1
        calendarFrom[Calendar.HOUR] = 0
        calendarFrom[Calendar.MINUTE] = 0
        calendarFrom[Calendar.SECOND] = 0
        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = current
        while (!calendarFrom.after(calendarEnd)) {
            yearsList.add(
                SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE)
                    .format(Date(calendarFrom.timeInMillis))
            )
            calendarFrom.add(Calendar.YEAR, 1)
        }
        years = Array(yearsList.size) { "" }
        for (i in yearsList.indices) {
            years[i] = yearsList[i]
        }
        val monthDaysList = ArrayList<String>()
        val calendarMonthDayStart = Calendar.getInstance()
        // Month-days start from day one of the year that holds DateRanges.start(time).
        calendarMonthDayStart.timeInMillis = DateRanges.start(time)
        calendarMonthDayStart[Calendar.DAY_OF_YEAR] = 1
        calendarMonthDayStart[Calendar.HOUR] = 0
        calendarMonthDayStart[Calendar.MINUTE] = 0
        calendarMonthDayStart[Calendar.SECOND] = 0
        val calendarMonthDayEnd = Calendar.getInstance()
        calendarMonthDayEnd.timeInMillis = DateRanges.end(time)
        // In the current year the list stops at DateRanges.end of now, so future days are not
        // offered. Otherwise it stops on the year's last day, reached by going to day one of the
        // next year and stepping back one day.
        if (calendarMonthDayEnd[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) {
            calendarMonthDayEnd.timeInMillis = DateRanges.end(System.currentTimeMillis())
        } else {
            calendarMonthDayEnd.add(Calendar.YEAR, 1)
            calendarMonthDayEnd[Calendar.DAY_OF_YEAR] = 1
            calendarMonthDayEnd[Calendar.HOUR] = 0
            calendarMonthDayEnd[Calendar.MINUTE] = 0
            calendarMonthDayEnd[Calendar.SECOND] = 0
            calendarMonthDayEnd.add(Calendar.DATE, -1)
        }
        while (!calendarMonthDayStart.after(calendarMonthDayEnd)) {
            monthDaysList.add(
                (when {
                    // This language-based formatter choice must match the one in setDisplayData,
                    // or the lookup there fails to find the label and falls back to the last day.
                    DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) || DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) -> SimpleDateFormat(
                        StringDecoder.decode("", ""),
                        Locales.DATE
                    )
                    DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) -> SimpleDateFormat(
                        StringDecoder.decode("", ""),
                        Locales.DATE
                    )
                    else -> SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE)
                }).format(
                    Date(calendarMonthDayStart.timeInMillis)
                )
            )

            calendarMonthDayStart.add(Calendar.DATE, 1)
        }
        monthDays = Array(monthDaysList.size) { "" }
        for (i in monthDaysList.indices) {
            monthDays[i] = monthDaysList[i]
        }
        val hoursList = ArrayList<String>()
        val calendarHourStart = Calendar.getInstance()
        // Hours cover DateRanges.start(time) to DateRanges.end(time) in one-hour steps; a label
        // that repeats within that range is kept once.
        calendarHourStart.timeInMillis = DateRanges.start(time)
        val calendarHourEnd = Calendar.getInstance()
        calendarHourEnd.timeInMillis = DateRanges.end(time)
        while (!calendarHourStart.after(calendarHourEnd)) {
            val hour = SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE)
                .format(Date(calendarHourStart.timeInMillis))
            if (!hoursList.contains(hour)) {
                hoursList.add(hour)
            }
            calendarHourStart.add(Calendar.HOUR, 1)
        }
        // A 25th label is dropped, which caps the hour wheel at 24 entries.
        if (hoursList.size == 25) {
            hoursList.removeAt(24)
        }
        hours = Array(hoursList.size) { "" }
        for (i in hoursList.indices) {
            hours[i] = hoursList[i]
        }
        val minutesList = ArrayList<String>()
        val calendarMinuteStart = Calendar.getInstance()
        val currentDayHourStart = Calendar.getInstance()
        // Minutes span the hour holding time, from :00:00.000 to :59:59.999; one-minute steps give
        // 60 labels, and a 61st would be dropped below.
        currentDayHourStart.timeInMillis = time
        currentDayHourStart[Calendar.MINUTE] = 0
        currentDayHourStart[Calendar.SECOND] = 0
        currentDayHourStart[Calendar.MILLISECOND] = 0
        calendarMinuteStart.timeInMillis = currentDayHourStart.timeInMillis
        val calendarMinuteEnd = Calendar.getInstance()
        val currentDayHourEnd = Calendar.getInstance()
        currentDayHourEnd.timeInMillis = time
        currentDayHourEnd[Calendar.MINUTE] = 59
        currentDayHourEnd[Calendar.SECOND] = 59
        currentDayHourEnd[Calendar.MILLISECOND] = 999
        calendarMinuteEnd.timeInMillis = currentDayHourEnd.timeInMillis
        while (!calendarMinuteStart.after(calendarMinuteEnd)) {
            minutesList.add(
                SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE)
                    .format(Date(calendarMinuteStart.timeInMillis))
            )
            calendarMinuteStart.add(Calendar.MINUTE, 1)
        }
        if (minutesList.size == 61) {
            minutesList.removeAt(60)
        }
        minutes = Array(minutesList.size) { "" }
        for (i in minutesList.indices) {
            minutes[i] = minutesList[i]
        }
        // Hour and minute wheels wrap around; year and month-day wheels keep the default set by
        // NumberPickerView.
        pickers.time.setWrapSelectorWheel(true)
        pickers.minute.setWrapSelectorWheel(true)
    }

    /**
     * Formats time once per wheel, finds that label's index and passes it to setPicker with max
     * set to the array's last index. A label that is not found falls back to the last entry, for
     * example the current year when time is after it.
     */
    private fun setDisplayData(time: Long) {
        var yearPos = Lookup.indexOf(
            years, SimpleDateFormat(
                StringDecoder.decode("", ""), Locales.DATE
            ).format(Date(time))
        )
        if (yearPos == -1) {
            yearPos = if (years.isEmpty()) {
                0
            } else {
                years.size - 1
            }
        }
        setPicker(this, pickers.year, yearPos, years.size - 1, years)
        val monthDayFormatter: SimpleDateFormat = when {
            DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) || DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) -> SimpleDateFormat(
                StringDecoder.decode("", ""),
                Locales.DATE
            )
            DateRanges.isDefaultLanguage(StringDecoder.decode("", "")) -> SimpleDateFormat(
                StringDecoder.decode("", ""),
                Locales.DATE
            )
            else -> SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE)
        }
        var monthDayPos = Lookup.indexOf(monthDays, monthDayFormatter.format(Date(time)))
        if (monthDayPos == -1) {
            monthDayPos = if (monthDays.isEmpty()) {
                0
            } else {
                monthDays.size - 1
            }
        }
        setPicker(this, pickers.monthDay, monthDayPos, monthDays.size - 1, monthDays)
        var timePos =
            Lookup.indexOf(hours, SimpleDateFormat(StringDecoder.decode("", ""), Locales.DATE).format(Date(time)))
        if (timePos == -1) {
            timePos = if (hours.isEmpty()) {
                0
            } else {
                hours.size - 1
            }
        }
        setPicker(this, pickers.time, timePos, hours.size - 1, hours)
        var minutePos = Lookup.indexOf(
            minutes, SimpleDateFormat(
                StringDecoder.decode("", ""), Locales.DATE
            ).format(Date(time))
        )
        if (minutePos == -1) {
            minutePos = if (minutes.isEmpty()) {
                0
            } else {
                minutes.size - 1
            }
        }
        setPicker(this, pickers.minute, minutePos, minutes.size - 1, minutes)
    }

    /**
     * All three branches rebuild the same year, month-day and hour:minute string, so TimeParser
     * must accept the exact label formats used in setDate. Rebuilding after a year change, for
     * example, replaces the month-day list with that year's days.
     */
    override fun onPickerChanged(picker: NumberPickerView?) {
        if (picker == null) {
            return
        }
        val isYearPicker = picker == pickers.year
        if (isYearPicker) {
            setDateTime(
                TimeParser.toMillis(
                    "${years[pickers.year.value]} ${monthDays[pickers.monthDay.value]} " +
                        "${hours[pickers.time.value]}:${minutes[pickers.minute.value]}"
                )
            )
        } else if (picker == pickers.monthDay) {
            setDateTime(
                TimeParser.toMillis(
                    "${years[pickers.year.value]} ${monthDays[pickers.monthDay.value]} " +
                        "${hours[pickers.time.value]}:${minutes[pickers.minute.value]}"
                )
            )
        } else if (picker == pickers.time) {
            setDateTime(
                TimeParser.toMillis(
                    "${years[pickers.year.value]} ${monthDays[pickers.monthDay.value]} " +
                        "${hours[pickers.time.value]}:${minutes[pickers.minute.value]}"
                )
            )
        }
    }

    /**
     * Parses the current selection on each read; any failure, including reading the arrays before
     * setDateTime has run, returns the current time instead.
     */
    val currentPickedDate: Long
        get() = try {
            TimeParser.toMillis(
                "${years[pickers.year.value]} ${monthDays[pickers.monthDay.value]} " +
                    "${hours[pickers.time.value]}:${minutes[pickers.minute.value]}"
            )
        } catch (exception: Exception) {
            // The error is only printed, so callers cannot tell a fallback time from a real
            // choice.
            exception.printStackTrace()
            System.currentTimeMillis()
        }

    /**
     * setDate must run first because setDisplayData searches the arrays it builds.
     */
    fun setDateTime(time: Long) {
        setDate(time)
        setDisplayData(time)
    }

    companion object {
        /**
         * Loads data into picker as entries 0..max and selects selection; it fails with
         * IllegalArgumentException if data is null, empty or shorter than max + 1.
         */
        fun setPicker(
            view: CalendarPickerView,
            picker: NumberPickerView,
            selection: Int, max: Int,
            data: Array<String>?
        ) {
            requireNotNull(data) { StringDecoder.decode("", "") }
            require(data.isNotEmpty()) { StringDecoder.decode("", "") }
            require(data.size >= max + 1) { StringDecoder.decode("", "") }
            val minValue = picker.minValue
            val currentMaxValue = picker.maxValue
            // Range is the wheel's entry count before the update, for example 24 while it shows
            // hours.
            var range = currentMaxValue - minValue
            val value = picker.value
            picker.minValue = 0
            range += 1
            // When growing, say from 24 to 60 entries, the labels are set before the maximum is
            // raised. When shrinking, the maximum is lowered first. At each step the wheel
            // therefore holds at least as many labels as its range.
            if (max + 1 > range) {
                picker.setDisplayedValues(data)
                picker.maxValue = max
            } else {
                picker.maxValue = max
                picker.setDisplayedValues(data)
            }
            // Set last so the selection falls within the new bounds.
            picker.value = selection
        }
    }
}
