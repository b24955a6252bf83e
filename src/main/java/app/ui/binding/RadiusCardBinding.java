/*
 * Pairs a RadiusCardView with a ConstraintLayout and reports the ConstraintLayout, not the card,
 * as the root. getRoot's ConstraintLayout return type lets callers skip a cast.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView;

public final class RadiusCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RadiusCardView radiusCard;

    @NonNull
    public final ConstraintLayout cardContentLayout;

    public RadiusCardBinding(@NonNull final RadiusCardView radiusCard,
            @NonNull final ConstraintLayout cardContentLayout) {
        this.radiusCard = radiusCard;
        this.cardContentLayout = cardContentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return cardContentLayout;
    }
}
