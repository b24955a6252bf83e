/*
 * Holds four NumberPickerView fields (minute, monthDay, time and year) and keeps no root field of
 * its own; getRoot derives the root from the minute picker's parent. All four share a type, so
 * misordered arguments still compile.
 */
package app.ui.binding;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.NumberPickerView;

import androidx.annotation.NonNull;

public final class NumberPickersBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final NumberPickerView minute;

    @NonNull
    public final NumberPickerView monthDay;

    @NonNull
    public final NumberPickerView time;

    @NonNull
    public final NumberPickerView year;

    public NumberPickersBinding(@NonNull final NumberPickerView minute,
            @NonNull final NumberPickerView monthDay,
            @NonNull final NumberPickerView time,
            @NonNull final NumberPickerView year) {
        this.minute = minute;
        this.monthDay = monthDay;
        this.time = time;
        this.year = year;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Evaluated on every call, it casts the current parent; this throws if the parent is not a
        // View and returns null while minute has no parent.
        return (View) minute.getParent();
    }
}
