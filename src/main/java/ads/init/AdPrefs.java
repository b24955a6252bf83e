/*
 * Static slots for ad preferences and a cached flag, null until assigned.
 */
package ads.init;

import android.content.SharedPreferences;

public final class AdPrefs {

    public static SharedPreferences prefs;

    public static Boolean cachedFlag;

    private AdPrefs() {
    }
}
