package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the layout, image and RecyclerView of a list screen. Each parameter has a distinct type,
 * so the compiler catches a wrong order.
 */
public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout screenLayout;

    @NonNull
    public final ImageView screenImage;

    @NonNull
    public final RecyclerView screenRecycler;

    public ListScreenBinding(@NonNull final ConstraintLayout screenLayout,
            @NonNull final ImageView screenImage,
            @NonNull final RecyclerView screenRecycler) {
        this.screenLayout = screenLayout;
        this.screenImage = screenImage;
        this.screenRecycler = screenRecycler;
    }
}
