/*
 * Checked-change listener that writes the switch state into one of three DebugSettings preference
 * delegates chosen by kind: 0, 1, or any other value. Each branch passes the settings instance and
 * a matching property-metadata entry (indexes 14, 1 and 2), as Kotlin delegated-property setters
 * take.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.settings.DebugSettings;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

public final class DebugToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public DebugToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        final int mode = this.kind;
        final DebugSettings settings;

        switch (mode) {

            case 0: {
                settings = DebugSettings.INSTANCE;
                // getClass() here serves only to null-check the singleton before the delegate
                // write.
                settings.getClass();
                DebugSettings.guideEndAdIsShowPref.setValue(settings, DebugSettings.propertyDelegates[14], isChecked);
                return;
            }

            case 1: {
                settings = DebugSettings.INSTANCE;
                settings.getClass();
                DebugSettings.openABTestPref.setValue(settings, DebugSettings.propertyDelegates[1], isChecked);
                return;
            }

            // Any kind other than 0 or 1 lands here, so an unexpected kind still writes the
            // English-default toggle.
            default: {
                settings = DebugSettings.INSTANCE;
                settings.getClass();
                DebugSettings.defaultUseEnglishPref.setValue(settings, DebugSettings.propertyDelegates[2], isChecked);
                return;
            }
        }
    }
}
