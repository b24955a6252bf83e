/*
 * One load works as a chain: requestsFor and create give a Request, the caller sets model and
 * placeholderId, then calls finishSetup and then into. If finishSetup is skipped, the uri stays
 * null and only the placeholder is shown.
 */
package imageloading

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import cache.CachePolicy

// Puts a local or content image into a view; the placeholder stands when there is none or it cannot be read
class ImageLoader {
    fun requestsFor(context: Context) = Requests(context)

    class Requests(val context: Context) {
        fun <T> create(type: Class<T>) = Request<T>(context)
    }

    class Request<T>(val context: Context) {
        var model: T? = null
        /**
         * Kept apart from model so that a model set to null still counts as set; while false,
         * finishSetup ignores the model.
         */
        var modelSet = false
        var placeholderId = 0
        var cachePolicy = CachePolicy.standard
        private var uri: Uri? = null

        fun finishSetup() {
            val path = if (modelSet) model?.toString() else null
            uri = if (path.isNullOrEmpty()) null else Uri.parse(path).let { if (it.scheme == null) Uri.fromFile(java.io.File(path)) else it }
        }

        /**
         * Reads and decodes on the calling thread. Only schemes in LOCAL_SCHEMES are opened, so
         * http and any other scheme fall to the placeholder.
         */
        fun into(view: ImageView) {
            val bitmap = uri?.takeIf { it.scheme in LOCAL_SCHEMES }?.let {
                try {
                    // decodeStream gives null for data that is not an image, and an exception
                    // while opening also gives null.
                    context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream)
                } catch (e: Exception) {
                    null
                }
            }
            // A placeholderId of 0 means there is none, so the view is cleared.
            if (bitmap != null) view.setImageBitmap(bitmap) else if (placeholderId != 0) view.setImageResource(placeholderId) else view.setImageDrawable(null)
        }
    }

    companion object {
        val LOCAL_SCHEMES = setOf("file", "content", "android.resource")

        @JvmField
        val shared = ImageLoader()
    }
}
