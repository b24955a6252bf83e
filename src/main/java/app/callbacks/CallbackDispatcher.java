package app.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

import app.analytics.PlaybackAnalyticsListener;
import app.bridge.BaseFragment;
import app.bridge.RefreshViewCoroutine;
import app.calendar.WeekStart;
import app.channel.Channel;
import app.channel.ChannelResponder;
import app.coroutines.MainDispatchers;
import app.dispatchers.DispatcherHolder;
import app.dispatchers.IoDispatcher;
import app.functions.NoArgFunction;
import app.hostapi.HostApi;
import app.hostapi.HostMessages;
import app.launchers.CoroutineLaunchers;
import app.lifecycle.LifecycleScopes;
import app.mediautil.ListenerGroup;
import app.playback.PlaybackState;
import app.playback.PlayerImpl;
import app.player.PlayerApi;
import app.player.VideoDimensions;
import app.popup.Popup;
import app.reflect.PropertyRef;
import app.scheduler.TaskRunner;
import app.settings.LanguageManager;
import app.startup.StringDecoder;
import app.sync.SyncGuard;
import app.targetrange.LengthLimitedEditor;
import app.ui.ViewHelper;

public final class CallbackDispatcher implements OnAdInspectorClosedListener, Channel.MessageListener,
        ListenerGroup.Notification, SyncGuard.Section, Popup.Listener,
        com.google.firebase.storage.s_2.a_2, Channel.ResultCallback {
    public final int variant;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        variant = i;
        target = obj;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventMoment eventMoment, VideoDimensions videoSize) {
        variant = 8;
        target = videoSize;
    }

    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        PropertyRef<Object>[] delegates = DebugActivity.delegates;
        String text = "Open failed：" + (adInspectorError != null ? adInspectorError.getMessage() : null);
        Toast.makeText((DebugActivity) target, text, 0).show();
    }

    @Override
    public void a(Object listener, Object arg) {
        OnCompleteListener onCompleteListener = (OnCompleteListener) listener;
        com.google.firebase.storage.q_2 task = (com.google.firebase.storage.q_2) target;
        com.google.firebase.storage.r_2.c.a(task);
        onCompleteListener.onComplete(task);
    }

    @Override
    public void onMessage(Object type, ChannelResponder response) {
        HostApi client = (HostApi) target;
        ArrayList<Object> arrayList = new ArrayList<>();
        ArrayList args = (ArrayList) type;
        HostMessages.RequestType requestType = args.get(0) == null
                ? null
                : HostMessages.RequestType.values()[((Integer) args.get(0)).intValue()];
        try {
            arrayList.add(0, client.handle(requestType));
        } catch (Throwable throwable) {
            arrayList = HostMessages.wrapError(throwable);
        }
        response.respond(arrayList);
    }

    public void handleBundleResult(String requestKey, Bundle result) {
        int marker = BaseFragment.marker;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        BaseFragment fragment = (BaseFragment) target;
        fragment.pendingPosition = null;
        if (result.getInt(StringDecoder.decode("", ""), -1) == 1) {
            LifecycleCoroutineScopeImpl scope = LifecycleScopes.scopeOf(fragment);
            DispatcherHolder dispatcherHolder = MainDispatchers.defaultDispatcher;
            CoroutineLaunchers.launch(scope, IoDispatcher.INSTANCE, new RefreshViewCoroutine(fragment, false, null), 2);
            return;
        }
        if (result.getInt(StringDecoder.decode("", ""), -1) == 0) {
            LifecycleCoroutineScopeImpl scope2 = LifecycleScopes.scopeOf(fragment);
            DispatcherHolder dispatcherHolder2 = MainDispatchers.defaultDispatcher;
            CoroutineLaunchers.launch(scope2, IoDispatcher.INSTANCE, new RefreshViewCoroutine(fragment, false, null), 2);
            return;
        }
        if (result.getInt(StringDecoder.decode("", ""), -1) == -1) {
            WeekStart firstDayOfWeek = WeekStart.values()[LanguageManager.Prefs.getFirstDayOfWeekIndex()];
            LifecycleCoroutineScopeImpl scope3 = LifecycleScopes.scopeOf(fragment);
            DispatcherHolder dispatcherHolder3 = MainDispatchers.defaultDispatcher;
            CoroutineLaunchers.launch(scope3, IoDispatcher.INSTANCE, new RefreshViewCoroutine(fragment, false, null), 2);
        }
    }

    @Override
    public Object execute() {
        return ((TaskRunner) target).runTask();
    }

    @Override
    public void onResult(Object arg) {
        ((NoArgFunction) target).invoke();
    }

    @Override
    public void invoke(Object obj0) {
        switch (variant) {
            case 4:
                PlayerApi.Listener listener = (PlayerApi.Listener) obj0;
                int marker = PlayerImpl.marker;
                listener.onPlaybackParametersChanged(((PlaybackState) target).playbackParameters);
                return;
            case 5:
                ((PlayerApi.Listener) obj0).onCues((List) target);
                return;
            default:
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) obj0;
                VideoDimensions videoSize = (VideoDimensions) target;
                analyticsListener.onVideoSizeChanged(videoSize);
                int dimension = videoSize.dimension;
                return;
        }
    }

    @Override
    public void onDismiss() {
        LengthLimitedEditor editor = (LengthLimitedEditor) target;
        if (editor.dismissed) {
            editor.dismissed = false;
            ViewHelper.toggle(true, editor.activity);
        }
    }
}
