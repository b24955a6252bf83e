/*
 * Extracts a zip into a directory and packs a directory's files into a zip. Failure is reported
 * through a callback with the exception's message.
 */
package zip

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils {
    fun unzip(zipFile: File, targetDir: String, onSuccess: () -> Unit, onFailed: (String?) -> Unit) {
        try {
            val root = File(targetDir).canonicalFile
            root.mkdirs()
            ZipInputStream(zipFile.inputStream()).use { input ->
                while (true) {
                    val entry = input.nextEntry ?: break
                    val out = File(root, entry.name).canonicalFile
                    // Each entry must resolve strictly under the root. A name such as "../x", or
                    // one equal to the root, throws and reaches onFailed, with earlier entries
                    // already written.
                    if (!out.path.startsWith(root.path + File.separator)) throw IllegalStateException("bad entry ${entry.name}")
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        // copyTo reads only up to the end of the current entry.
                        out.outputStream().use { input.copyTo(it) }
                    }
                }
            }
            onSuccess()
        } catch (e: Exception) {
            onFailed(e.message)
        }
    }

    fun zip(sourceDir: File, zipFile: File, onFailed: (String?) -> Unit) {
        try {
            // Only files are walked, so empty directories are not stored, and entry names use / on
            // every platform.
            ZipOutputStream(zipFile.outputStream()).use { out ->
                sourceDir.walkTopDown().filter { it.isFile }.forEach { file ->
                    out.putNextEntry(ZipEntry(file.relativeTo(sourceDir).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: Exception) {
            onFailed(e.message)
        }
    }
}
