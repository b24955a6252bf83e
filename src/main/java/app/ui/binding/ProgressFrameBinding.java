package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Holds a frame, an image and a progress bar. It does not show, hide or update progress; it only
 * keeps the references.
 */
public final class ProgressFrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final ImageView progressImage;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressFrameBinding(@NonNull final FrameLayout progressFrame,
            @NonNull final ImageView progressImage,
            @NonNull final ProgressBar progressBar) {
        this.progressFrame = progressFrame;
        this.progressImage = progressImage;
        this.progressBar = progressBar;
    }
}
