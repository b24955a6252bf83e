/*
 * Wraps a single Toolbar that is both the only field and the root, returned typed as Toolbar so
 * callers need no cast.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final Toolbar toolbar;

    public ToolbarBinding(@NonNull final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return toolbar;
    }
}
