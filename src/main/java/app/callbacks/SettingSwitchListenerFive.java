/*
 * Switch listener that stores the checked state in debugSwitch18 for variant 0 and in
 * debugSwitch13 for any other variant.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SettingSwitchListenerFive implements CompoundButton.OnCheckedChangeListener {
    public final int variant;

    public SettingSwitchListenerFive(int i) {
        this.variant = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isSelect) {
        // Only 0 is tested; every other variant writes debugSwitch13.
        switch (this.variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // Setter in delegated-property form; the reference index matches the setting
                // number, 18 here and 13 in the other branch.
                DebugSettings.debugSwitch18.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[18], isSelect);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings.debugSwitch13.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[13], isSelect);
                return;
        }
    }
}
