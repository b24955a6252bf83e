/*
 * Click listener whose behaviour is picked by an integer kind fixed at construction, with the
 * stored target cast to the activity that kind expects. Kind 0 moves the glucose unit setting to
 * 1, posts a bus event and tells the edit-record activity. Kind 1 puts focus on the feedback text
 * field. Any other kind does nothing.
 */
package app.callbacks;

import android.view.View;

import app.bus.AppEventBus;
import app.settings.UnitSettings;
import app.startup.StringDecoder;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0 and 1 make a click a no-op.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        final Object target = this.target;

        switch (kind) {

            // Acts only when the unit is not already 1, so a repeated click posts no second event
            // and does not call onUnitChanged again. The target must be an EditRecordActivity or
            // the cast throws ClassCastException.
            case 0: {
                EditRecordActivity.Companion companion = EditRecordActivity.Companion;
                UnitSettings unitSettings = UnitSettings.INSTANCE;
                if (unitSettings.getGlucoseUnit() != 1) {
                    unitSettings.setUnit(1);
                    AppEventBus.getInstance().post(StringDecoder.decode("", ""));
                    EditRecordActivity activity = (EditRecordActivity) target;
                    activity.onUnitChanged(1);
                }
                return;
            }

            case 1: {
                FeedbackActivity activity = (FeedbackActivity) target;
                FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                activity.getBinding().editText.requestFocus();
                return;
            }
        }
    }
}
