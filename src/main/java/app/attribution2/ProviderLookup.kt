package app.attribution2

import android.content.Context
import android.net.Uri
import app.startup.StringDecoder

/**
 * Content provider query for install referrer lookup.
 *
 * Checks [isProviderInstalled] for each authority (primary, fallback,
 * legacy) and queries [context]'s ContentResolver with columns
 * [valueColumn], [typeColumn], [extraColumn].
 *
 * State: [authority], [fallbackAuthority] for URI prefix.
 */
internal class ProviderLookup {

	private val authority: String = StringDecoder.i("", "")
	private val fallbackAuthority: String = StringDecoder.i("", "")
	private val legacyAuthority: String = StringDecoder.i("", "")

	private val valueColumn: String = StringDecoder.i("", "")
	private val extraColumn: String = StringDecoder.i("", "")
	private val typeColumn: String = StringDecoder.i("", "")

	fun queryProvider(context: Context, key: String): String? {
		try {
			val uri: Uri
			if (isProviderInstalled(context, this.authority)) {
				uri = Uri.parse(
					StringDecoder.i("", "") + this.authority + "" + key
				)
			} else if (isProviderInstalled(context, fallbackAuthority)) {
				uri = Uri.parse(
					StringDecoder.i("", "") + fallbackAuthority + "" + key
				)
			} else if (isProviderInstalled(context, legacyAuthority)) {
				uri = Uri.parse(
					StringDecoder.i("", "") + legacyAuthority + "" + key
				)
			} else {
				return StringDecoder.i("", "")
			}

			context.contentResolver
				.query(uri, arrayOf(valueColumn, typeColumn, extraColumn), null, null, null)
				.use { cursor ->
					if (cursor != null && cursor.moveToFirst()) {
						val value = cursor.getString(cursor.getColumnIndex(valueColumn))
						return if (value.isNullOrEmpty()) {
							StringDecoder.i("", "")
						} else {
							value
						}
					}
				}
		} catch (e: Exception) {
			e.printStackTrace()
			return e.message
		}

		return StringDecoder.i("", "")
	}

	companion object {
		/**
		 * Checks whether a content provider with the given [authority]
		 * is installed (via PackageManager.resolveContentProvider).
		 */
		fun isProviderInstalled(context: Context, authority: String): Boolean {
			return try {
				context.packageManager.resolveContentProvider(authority, 0) != null
			} catch (e: Exception) {
				false
			}
		}
	}
}
