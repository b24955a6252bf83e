package app.attribution2

import app.dispatch2.JsonConverterFunction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Firebase Installation ID retrieval callback.
 *
 * When the task completes successfully, passes the installation ID string
 * to [callback].
 *
 * State: [callback] = JsonConverterFunction.
 */
internal class InstallationIdListener(
	private val callback: JsonConverterFunction
) : OnCompleteListener<String> {

	override fun onComplete(task: Task<String>) {
		if (task.isSuccessful) {
			callback.invoke(task.result ?: "")
		}
	}
}
