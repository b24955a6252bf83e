/*
 * Groups eight views under one ViewBinding whose root is rootLayout: an action image and text, a
 * description, a tip area, a back icon, a list and a spacer. All eight references are final and
 * set only by the constructor. There is no bind method here, so the caller must look up each view
 * and pass it in the declared order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CardListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatImageView actionImage;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final ConstraintLayout tipLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * spaceView is typed as a plain View, so any view at all satisfies this parameter.
     */
    @NonNull
    public final View spaceView;

    /**
     * actionText and descriptionText are both AppCompatTextViews, and tipLayout and rootLayout are
     * both ConstraintLayouts. An AppCompatImageView is also an ImageView, so actionImage fits the
     * backIcon slot as well. Misordered arguments compile silently here.
     */
    public CardListBinding(@NonNull final AppCompatImageView actionImage,
            @NonNull final AppCompatTextView actionText,
            @NonNull final AppCompatTextView descriptionText,
            @NonNull final ConstraintLayout tipLayout,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final ImageView backIcon,
            @NonNull final RecyclerView recyclerView,
            @NonNull final View spaceView) {
        this.actionImage = actionImage;
        this.actionText = actionText;
        this.descriptionText = descriptionText;
        this.tipLayout = tipLayout;
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.recyclerView = recyclerView;
        this.spaceView = spaceView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is rootLayout, not tipLayout, although both are ConstraintLayouts; a swapped
        // constructor call would silently change which view callers attach.
        return rootLayout;
    }
}
