/*
 * saveFeedback reads the stored array, appends one object with the current time and the text, and
 * writes the whole array back, so each call rewrites the full list.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the feedback messages the user writes, newest last, in the app's own preferences.
 */
public final class FeedbackStore {
    public static boolean feedbackSaved;

    private FeedbackStore() {
    }

    public static void saveFeedback(Context context, String message) {
        // Null or empty messages are dropped without touching the preferences.
        if (message == null || message.isEmpty()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        try {
            // Starts from an empty array when nothing is stored yet; a stored value that is not a
            // JSON array lands in the catch, and the message is not saved.
            JSONArray list = new JSONArray(prefs.getString("messages", "[]"));
            list.put(new JSONObject().put("time", System.currentTimeMillis()).put("text", message));
            prefs.edit().putString("messages", list.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
