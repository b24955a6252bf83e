/*
 * Returns the given value as it is, whatever key is passed.
 */
package C2;

public final class c_2 {
    public static String i(String value, String key) {
        return value;
    }
}
