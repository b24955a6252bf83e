package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.MyEditText;

/**
 * Holds the views of the note editor. The text field is typed as MyEditText, so callers need no
 * cast to use it.
 */
public final class NoteEditorBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout editorLayout;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final MyEditText noteEditText;

    @NonNull
    public final ImageView editorImage;

    @NonNull
    public final ScrollView editorScroll;

    @NonNull
    public final TextView editorStatusText;

    /**
     * editorLayout and toolbarLayout share a type. If the argument order changes, the two are
     * swapped with no compile error.
     */
    public NoteEditorBinding(@NonNull final ConstraintLayout editorLayout,
            @NonNull final ConstraintLayout toolbarLayout,
            @NonNull final MyEditText noteEditText,
            @NonNull final ImageView editorImage,
            @NonNull final ScrollView editorScroll,
            @NonNull final TextView editorStatusText) {
        this.editorLayout = editorLayout;
        this.toolbarLayout = toolbarLayout;
        this.noteEditText = noteEditText;
        this.editorImage = editorImage;
        this.editorScroll = editorScroll;
        this.editorStatusText = editorStatusText;
    }
}
