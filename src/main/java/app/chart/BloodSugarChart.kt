/*
 * Builds a glucose line chart on an hourly x axis. updateChart sorts and deduplicates the records
 * and computes a time window padded by whole months around them. It creates one x slot per hour,
 * with the timestamps list mapping each slot index back to milliseconds. Each record is plotted in
 * the slot of its hour as a filled bezier line, drawn over an invisible hour series that spans the
 * window, and month-start slots get date labels for the custom x-axis renderer. After styling the
 * chart, it zooms in, scrolls to a chosen entry, highlights it and reports the matching record's
 * position; findFirstChangedIndex compares against the previous call's snapshot, so the scroll
 * target depends on the order of updates.
 */
package app.chart

import app.callbacks.MixedActionHandler
import app.callbacks.StateActionHandler
import app.util2.AppHelper
import app.util.AppHelpers
import util.AppUtils
import androidx.core.content.res.ResourcesCompat
import app.ui.handlers.ChartSelectionState
import listeners.ValueSelectedDispatcher
import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.utils.Utils
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import app.settings.LanguageManager

/**
 * Holds the chart state between calls to updateChart. The shared fields are rebuilt on every call,
 * except lastEntries and isInitialLoad, which carry over from the previous update.
 */
class BloodSugarChart(
    val activity: Activity,
    val chart: LineChart,
    val selectionListener: MixedActionHandler
) {
    /**
     * Records sorted with RecordComparator(0) and deduplicated by time. These drive the window,
     * the value bounds and the plotted entries.
     */
    val filteredRecords = ArrayList<UserRecord>()
    /**
     * The input list in its original order. The final selection position is an index into this
     * list, not into filteredRecords.
     */
    val records = ArrayList<UserRecord>()
    /**
     * The largest recordTime among filteredRecords. It is reset to 0 on each update and used as
     * the fallback scroll target when there is a single entry.
     */
    var latestRecordTime: Long = 0
    /**
     * Window start in milliseconds. updateDateRange sets it first, then updateChart may move it
     * earlier to the oldest record and snaps it back three months.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var minValue: Float = 0f
    /**
     * minValue and maxValue are the unit-converted glucose extremes. Both are 0 when there are no
     * records.
     */
    var maxValue: Float = 0f

    /**
     * Plotted points, one per filtered record: x is the hour slot index, y is the converted
     * glucose value and data is the UserRecord.
     */
    val entries = ArrayList<Entry>()
    /**
     * A copy of the previous update's sorted entries, kept only in non-sample mode when there are
     * entries. findFirstChangedIndex compares against it.
     */
    val lastEntries = ArrayList<Entry>()
    /**
     * One y=0 entry per hour slot. It keeps the x range of the data covering the whole window even
     * where there are no records.
     */
    val hourEntries = ArrayList<Entry>()
    /**
     * The start time in milliseconds of each hour slot, where a slot's list index is its x value.
     * Records and the marker position are mapped through it.
     */
    val timestamps = ArrayList<Long>()
    /**
     * A scratch Calendar that both updateDateRange and updateChart overwrite, so its value means
     * nothing between calls.
     */
    val calendar: Calendar = Calendar.getInstance()

    val axisDependency = YAxis.AxisDependency.LEFT
    val leftAxis = chart.axisLeft

    /**
     * Stays true until findFirstChangedIndex finds a difference. While true, the previous marker
     * position is not read back.
     */
    var isInitialLoad = true

    /**
     * Uses the left-axis transformer, matching the axis dependency used for scrolling. Its
     * limitLines list is cleared and refilled with month labels on every update.
     */
    val xAxisRenderer = XAxisRenderer(
        chart.viewPortHandler,
        chart.xAxis,
        chart.getTransformer(axisDependency)
    ).apply {
        limitLines = ArrayList()
        // A stroke-style paint whose typeface comes from the font resource 2131230721, loaded
        // through the application context from AppHelpers.
        limitPaint = Paint().apply {
            style = Paint.Style.STROKE

            val ctx = AppHelpers.getAppContext()
            val typeface = ResourcesCompat.getFont(ctx, 2131230721)
            setTypeface(typeface)
        }
    }

    /**
     * Sets the default window from the first day of the current month. For a day in month M,
     * startTime becomes the first of M-3 and endTime the first of M+3.
     */
    fun updateDateRange() {

        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // The "today" value is already midnight, so snapping to day 1 below gives midnight on the
        // first of this month.
        calendar.timeInMillis = today

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        calendar.add(Calendar.MONTH, -3)
        startTime = calendar.timeInMillis

        // Adding six months to the first of M-3 lands on the first of M+3.
        calendar.add(Calendar.MONTH, 6)
        endTime = calendar.timeInMillis
    }

    /**
     * Returns an index into entries that is used as the scroll target. It returns the last index
     * when there is no snapshot, when there are fewer entries than before, or when every y differs
     * at equal size. Otherwise it returns the first index that is new or whose x or y changed.
     * Example: old y [5,6,7] and new y [5,6,7,8] gives index 3. Any exception also yields the last
     * index.
     */
    fun findFirstChangedIndex(): Int {
        val new = entries
        val old = lastEntries

        try {
            if (old.isEmpty() || new.size < old.size) {
                return new.size - 1
            }

            // At equal size, allChanged stays true only if no index keeps its old y. That case is
            // treated as a fresh data set and returns the last index.
            if (new.size == old.size) {
                var allChanged = true
                new.forEachIndexed { index, newEntry ->
                    if (newEntry.y == old[index].y) {
                        allChanged = false
                    }
                }
                if (allChanged) {
                    return new.size - 1
                }
            }

            // Both return paths in this loop also mark the chart as no longer in its initial load,
            // which enables the marker lookup in updateChart.
            new.forEachIndexed { index, newEntry ->
                if (old.size <= index) {
                    isInitialLoad = false
                    return index
                } else if (newEntry.x != old[index].x ||
                    newEntry.y != old[index].y
                ) {
                    isInitialLoad = false
                    return index
                }
            }

            // Reached when nothing differs. It also covers an empty entries list, which gives -1.
            return new.size - 1
        } catch (e: Exception) {
            e.printStackTrace()
            return new.size - 1
        }
    }

    /**
     * Rebuilds the whole chart from modelList. isSampleMode scrolls to the first point, highlights
     * the last and uses tighter y bounds. Otherwise, isAddNew targets the newest entry instead of
     * the first changed one when there are two or more entries.
     */
    fun updateChart(modelList: List<UserRecord>, isSampleMode: Boolean, isAddNew: Boolean) {

        records.clear()
        records.addAll(modelList)

        filteredRecords.clear()
        // Skip a record whose time equals that of the record before it in the original list
        filteredRecords.addAll(modelList.sortedWith(RecordComparator(0)).filter { model ->
            val prevIndex = modelList.indexOf(model) - 1
            prevIndex < 0 || model.recordTime != modelList[prevIndex].recordTime
        })

        // Resets startTime and endTime to the default window before records are allowed to widen
        // it.
        updateDateRange()

        if (filteredRecords.isEmpty()) {
            updateDateRange()
        }

        // Bounds are folded over the converted values. With no records the loop does not run, and
        // both are forced to 0 below.
        var minVal = Float.MAX_VALUE
        var maxVal = Float.MIN_VALUE

        latestRecordTime = 0
        filteredRecords.forEach { model ->
            if (model.recordTime > latestRecordTime) {
                latestRecordTime = model.recordTime
            }
            // startTime and endTime are nonzero after updateDateRange. So the window only grows to
            // include records before the default start or after the default end.
            if (startTime == 0L || model.recordTime < startTime) {
                startTime = model.recordTime
            }
            if (endTime == 0L || model.recordTime > endTime) {
                endTime = model.recordTime
            }

            // The unit conversion matches the one applied to plotted y values, so the axis bounds
            // match the line.
            val value = AppHelper.formatGlucoseForUnit(model.bloodSugar).toFloat()
            if (value < minVal) minVal = value
            if (value > maxVal) maxVal = value
        }
        if (filteredRecords.isEmpty()) {
            minVal = 0f
            maxVal = 0f
        }

        minValue = minVal
        maxValue = maxVal

        // Pads the window by whole months. A start on day 15 of month M becomes the first of M-3,
        // and an end in month N becomes the first of N+3. The default window thus grows to roughly
        // twelve months of hourly slots.
        calendar.timeInMillis = startTime
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.MONTH, -3)
        startTime = calendar.timeInMillis

        calendar.timeInMillis = endTime
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.MONTH, 3)
        endTime = calendar.timeInMillis

        with(chart.xAxis) {
            valueFormatter = HourAxisFormatter(this@BloodSugarChart)
            isDrawAxisLineEnabled = false
            // One x unit is one hour slot, so a granularity of 24 spaces labels at least a day
            // apart.
            granularity = 24f
            isGranularityEnabled = true
            isDrawGridLinesEnabled = true
            // Each decoded color string goes through Color.parseColor. If parsing throws, the
            // fallback -1 is the ARGB int for opaque white.
            gridColor = try {
                Color.parseColor(AppUtils.decode("", ""))
            } catch (e: RuntimeException) {
                -1
            }
            textColor = -1
            textSize = Utils.convertDpToPixel(12f)
            spaceMin = 300f
            typeface = ResourcesCompat.getFont(activity, 2131230721)
            axisLineColor = try {
                Color.parseColor(AppUtils.decode("", ""))
            } catch (e: RuntimeException) {
                -1
            }
            position = XAxis.XAxisPosition.BOTTOM
        }

        with(leftAxis) {
            isDrawGridLinesEnabled = false
            textColor = -1
            textSize = Utils.convertDpToPixel(12f)
            xOffset = Utils.convertDpToPixel(10f)
            typeface = ResourcesCompat.getFont(activity, 2131230721)
            axisLineColor = try { Color.parseColor(AppUtils.decode("", "")) } catch (e: RuntimeException) { -1 }
            granularity = 0.5f
            isGranularityEnabled = true
            labelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            valueFormatter = GlucoseAxisFormatter()

            // Pads the axis by 30% of the value range, with a floor of 10 on that range. Example:
            // min 5 and max 8 give range 3, raised to 10, so the axis runs from 2 to 11. A
            // negative lower bound is clamped to 0.
            var range = maxValue - minValue
            if (range < 10) range = 10F
            val topSpace: Float = (range * 0.3f)
            val bottomSpace: Float = (range * 0.3f)

            var axisMaximum = maxValue + topSpace
            var axisMinimum = minValue - bottomSpace

            if (axisMinimum <= 0) axisMinimum = 0f
            // Sample mode drops the top padding and sets the bottom to 90% of the minimum. Min 5
            // and max 8 give an axis from 4.5 to 8.
            if (isSampleMode) {
                axisMaximum = maxValue
            }

            this.axisMaximum = axisMaximum

            if (isSampleMode) {
                axisMinimum = minValue * 0.9f
            }
            this.axisMinimum = axisMinimum

            // leftAxis is the chart's left axis, so this comparison holds and the right axis is
            // hidden.
            if (this == this@BloodSugarChart.chart.axisLeft) {
                this@BloodSugarChart.chart.axisRight.isEnabled = false
            } else {
                this@BloodSugarChart.chart.axisLeft.isEnabled = false
            }
        }

        val startCal = Calendar.getInstance().apply { timeInMillis = startTime }
        val endCal = Calendar.getInstance().apply { timeInMillis = endTime }

        timestamps.clear()
        hourEntries.clear()
        xAxisRenderer.limitLines.clear()

        val monthLabelColor = try {
            Color.parseColor(AppUtils.decode("", ""))
        } catch (e: RuntimeException) {
            -1
        }
        var index = 0

        // Walks the window one hour at a time. Each step appends a label, a timestamp and an hour
        // entry at the same index, which keeps the three lists aligned.
        while (startCal.before(endCal)) {
            // Every slot gets a MonthLabel with an empty label. Only slots that start a new month
            // get text and colors from the block below.
            MonthLabel().apply {
                lineColor = Color.rgb(237, 91, 91)
                textColor = Color.BLACK
                label = ""
                value = index

                val currentTime = startCal.timeInMillis
                val hourTime = startCal.timeInMillis

                // Compares the slot with the instant one hour earlier. A different month or year
                // means this slot is the first hour of a month.
                val prevCal = Calendar.getInstance().apply { timeInMillis = currentTime - 60 * 60 * 1000 }
                val hourCal = Calendar.getInstance().apply { timeInMillis = hourTime }

                // The first hour of a month gets a date label
                if (prevCal[Calendar.MONTH] != hourCal[Calendar.MONTH] ||
                    prevCal[Calendar.YEAR] != hourCal[Calendar.YEAR]) {

                    // The label text is formatted from the time one hour after the slot start.
                    val targetTimeMs = startCal.timeInMillis + 60 * 60 * 1000
                    val nowCal = Calendar.getInstance()
                    val targetCal = Calendar.getInstance().apply { timeInMillis = targetTimeMs }

                    // Labels in the current year use the locale's best pattern for one skeleton.
                    // Other years use a per-language pattern that includes the year; by default
                    // this is the best pattern with " yyyy" appended.
                    val dateText = if (nowCal[Calendar.YEAR] == targetCal[Calendar.YEAR]) {
                        val locale = LanguageManager.currentLocale
                        val pattern = android.text.format.DateFormat.getBestDateTimePattern(
                            locale,
                            AppUtils.decode("", "")
                        )
                        SimpleDateFormat(pattern, locale).format(Date(targetTimeMs))
                    } else {
                        val locale = LanguageManager.currentLocale
                        val datePattern = when {
                            locale.language in arrayOf(
                                AppUtils.decode("", ""), AppUtils.decode("", ""),
                                AppUtils.decode("", ""), AppUtils.decode("", ""),
                                AppUtils.decode("", ""), AppUtils.decode("", "")
                            ) -> {
                                AppUtils.decode("", "")
                            }
                            else -> {
                                val basePattern = android.text.format.DateFormat.getBestDateTimePattern(
                                    locale,
                                    AppUtils.decode("", "")
                                )
                                when (locale.language) {
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> "$basePattern yyyy."
                                    AppUtils.decode("", "") -> "yyyy. $basePattern"
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> "$basePattern yyyy '\u0433.'"
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> {
                                        if (AppUtils.decode("", "") == locale.country) {
                                            AppUtils.decode("", "")
                                        } else {
                                            basePattern + " 'de' yyyy"
                                        }
                                    }
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> "$basePattern yyyy."
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    else -> basePattern + " yyyy"
                                }
                            }
                        }
                        SimpleDateFormat(datePattern, locale).format(Date(targetTimeMs))
                    }

                    label = dateText
                    textColor = monthLabelColor
                    lineColor = -1
                }

                xAxisRenderer.limitLines.add(this)
            }

            // The timestamp is recorded before the calendar advances, so timestamps[index] is the
            // start of slot index.
            timestamps.add(startCal.timeInMillis)
            hourEntries.add(Entry(0f).apply {
                x = index.toFloat()
            })
            startCal.add(Calendar.HOUR_OF_DAY, 1)
            index++
        }

        // Each record's time is truncated to its hour and looked up in timestamps. The position
        // found becomes the entry's x.
        entries.clear()

        filteredRecords.forEach { model ->

            var cal = Calendar.getInstance().apply {
                timeInMillis = model.recordTime
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val index = timestamps.indexOf(cal.timeInMillis).toFloat()
            val glucoseValue = AppHelper.formatGlucoseForUnit(model.bloodSugar).toFloat()

            entries.add(Entry(
                index,
                glucoseValue,
                model
            ))
        }

        val fillTopColor = try {
            Color.parseColor(AppUtils.decode("", ""))
        } catch (e: RuntimeException) {
            -1
        }
        val fillBottomColor = try {
            Color.parseColor(AppUtils.decode("", ""))
        } catch (e: RuntimeException) {
            -1
        }

        // The visible record line: white solid circles, one resource color, no value text and a
        // transparent highlight color. It is filled with a top-to-bottom gradient between two
        // decoded colors.
        val recordDataSet = LineDataSet(entries).apply {
            isDrawCirclesEnabled = true
            circleRadius = Utils.convertDpToPixel(3f)
            circleHoleRadius = Utils.convertDpToPixel(2f)
            isDrawCircleHoleEnabled = false
            circleColors.clear()
            circleColors.add(Color.WHITE)

            val color = ResourcesCompat.getColor(activity.resources, 2131034814, null)
            colors.clear()
            colors.add(color)

            lineWidth = Utils.convertDpToPixel(3f)
            isDrawValuesEnabled = false
            highlightColor = 0
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            cubicIntensity = 1f
            isDrawFilledEnabled = true
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(fillTopColor, fillBottomColor)
            )
        }

        // An invisible series across every hour slot. Highlighting is disabled on it, so
        // selections resolve to record entries rather than hour slots.
        val hourDataSet = LineDataSet(hourEntries).apply {
            isHighlightEnabled = false
            isDrawCirclesEnabled = false
            isDrawValuesEnabled = false
            colors.clear()
            colors.add(Color.TRANSPARENT)
        }

        // The hour series is data set 0 and the records are data set 1.
        val dataSets = arrayOf<LineDataSet>(hourDataSet, recordDataSet)

        val data = LineData(dataSets.toCollection(ArrayList()))

        with(chart) {
            setData(data)
            setScaleEnabled(true)
            setExtraBottomOffset(3f)
            setScaleYEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setXAxisRenderer(this@BloodSugarChart.xAxisRenderer)
            // The minimum visible range of 144 x units is 144 hour slots, which is six days.
            setVisibleXRangeMinimum(72f * 2)
            legend.isEnabled = false
            description.isEnabled = false

            setMarker(RecordMarkerView(activity))

            val chartAnimator = animator
            val chartViewPortHandler = viewPortHandler
            val highlightCallback = HighlightCallback(this@BloodSugarChart)
            // A custom renderer is wired to the chart and to a highlight callback that holds this
            // object. Paint(1) sets the anti-alias flag on both paints.
            val lineRenderer = LineChartRenderer(this, chartAnimator, chartViewPortHandler)
            lineRenderer.lineChart = this
            lineRenderer.highlightCallback = highlightCallback
            lineRenderer.fillPaint = Paint(1)
            lineRenderer.ringPaint = Paint(1)
            lineRenderer.fillPaint.style = Paint.Style.FILL
            setRenderer(lineRenderer)

            // The gesture listener gets a fresh selection state preloaded with this update's month
            // labels, starting at position 0.
            val selectionState = ChartSelectionState()
            val labels = this@BloodSugarChart.xAxisRenderer.limitLines
            val scrollAction = StateActionHandler(this@BloodSugarChart, 9)
            val items = selectionState.items as ArrayList<MonthLabel>
            items.clear()
            items.addAll(labels)
            selectionState.position = 0
            setOnChartGestureListener(ChartGestureListener(selectionState, scrollAction))
            invalidate()
        }

        var markerTime: Long = -1

        // The marker's last x is read only when something is highlighted and a previous comparison
        // found a change. It is mapped back to a time so the single-entry case can reuse it.
        if (chart.valuesToHighlight() && !isInitialLoad && chart.marker != null) {
            (chart.marker as? RecordMarkerView)?.let { marker ->
                val index = marker.lastEntryX.toInt()
                if (index in timestamps.indices) {
                    markerTime = timestamps[index]
                }
            }
        }

        // Zeroing the touch listener's deceleration velocity stops any fling in progress.
        // fitScreen then resets zoom before the 144x horizontal zoom is applied.
        try {
            val touchListener = chart.onTouchListener
            if (touchListener is BarLineChartTouchListener) {
                val velocity = touchListener.decelerationVelocity
                velocity.x = 0f
                velocity.y = 0f
            }
            chart.fitScreen()
            chart.zoom(144f, 1f, 0f, 0f)
            // The listener is detached while the highlights below are set. It is reattached at the
            // end, after the selection is reported once through selectionListener.
            chart.setOnChartValueSelectedListener(null)

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val leftAxisDependency = YAxis.AxisDependency.LEFT

        when {
            isSampleMode -> {
                // Scrolls so the earliest entry is at the left edge and highlights the latest. If
                // entries is empty, first() throws and the exception is only printed.
                try {
                    val sorted = entries.sortedWith(EntryXComparator())
                    val firstX = sorted.first().x
                    val transformer = chart.getTransformer(leftAxisDependency)
                    MoveViewJob().apply {
                        viewPortHandler = chart.viewPortHandler
                        xValue = firstX
                        yValue = 0f
                        trans = transformer
                        view = chart
                    }.also {
                        // A MoveViewJob needs the view's size. If the chart has not been measured
                        // yet, the job is queued in chart.jobs instead of being posted.
                        if (chart.viewPortHandler.chartHeight > 0F && chart.viewPortHandler.chartWidth > 0F)
                            chart.post(it)
                        else
                            chart.jobs.add(it)
                    }
                    chart.highlightValue(sorted.last().x)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            else -> {
                val sorted: List<Entry>
                try {
                    sorted = entries.sortedWith(EntryXComparator())
                    when {
                        // With no entries, targetX is the number of hours from the window's start
                        // day to today's start, e.g. 2160 for 90 days. Half the visible x range is
                        // subtracted so today sits near the center.
                        sorted.isEmpty() -> {
                            val startDay = AppUtils.toDayStart(startTime)
                            val targetX = abs((AppUtils.toDayStart(System.currentTimeMillis()) - startDay) * 1.0 / 3600000L)
                                .roundToInt().toFloat()
                            val visibleYRange = (if (axisDependency == leftAxisDependency) chart.axisLeft.axisRange else chart.axisRight.axisRange) / chart.viewPortHandler.scaleY
                            val finalX = targetX - chart.xAxis.axisRange / chart.viewPortHandler.scaleX / 2f
                            val transformer = chart.getTransformer(axisDependency)
                            MoveViewJob().apply {
                                viewPortHandler = chart.viewPortHandler
                                xValue = finalX
                                yValue = visibleYRange / 2f + 0f
                                trans = transformer
                                view = chart
                            }.also {
                                if (chart.viewPortHandler.chartHeight > 0F && chart.viewPortHandler.chartWidth > 0F)
                                    chart.post(it)
                                else
                                    chart.jobs.add(it)
                            }
                        }
                        // Scrolls so the view starts 96 slots, four days, before the target entry,
                        // then highlights it.
                        sorted.size >= 2 -> {
                            val targetIndex = if (isAddNew)
                                sorted.size - 1
                            else
                                findFirstChangedIndex()

                            val targetEntry = sorted[targetIndex]
                            val startX = targetEntry.x - 96f

                            val transformer = chart.getTransformer(leftAxisDependency)
                            MoveViewJob().apply {
                                viewPortHandler = chart.viewPortHandler
                                xValue = startX
                                yValue = 0f
                                trans = transformer
                                view = chart
                            }.also {
                                if (chart.viewPortHandler.chartHeight > 0F && chart.viewPortHandler.chartWidth > 0F)
                                    chart.post(it)
                                else
                                    chart.jobs.add(it)
                            }
                            chart.highlightValue(targetEntry.x)
                        }
                        else -> {
                            val lastEntryTime = if (markerTime >= 0) markerTime else latestRecordTime
                            val startDay = AppUtils.toDayStart(startTime)
                            val targetX = abs((AppUtils.toDayStart(lastEntryTime) - startDay) * 1.0 / 3600000L)
                                .roundToInt()
                            val finalX =
                                sorted[0].x - 96f

                            val transformer = chart.getTransformer(leftAxisDependency)
                            MoveViewJob().apply {
                                viewPortHandler = chart.viewPortHandler
                                xValue = finalX
                                yValue = 0f
                                trans = transformer
                                view = chart
                            }.also {
                                if (chart.viewPortHandler.chartHeight > 0F && chart.viewPortHandler.chartWidth > 0F)
                                    chart.post(it)
                                else
                                    chart.jobs.add(it)
                            }
                            chart.highlightValue(targetX.toFloat())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                // Snapshots fresh copies of the sorted entries. findFirstChangedIndex compares the
                // next update against this snapshot.
                if (sorted.isNotEmpty()) {
                    try {
                        lastEntries.clear()
                        sorted.forEach { entry ->
                            lastEntries.add(Entry(
                                entry.x,
                                entry.y,
                                entry.data
                            ))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }
        // Reads the entry under the first highlight and, if it carries a UserRecord, reports that
        // record's index in the unsorted records list. Any failure is printed and skipped.
        try {
            val lineData = chart.lineData
            val e = lineData?.getEntryForHighlight(chart.highlighted?.get(0))
            val selectedModel = e?.data as UserRecord?

            selectedModel?.let {
                val position = records.indexOf(it)
                selectionListener.invoke(position)
            }

            chart.setOnChartValueSelectedListener(ValueSelectedDispatcher(this, 3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
