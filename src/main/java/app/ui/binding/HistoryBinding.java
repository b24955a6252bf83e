/*
 * Binds the history screen's views to typed fields. bind takes a view already inflated with a
 * LinearLayout root, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;

/**
 * Holds the views of the history list: back icon, condition filter, title, count and the list.
 */
public final class HistoryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This field is exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the views as given, and all fields are final.
     */
    public HistoryBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView backIcon,
            @NonNull final ConstraintLayout filterLayout, @NonNull final TextView titleText,
            @NonNull final TextView countText, @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.filterLayout = filterLayout;
        this.titleText = titleText;
        this.countText = countText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryBinding bind(@NonNull final View view) {
        // The arguments follow the constructor's order. Each found view is cast to its parameter's
        // type, so a wrong view type under one of these ids throws ClassCastException. So does a
        // root that isn't a LinearLayout.
        return new HistoryBinding((LinearLayout) view, view.findViewById(R.id.iv_history_back),
                view.findViewById(R.id.cl_history_filter), view.findViewById(R.id.tv_history_title),
                view.findViewById(R.id.tv_history_count), view.findViewById(R.id.rv_history));
    }
}
