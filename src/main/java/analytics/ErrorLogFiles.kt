/*
 * Finds the error log file under the app's files directory and creates the folder and the file
 * when they are absent. It also reads the current process name from /proc.
 */
package analytics

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object ErrorLogFiles {

    @Throws(IOException::class)
    fun getErrorLogFile(context: Context): File {
        // If the folder still cannot be made, createNewFile below throws the IOException that this
        // method declares.
        val folder = File(context.filesDir.absolutePath + "/errorAnalytics/")
        if (!folder.exists()) {
            folder.mkdirs()
            if (!folder.isDirectory) {
                folder.mkdirs()
            }
        }
        val logFile = File(folder.absolutePath + "/firebase.log")
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
        return logFile
    }

    fun readProcessName(): String {
        var processName = ""
        try {
            // The cmdline file for this pid starts with the process name. The trim drops every
            // leading and trailing char up to space, NUL padding included. Any exception yields
            // "".
            val file: File = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val fileReader = FileReader(file)
            val reader: BufferedReader = BufferedReader(fileReader)
            processName = reader.readLine()
            processName = processName.trim { it <= ' ' }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
            processName = ""
        }
        return processName
    }
}
