/*
 * Wraps a timestamp in a JSON object under the key "ts".
 */
package app.analytics2;

import app.constants.Constants;

import org.json.JSONObject;

public final class TimestampJson {
    // Forces Constants to be initialized together with this class.
    static {
        int init = Constants.INIT;
    }

    public static JSONObject toTimestampJson(Long originStamp) {
        try {
            JSONObject timeObj = new JSONObject();
            return timeObj.put("ts", originStamp);
        } catch (Exception e) {
            // If building the object throws, the caller gets an empty JSON object instead of an
            // exception.
            return new JSONObject();
        }
    }
}
