// Stand-in for AndroidX MultiDex (its VM check and installer, under the names App.attachBaseContext calls): every class is on one class path here.
package P1

import android.content.Context
import java.io.File

object a_2 {
    /** Whether the VM loads multidex apps itself (ART, version 2.1 and later; any Java VM). */
    @JvmField
    val b: Boolean = System.getProperty("java.vm.version").orEmpty().split('.').let { v ->
        val major = v.getOrNull(0)?.toIntOrNull() ?: 0
        major > 2 || major == 2 && (v.getOrNull(1)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0) >= 1
    }

    /**
     * Does nothing, whereas MultiDex would install the secondary dex files.
     */
    @JvmStatic
    fun b(context: Context, sourceDir: File, dataDir: File) {}
}
