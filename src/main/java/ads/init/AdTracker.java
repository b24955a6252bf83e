/*
 * Keeps a running ad revenue total in the ad_tracker preferences file.
 */
package ads.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class AdTracker {

    private AdTracker() {
    }

    // Adds up the revenue of the paid ad events reported so far
    public static void track(Context context, Bundle params) {
        double value = 0;
        for (String key : params.keySet()) {
            Object item = params.get(key);
            // Only Double entries count, so {a=0.5, b=0.25, c="x"} adds 0.75 and an empty bundle
            // adds 0.
            if (item instanceof Double) value += (Double) item;
        }
        SharedPreferences prefs = context.getSharedPreferences("ad_tracker", 0);
        // Reads the stored total with 0 as the default, adds the sum as a float and writes it back
        // with apply.
        prefs.edit().putFloat("ad_revenue", prefs.getFloat("ad_revenue", 0f) + (float) value).apply();
    }
}
