package app.attribution2

import app.dispatch2.CallbackFunction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Firebase App Instance ID retrieval callback.
 *
 * When the task completes successfully, passes the instance ID string
 * to [callback].
 *
 * State: [callback] = CallbackFunction.
 */
internal class AppInstanceIdListener(
	private val callback: CallbackFunction
) : OnCompleteListener<String> {

	override fun onComplete(task: Task<String>) {
		try {
			if (task.isSuccessful) {
				callback.invoke(task.result?.toString() ?: "")
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
