/*
 * Switch listener that stores the checked state in debugSwitch8 for variant 0 and in debugSwitch6
 * for any other variant.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SettingSwitchListenerThree implements CompoundButton.OnCheckedChangeListener {
    public final int variant;

    public SettingSwitchListenerThree(int i) {
        this.variant = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isSelect) {
        // Only 0 is tested; every other variant writes debugSwitch6.
        switch (this.variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // Setter in delegated-property form; the reference index matches the setting
                // number, 8 here and 6 in the other branch.
                DebugSettings.debugSwitch8.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[8], isSelect);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings.debugSwitch6.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[6], isSelect);
                return;
        }
    }
}
