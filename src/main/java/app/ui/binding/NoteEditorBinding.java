/*
 * Holds six editor views as final fields set by the constructor: root and send layouts, a
 * MyEditText, a back icon, a ScrollView and a send label. rootLayout serves as the root.
 */
package app.ui.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.MyEditText;

public final class NoteEditorBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout sendLayout;

    /**
     * Only a MyEditText, or a subclass of it, compiles in this slot.
     */
    @NonNull
    public final MyEditText editText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ScrollView scrollView;

    /**
     * sendText is a plain TextView tied to nothing else in this class; only rootLayout, never
     * sendLayout, comes back from getRoot.
     */
    @NonNull
    public final TextView sendText;

    /**
     * rootLayout and sendLayout share a type. If the argument order changes, the two are
     * swapped with no compile error.
     */
    public NoteEditorBinding(@NonNull final ConstraintLayout rootLayout,
            @NonNull final ConstraintLayout sendLayout,
            @NonNull final MyEditText editText,
            @NonNull final ImageView backIcon,
            @NonNull final ScrollView scrollView,
            @NonNull final TextView sendText) {
        this.rootLayout = rootLayout;
        this.sendLayout = sendLayout;
        this.editText = editText;
        this.backIcon = backIcon;
        this.scrollView = scrollView;
        this.sendText = sendText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Declared to return View although rootLayout is a ConstraintLayout, so callers must cast
        // to use layout methods.
        return rootLayout;
    }
}
