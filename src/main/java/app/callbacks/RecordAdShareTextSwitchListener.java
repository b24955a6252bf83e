/*
 * Switch listener that stores the checked state in recordAdIsShow for variant 0 and in
 * shareUseText1 for any other variant.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class RecordAdShareTextSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;

    public RecordAdShareTextSwitchListener(int i) {
        variant = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only 0 is tested; variant 1 and every other value take the second branch.
        switch (variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                // Each setter passes the singleton and the property reference at a fixed index: 16
                // here, 5 in the other branch.
                DebugSettings.recordAdIsShow.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[16], isChecked);
                return;
            default:
                PropertyRef<Object>[] delegates2 = DebugActivity.delegates;
                DebugSettings.shareUseText1.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[5], isChecked);
                return;
        }
    }
}
