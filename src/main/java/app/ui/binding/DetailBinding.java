/*
 * Holds ten views as one ViewBinding: a check icon, a text and a layout for each of a first and a
 * second unit, plus a save button, a root layout, a back icon and a spacer. All fields are final
 * and set only by the constructor. getRoot returns rootLayout, and the class has no bind method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class DetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The fields come in first and second pairs of the same type. Nothing in the class links a
     * check icon to its text or layout beyond the shared prefix.
     */
    @NonNull
    public final AppCompatImageView firstUnitCheck;

    @NonNull
    public final AppCompatImageView secondUnitCheck;

    @NonNull
    public final AppCompatTextView firstUnitText;

    @NonNull
    public final AppCompatTextView secondUnitText;

    /**
     * saveButton is the only MaterialButton argument, so it is the one slot that no other argument
     * here could fill by mistake.
     */
    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final ConstraintLayout firstUnitLayout;

    @NonNull
    public final ConstraintLayout secondUnitLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final View spaceView;

    /**
     * Several arguments share a type: two AppCompatImageViews, two AppCompatTextViews and three
     * ConstraintLayouts. backIcon is a plain ImageView, so either icon also fits there. A
     * misordered call still compiles, so match each argument to its name.
     */
    public DetailBinding(@NonNull final AppCompatImageView firstUnitCheck,
            @NonNull final AppCompatImageView secondUnitCheck,
            @NonNull final AppCompatTextView firstUnitText,
            @NonNull final AppCompatTextView secondUnitText,
            @NonNull final MaterialButton saveButton,
            @NonNull final ConstraintLayout firstUnitLayout,
            @NonNull final ConstraintLayout secondUnitLayout,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final ImageView backIcon,
            @NonNull final View spaceView) {
        this.firstUnitCheck = firstUnitCheck;
        this.secondUnitCheck = secondUnitCheck;
        this.firstUnitText = firstUnitText;
        this.secondUnitText = secondUnitText;
        this.saveButton = saveButton;
        this.firstUnitLayout = firstUnitLayout;
        this.secondUnitLayout = secondUnitLayout;
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.spaceView = spaceView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootLayout. firstUnitLayout and secondUnitLayout share its type, so a misordered
        // constructor call would make one of them the root.
        return rootLayout;
    }
}
