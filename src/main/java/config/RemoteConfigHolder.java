/*
 * Public mutable slots for a shared instance and its Firebase Remote Config; nothing here sets
 * them.
 */
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHolder {

    public static RemoteConfigHolder instance;

    public FirebaseRemoteConfig remoteConfig;
}
