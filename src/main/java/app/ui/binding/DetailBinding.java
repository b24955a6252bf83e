package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of a detail screen. Each is set once and never reassigned.
 */
public final class DetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatImageView detailIconOne;

    @NonNull
    public final AppCompatImageView detailIconTwo;

    @NonNull
    public final AppCompatTextView detailTitle;

    @NonNull
    public final AppCompatTextView detailSubtitle;

    @NonNull
    public final MaterialButton detailButton;

    @NonNull
    public final ConstraintLayout detailHeaderLayout;

    @NonNull
    public final ConstraintLayout detailBodyLayout;

    @NonNull
    public final ConstraintLayout detailFooterLayout;

    @NonNull
    public final ImageView detailImage;

    @NonNull
    public final View detailDivider;

    /**
     * Several arguments share a type: two AppCompatImageViews, two AppCompatTextViews and three
     * ConstraintLayouts. detailImage is a plain ImageView, so either icon also fits there. A
     * misordered call still compiles, so match each argument to its name.
     */
    public DetailBinding(@NonNull final AppCompatImageView detailIconOne,
            @NonNull final AppCompatImageView detailIconTwo,
            @NonNull final AppCompatTextView detailTitle,
            @NonNull final AppCompatTextView detailSubtitle,
            @NonNull final MaterialButton detailButton,
            @NonNull final ConstraintLayout detailHeaderLayout,
            @NonNull final ConstraintLayout detailBodyLayout,
            @NonNull final ConstraintLayout detailFooterLayout,
            @NonNull final ImageView detailImage,
            @NonNull final View detailDivider) {
        this.detailIconOne = detailIconOne;
        this.detailIconTwo = detailIconTwo;
        this.detailTitle = detailTitle;
        this.detailSubtitle = detailSubtitle;
        this.detailButton = detailButton;
        this.detailHeaderLayout = detailHeaderLayout;
        this.detailBodyLayout = detailBodyLayout;
        this.detailFooterLayout = detailFooterLayout;
        this.detailImage = detailImage;
        this.detailDivider = detailDivider;
    }
}
