/*
 * Implements four unrelated callback interfaces over one pair of untyped fields. Each callback
 * casts first and second to the types that callback needs, so an instance only works for the
 * callbacks matching what it was built with. Any other call fails at runtime with a
 * ClassCastException.
 */
package app.bridge

import androidx.lifecycle.Observer
import app.tip.TipHelper
import app.ui.binding.ContainerScrollBinding
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class CallbackBridge(
    val first: Any,
    val second: Any
) : Observer<Any?>, i7.a_2.a_3, V4.b_2.a_2, Continuation<Any?, Any?> {
    override fun a(provider: i7.b_2) {
        (first as i7.a_2.a_3).a(provider)
        (second as i7.a_2.a_3).a(provider)
    }

    override fun onChanged(value: Any?) {
        // A null or false value does nothing. The isAdded check guards requireActivity and
        // getString, which would throw on a detached fragment.
        val updated = value as Boolean?
        if (updated == true) {
            val fragment = first as SettingsFragment
            if (fragment.isAdded) {
                TipHelper.show(
                    fragment.requireActivity(),
                    (second as ContainerScrollBinding).root,
                    fragment.getString(2131820805),
                    2131165506,
                    null,
                    null
                )
            }
        }
    }

    override fun execute(): Any? {
        val uploader = first as T4.k_2
        // Each map entry is passed on with its Int widened to Long. An empty map makes no calls,
        // and the method returns null.
        for ((key, value) in second as HashMap<String, Int>) {
            uploader.i.b(value.toLong(), Q4.c_2.a_2.INVALID_PAYLOD, key)
        }
        return null
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        val headers = second as HashMap<String, String>
        return (first as com.google.firebase.remoteconfig.internal.c_2).b(task, 0L, headers)
    }
}
