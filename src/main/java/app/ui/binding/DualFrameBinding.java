/*
 * Pairs two FrameLayouts as a ViewBinding whose root is firstFrame; secondFrame is reachable only
 * through its field. Because both share a type, swapping the constructor arguments compiles and
 * changes the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class DualFrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    public DualFrameBinding(@NonNull final FrameLayout firstFrame,
            @NonNull final FrameLayout secondFrame) {
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return firstFrame;
    }
}
