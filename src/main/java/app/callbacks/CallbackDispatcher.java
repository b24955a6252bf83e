/*
 * One object serves as ad-inspector close listener, popup dismiss listener and message-channel
 * reply handler, and also has a Bundle result handler. Each entry point casts the single stored
 * target to the type it needs. An instance therefore works only for the callbacks that match the
 * object it was built with. The variant number is stored, but none of these methods read it.
 */
package app.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

import app.bridge.TrackerFragment;
import app.bridge.RefreshViewCoroutine;
import app.calendar.WeekStart;
import kotlinx.coroutines.Dispatchers;
import io.flutter.plugin.common.BasicMessageChannel;
import launchers.CoroutineLaunchers;
import androidx.lifecycle.LifecycleOwnerKt;
import app.popup.MessagePopup;
import app.settings.LanguageManager;
import app.startup.StringDecoder;
import app.targetrange.LengthLimitedEditor;
import app.ui.ViewHelper;

public final class CallbackDispatcher implements OnAdInspectorClosedListener, MessagePopup.OnDismissListener,
        BasicMessageChannel.Reply<Object> {
    public final int variant;
    public final Object target;
    public final Object function;

    public CallbackDispatcher(Object obj, int i) {
        variant = i;
        target = obj;
        function = obj;
    }

    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        // A null error makes the text end in "null", because string concatenation turns null into
        // that word; Toast length 0 is the short duration.
        String text = "Open failed：" + (adInspectorError != null ? adInspectorError.getMessage() : null);
        Toast.makeText((DebugActivity) target, text, 0).show();
    }

    public void handleBundleResult(String requestKey, Bundle result) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        TrackerFragment fragment = (TrackerFragment) target;
        // This is cleared before any branch runs, so it is reset even when no refresh is launched.
        fragment.setPendingPosition(null);
        // Absent entries read as -1 by default. Each match launches the same view refresh on the
        // IO dispatcher, in the fragment's lifecycle scope. If none of the three reads matches,
        // nothing is launched.
        if (result.getInt(StringDecoder.decode("", ""), -1) == 1) {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
            CoroutineLaunchers.launch(scope, Dispatchers.getIO(), (s, c) -> new RefreshViewCoroutine(fragment, false).invokeSuspend(c), 2);
            return;
        }
        if (result.getInt(StringDecoder.decode("", ""), -1) == 0) {
            LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(fragment);
            CoroutineLaunchers.launch(scope2, Dispatchers.getIO(), (s, c) -> new RefreshViewCoroutine(fragment, false).invokeSuspend(c), 2);
            return;
        }
        if (result.getInt(StringDecoder.decode("", ""), -1) == -1) {
            WeekStart firstDayOfWeek = WeekStart.values()[LanguageManager.Prefs.getFirstDayOfWeekIndex()];
            LifecycleCoroutineScope scope3 = LifecycleOwnerKt.getLifecycleScope(fragment);
            CoroutineLaunchers.launch(scope3, Dispatchers.getIO(), (s, c) -> new RefreshViewCoroutine(fragment, false).invokeSuspend(c), 2);
        }
    }

    /**
     * The reply payload is ignored; the target must be a no-argument Kotlin function, which is
     * simply run.
     */
    @Override
    public void reply(Object arg) {
        ((kotlin.jvm.functions.Function0) target).invoke();
    }

    @Override
    public void onDismiss() {
        LengthLimitedEditor editor = (LengthLimitedEditor) target;
        // The flag is consumed: it is reset before the overlay is hidden, so later dismissals do
        // nothing until something sets it again.
        if (editor.dismissed) {
            editor.dismissed = false;
            ViewHelper.setOverlayHidden(true, editor.activity);
        }
    }
}
