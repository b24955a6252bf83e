package app.ui.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peppa.widget.setting.view.ContainerView;

/**
 * Holds a layout, a ContainerView and a ScrollView. This class does not place one inside another;
 * it only stores the three references.
 */
public final class ContainerScrollBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout scrollLayout;

    @NonNull
    public final ContainerView containerView;

    @NonNull
    public final ScrollView scrollView;

    public ContainerScrollBinding(@NonNull final ConstraintLayout scrollLayout,
            @NonNull final ContainerView containerView,
            @NonNull final ScrollView scrollView) {
        this.scrollLayout = scrollLayout;
        this.containerView = containerView;
        this.scrollView = scrollView;
    }
}
