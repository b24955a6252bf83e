package app.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

/** A line of the glucose chart, over entries sorted by hour. */
class RecordLineDataSet(entries: List<Entry>) : LineDataSet(entries)
