/*
 * Switch listener that stores the checked state in readAdIsShow for variant 0 and in
 * alwaysShowFaqTip for any other variant.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;

    public SettingSwitchListener(int i) {
        variant = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only 0 is tested; every other variant writes the FAQ tip setting.
        switch (variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // Setter in delegated-property form with the singleton and the reference at index
                // 15; the other branch uses index 4.
                DebugSettings.readAdIsShow.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[15], isChecked);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings.alwaysShowFaqTip.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[4], isChecked);
                return;
        }
    }
}
