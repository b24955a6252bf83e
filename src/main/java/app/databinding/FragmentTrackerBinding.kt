package app.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.recyclerview.ScrollTopRecyclerView
import com.github.mikephil.charting.charts.LineChart

// The tracker tab's views with its chart card
class FragmentTrackerBinding(
    @JvmField val firstText: AppCompatTextView,
    @JvmField val secondText: AppCompatTextView,
    @JvmField val thirdText: AppCompatTextView,
    @JvmField val chartContainer: ConstraintLayout,
    @JvmField val chart: LineChart,
    @JvmField val firstRow: LinearLayout,
    @JvmField val secondRow: LinearLayout,
    @JvmField val scrollList: ScrollTopRecyclerView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val fourthText: AppCompatTextView,
    @JvmField val bottomRow: LinearLayout,
)
