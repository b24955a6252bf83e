/*
 * Holds a FrameLayout, an ImageView and a ProgressBar. The root is not stored; it is taken from
 * progressFrame's parent each time getRoot runs.
 */
package app.ui.binding;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressFrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar roundedHorizontalProgressSplash;

    public ProgressFrameBinding(@NonNull final FrameLayout progressFrame,
            @NonNull final ImageView imageView,
            @NonNull final ProgressBar roundedHorizontalProgressSplash) {
        this.progressFrame = progressFrame;
        this.imageView = imageView;
        this.roundedHorizontalProgressSplash = roundedHorizontalProgressSplash;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Throws ClassCastException if that parent is not a View, and yields null when
        // progressFrame has no parent yet.
        return (View) progressFrame.getParent();
    }
}
