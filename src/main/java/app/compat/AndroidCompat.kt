/*
 * Reads the platform SDK level by reflection; it is null off Android, on a non-Int value or on a
 * level that is not positive.
 */
package app.compat

class AndroidCompat : L9.a_2() {
    object BuildSdkInt {
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }
            .getOrNull()
            ?.takeIf { it > 0 }
    }
}
