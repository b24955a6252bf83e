/*
 * Switch listener that stores the checked state in debugSwitch12 for variant 0 and in debugSwitch7
 * for any other variant.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SettingSwitchListenerFour implements CompoundButton.OnCheckedChangeListener {
    public final int variant;

    public SettingSwitchListenerFour(int i) {
        this.variant = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isSelect) {
        // Only 0 is tested; every other variant writes debugSwitch7.
        switch (this.variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // Setter in delegated-property form; the reference index matches the setting
                // number, 12 here and 7 in the other branch.
                DebugSettings.debugSwitch12.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[12], isSelect);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings.debugSwitch7.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[7], isSelect);
                return;
        }
    }
}
