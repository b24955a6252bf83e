/*
 * Measures free space on the data partition in megabytes and shows a dialog that closes the
 * activity whatever the user answers.
 */
package app.storage

import android.app.Activity
import android.os.Environment
import android.os.StatFs
import app.targetrange.DialogBuilder
import app.targetrange.DialogResultListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

object StorageDialogs {
    @JvmStatic
    fun getAvailableStorageMb(): Float {
        return try {
            val statFs = StatFs(Environment.getDataDirectory().path)
            // Bytes are divided by 1024 twice, so 524288000 bytes gives 500.0; any failure reports
            // 0.
            statFs.availableBytes.toFloat() / 1024f / 1024f
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            0f
        } catch (e: java.lang.Error) {
            e.printStackTrace()
            0f
        }
    }

    @JvmStatic
    fun showStorageDialog(activity: Activity, availableMb: Double) {
        val dialog = DialogBuilder.build(activity, object : DialogResultListener {
            override fun onDialogResult(success: Boolean) {
                // Any result, positive or not, finishes the activity.
                activity.finish()
            }
        }, messageText = activity.getString(R.string.storage_full_message, availableMb.toString()), titleResId = R.string.storage_full_title)
        // If the builder returns null, nothing is shown and the activity stays open.
        dialog?.show()
    }
}
