/*
 * Binds the tracker tab's views to typed fields in one pass. There is only bind, not inflate, so
 * the caller supplies an inflated view whose root must be a ConstraintLayout. getRoot hands that
 * root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.recyclerview.ScrollTopRecyclerView;

/**
 * Holds the views of the tracker tab: title, summary cards, chart area, condition chip, add row
 * and the recent records list.
 */
public final class FragmentTrackerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This field is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final RecyclerView topList;

    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final AppCompatTextView emptyTip;

    @NonNull
    public final LinearLayout conditionLayout;

    @NonNull
    public final AppCompatTextView conditionText;

    @NonNull
    public final LinearLayout actionView;

    @NonNull
    public final LinearLayout historyHeader;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final ScrollTopRecyclerView historyList;

    /**
     * Stores the views as given. The fields are final, so one binding describes one inflated view
     * for its whole life.
     */
    public FragmentTrackerBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppCompatTextView titleView,
            @NonNull final RecyclerView topList, @NonNull final ConstraintLayout contentView,
            @NonNull final LinearLayout emptyView, @NonNull final AppCompatTextView emptyTip,
            @NonNull final LinearLayout conditionLayout, @NonNull final AppCompatTextView conditionText,
            @NonNull final LinearLayout actionView, @NonNull final LinearLayout historyHeader,
            @NonNull final TextView moreView, @NonNull final ScrollTopRecyclerView historyList) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.topList = topList;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.emptyTip = emptyTip;
        this.conditionLayout = conditionLayout;
        this.conditionText = conditionText;
        this.actionView = actionView;
        this.historyHeader = historyHeader;
        this.moreView = moreView;
        this.historyList = historyList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackerBinding bind(@NonNull final View view) {
        // The ids don't follow the field names: contentView is cl_tracker_chart, emptyTip is
        // tv_tracker_text_3, conditionLayout is ll_tracker_row_2, conditionText is
        // tv_tracker_text_2, actionView is ll_tracker_row_1, historyHeader is ll_tracker_bottom
        // and historyList is rv_tracker_scroll. Each result is cast to its parameter's type, so a
        // view of another type under these ids throws ClassCastException.
        return new FragmentTrackerBinding((ConstraintLayout) view, view.findViewById(R.id.tv_toolbar_title),
                view.findViewById(R.id.rv_tracker_list), view.findViewById(R.id.cl_tracker_chart),
                view.findViewById(R.id.ll_tracker_empty), view.findViewById(R.id.tv_tracker_text_3),
                view.findViewById(R.id.ll_tracker_row_2), view.findViewById(R.id.tv_tracker_text_2),
                view.findViewById(R.id.ll_tracker_row_1), view.findViewById(R.id.ll_tracker_bottom),
                view.findViewById(R.id.tv_tracker_more), view.findViewById(R.id.rv_tracker_scroll));
    }
}
