package app.attribution2

import app.dispatch2.InstallationIdSaver
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Firebase Installation ID retrieval callback.
 *
 * When the task completes successfully, passes the installation ID string
 * to [callback].
 *
 * State: [callback] = InstallationIdSaver.
 */
internal class InstallationIdListener(
	private val callback: InstallationIdSaver
) : OnCompleteListener<String> {

	override fun onComplete(task: Task<String>) {
		if (task.isSuccessful) {
			callback.invoke(task.result ?: "")
		}
	}
}
