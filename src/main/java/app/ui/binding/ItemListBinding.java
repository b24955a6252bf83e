/*
 * Wraps six views as a ViewBinding: an icon, an action button, a header layout, the root layout, a
 * RecyclerView and an overlay. All are final and set once by the constructor, and getRoot hands
 * back rootLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView itemRecycler;

    /**
     * overlay is a plain View, so a view of any type fits this argument.
     */
    @NonNull
    public final View overlay;

    /**
     * headerLayout and rootLayout share the ConstraintLayout type. Passing them in the wrong
     * order compiles and binds them the wrong way round.
     */
    public ItemListBinding(@NonNull final AppCompatImageView iconImage,
            @NonNull final AppCompatButton actionButton,
            @NonNull final ConstraintLayout headerLayout,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final RecyclerView itemRecycler,
            @NonNull final View overlay) {
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.itemRecycler = itemRecycler;
        this.overlay = overlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is rootLayout, not headerLayout, even though headerLayout comes first in the
        // constructor.
        return rootLayout;
    }
}
