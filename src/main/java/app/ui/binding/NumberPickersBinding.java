package app.ui.binding;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.NumberPickerView;

import androidx.annotation.NonNull;

/**
 * Four NumberPickerViews of one type, told apart only by argument order. A reordered call compiles
 * and binds the wrong picker.
 */
public final class NumberPickersBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final NumberPickerView pickerOne;

    @NonNull
    public final NumberPickerView pickerTwo;

    @NonNull
    public final NumberPickerView pickerThree;

    @NonNull
    public final NumberPickerView pickerFour;

    public NumberPickersBinding(@NonNull final NumberPickerView pickerOne,
            @NonNull final NumberPickerView pickerTwo,
            @NonNull final NumberPickerView pickerThree,
            @NonNull final NumberPickerView pickerFour) {
        this.pickerOne = pickerOne;
        this.pickerTwo = pickerTwo;
        this.pickerThree = pickerThree;
        this.pickerFour = pickerFour;
    }
}
