package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of a card list layout as final fields that are assigned once.
 */
public final class CardListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatImageView cardIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final RecyclerView cardRecycler;

    @NonNull
    public final View cardDivider;

    /**
     * titleText and subtitleText are both AppCompatTextViews, and cardLayout and footerLayout are
     * both ConstraintLayouts. An AppCompatImageView is also an ImageView, so cardIcon fits the
     * cardImage slot as well. Misordered arguments compile silently here.
     */
    public CardListBinding(@NonNull final AppCompatImageView cardIcon,
            @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final ConstraintLayout cardLayout,
            @NonNull final ConstraintLayout footerLayout,
            @NonNull final ImageView cardImage,
            @NonNull final RecyclerView cardRecycler,
            @NonNull final View cardDivider) {
        this.cardIcon = cardIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardLayout = cardLayout;
        this.footerLayout = footerLayout;
        this.cardImage = cardImage;
        this.cardRecycler = cardRecycler;
        this.cardDivider = cardDivider;
    }
}
