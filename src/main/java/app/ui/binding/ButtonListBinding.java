/*
 * Holds a button, an icon and a RecyclerView as public final references set once by the
 * constructor. It implements j2.a_2 and has no getRoot or bind method, so the caller must find
 * each view and pass it in.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonListBinding implements j2.a_2 {
    @NonNull
    public final AppCompatButton listButton;

    @NonNull
    public final AppCompatImageView listIcon;

    @NonNull
    public final RecyclerView listRecycler;

    public ButtonListBinding(@NonNull final AppCompatButton listButton,
            @NonNull final AppCompatImageView listIcon,
            @NonNull final RecyclerView listRecycler) {
        this.listButton = listButton;
        this.listIcon = listIcon;
        this.listRecycler = listRecycler;
    }
}
