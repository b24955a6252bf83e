/*
 * Switch listener that writes each new checked state into the refillAdDelay debug setting.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class ToggleSettingListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PropertyRef<Object>[] delegates = DebugActivity.delegates;
        // Delegated-property setter form: the singleton owner and the property reference at index
        // 17.
        DebugSettings.refillAdDelay.setValue(DebugSettings.INSTANCE, DebugSettings.delegates[17], isChecked);
    }
}
