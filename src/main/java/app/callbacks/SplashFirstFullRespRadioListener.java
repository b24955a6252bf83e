/*
 * Radio-group listener that stores the chosen response option as a number in
 * debugSplashFirstFullResp, through the reference at index 21.
 */
package app.callbacks;

import android.widget.RadioGroup;

import app.reflect.PropertyRef;
import app.settings.DebugSettings;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class SplashFirstFullRespRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        PropertyRef<Object>[] delegates = DebugActivity.delegates;
        DebugSettings debugSettings = DebugSettings.INSTANCE;
        // Buttons resp_3, resp_2 and resp_1 map to 3, 2 and 1. Any other id maps to 0, including
        // -1 when the check is cleared.
        DebugSettings.debugSplashFirstFullResp.setValue(debugSettings, DebugSettings.delegates[21],
                checkedId == R.id.rb_splash_std_resp_3 ? 3 : checkedId == R.id.rb_splash_std_resp_2 ? 2 : checkedId == R.id.rb_splash_std_resp_1 ? 1 : 0);
    }
}
