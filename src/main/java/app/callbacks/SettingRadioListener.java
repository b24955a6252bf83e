/*
 * Radio-group listener that maps the checked button to a number. Variant 0 stores it in
 * debugAdjustMode, and any other variant stores it in debugOpenAdStyle.
 */
package app.callbacks;

import android.widget.RadioGroup;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int variant;

    public SettingRadioListener(int i) {
        variant = i;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                DebugSettings debugSettings = DebugSettings.INSTANCE;
                // Left maps to 2, center to 1, and any other id to 0, including -1, which
                // RadioGroup passes when the check is cleared.
                DebugSettings.debugAdjustMode.setValue(debugSettings, DebugSettings.delegates[20],
                        checkedId == R.id.rb_ad_adjust_left ? 2 : checkedId == R.id.rb_ad_adjust_center ? 1 : 0);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings debugSettings2 = DebugSettings.INSTANCE;
                // Same mapping for the open-ad buttons, stored through the reference at index 23
                // rather than 20.
                DebugSettings.debugOpenAdStyle.setValue(debugSettings2, DebugSettings.delegates[23],
                        checkedId == R.id.rb_open_ad_left ? 2 : checkedId == R.id.rb_open_ad_center ? 1 : 0);
                return;
        }
    }
}
