/*
 * One static LiveData is shared by every instance. register binds each observer to its owner's
 * lifecycle, so it receives updates only while that owner is active.
 */
package app.dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Hands the completed settings updates (true: updated) to the screens that register for them.
 */
public final class SettingsUpdatedRegistrar {
    public static final MutableLiveData<Boolean> EVENTS = new MutableLiveData<>();

    public void register(LifecycleOwner owner, Observer<? super Boolean> observer) {
        EVENTS.observe(owner, observer);
    }
}
