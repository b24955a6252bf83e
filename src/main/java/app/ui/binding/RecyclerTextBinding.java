/*
 * Holds a RecyclerView and a text label. getRoot returns textRecycler's current parent cast to
 * View, so it throws if that parent is not a View and gives null while the list has no parent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RecyclerView textRecycler;

    @NonNull
    public final AppCompatTextView textLabel;

    public RecyclerTextBinding(@NonNull final RecyclerView textRecycler,
            @NonNull final AppCompatTextView textLabel) {
        this.textRecycler = textRecycler;
        this.textLabel = textLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return (View) textRecycler.getParent();
    }
}
