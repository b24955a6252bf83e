/*
 * Kotlin no-argument function whose kind 0 refreshes the guide-language activity's texts through
 * setupTexts; any other kind does nothing. Both branches return Unit, so callers typed for a
 * Kotlin () -> Unit function receive the value they expect.
 */
package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity;


public final class GuideLanguageInvoker implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;
    public final Object target;

    public GuideLanguageInvoker(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                GuideLanguageActivity activity = (GuideLanguageActivity) instance;
                GuideLanguageActivity.Companion companion =
                        GuideLanguageActivity.Companion;
                activity.setupTexts();
                return kotlin.Unit.INSTANCE;
            }

            default: {
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
