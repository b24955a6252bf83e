/*
 * Binds a ConstraintLayout root, a ContainerView and a ScrollView. bind looks the two children up
 * by id inside the given view and treats that view itself as the root, which getRoot returns typed
 * as ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;

import com.peppa.widget.setting.view.ContainerView;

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

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return scrollLayout;
    }

    @NonNull
    public static ContainerScrollBinding bind(@NonNull final View view) {
        // The cast throws ClassCastException unless the passed view is a ConstraintLayout. If an
        // id is absent, findViewById returns null and that null is passed on as is.
        return new ContainerScrollBinding((ConstraintLayout) view, view.findViewById(R.id.settings_container),
                view.findViewById(R.id.sv_settings));
    }
}
