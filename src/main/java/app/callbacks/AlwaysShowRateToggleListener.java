/*
 * Switch listener for the debug screen that stores each new checked state in the alwaysShowRate
 * debug setting.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class AlwaysShowRateToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PropertyRef<Object>[] delegates = DebugActivity.delegates;
        // Uses the Kotlin delegated-property setter form: the singleton owner, then the property
        // reference at index 3.
        DebugSettings.alwaysShowRate.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[3], isChecked);
    }
}
