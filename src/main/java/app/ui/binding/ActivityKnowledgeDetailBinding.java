/*
 * Binds the article screen's views to typed fields once, so callers reach them without repeated
 * lookups. inflate builds the layout and hands it to bind. bind finds each view by id and passes
 * it to the constructor. The root, returned by getRoot, is what a caller attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.recyclerview.ScrollTopRecyclerView;

/**
 * Holds the views of the article screen: header, toolbar, article list and ad slot.
 */
public final class ActivityKnowledgeDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This field is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RadiusCardView adContainer;

    @NonNull
    public final ImageView toolbarBackground;

    @NonNull
    public final ScrollTopRecyclerView recyclerView;

    @NonNull
    public final Space statusBarSpace;

    /**
     * Filled from v_detail_bottom, an id not named after this field.
     */
    @NonNull
    public final View contentBackground;

    public ActivityKnowledgeDetailBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView backButton,
            @NonNull final AppCompatImageView headerImage,
            @NonNull final AppCompatTextView titleText,
            @NonNull final RadiusCardView adContainer,
            @NonNull final ImageView toolbarBackground,
            @NonNull final ScrollTopRecyclerView recyclerView,
            @NonNull final Space statusBarSpace,
            @NonNull final View contentBackground) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.adContainer = adContainer;
        this.toolbarBackground = toolbarBackground;
        this.recyclerView = recyclerView;
        this.statusBarSpace = statusBarSpace;
        this.contentBackground = contentBackground;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKnowledgeDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the root's own layout params
        // are dropped. The caller attaches the root.
        return bind(inflater.inflate(R.layout.activity_knowledge_detail, null, false));
    }

    @NonNull
    public static ActivityKnowledgeDetailBinding bind(@NonNull final View view) {
        // The arguments must follow the constructor's parameter order. Each findViewById result is
        // cast to its parameter's type, so a view of another type under one of these ids throws
        // ClassCastException. The root cast fails unless the view is a ConstraintLayout.
        return new ActivityKnowledgeDetailBinding((ConstraintLayout) view, view.findViewById(R.id.iv_detail_back),
                view.findViewById(R.id.iv_detail_header), view.findViewById(R.id.tv_header_title),
                view.findViewById(R.id.rcv_ad_container), view.findViewById(R.id.iv_detail_toolbar_bg),
                view.findViewById(R.id.rv_knowledge_detail), view.findViewById(R.id.space_status_bar),
                view.findViewById(R.id.v_detail_bottom));
    }
}
