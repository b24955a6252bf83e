/*
 * Bundles a root ConstraintLayout, a back-button ImageView and a RecyclerView. Each argument has
 * its own type, so a misordered constructor call fails to compile.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout screenLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    public ListScreenBinding(@NonNull final ConstraintLayout screenLayout,
            @NonNull final ImageView backButton,
            @NonNull final RecyclerView recyclerView) {
        this.screenLayout = screenLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the narrower ConstraintLayout type, so callers get layout methods without a
        // cast.
        return screenLayout;
    }
}
