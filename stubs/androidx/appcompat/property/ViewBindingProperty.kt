// Stand-in for the view-binding property delegates (androidx.appcompat.property): a binding made once per activity, or per fragment view, by a factory.
package androidx.appcompat.property

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The binding of an activity, made from the activity by [viewBinder] once its content view is set. */
class a_2<T>(private val viewBinder: (ComponentActivity) -> T) : ReadOnlyProperty<ComponentActivity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T =
        binding ?: viewBinder(thisRef).also { binding = it }
}

/** The binding of a fragment's view, made by [viewBinder] and dropped when that view is destroyed. */
class b_2<T>(private val viewBinder: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val made = viewBinder(thisRef)
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = made
        return made
    }
}

fun <A : ComponentActivity, T> A.viewBinding(viewBinder: (A) -> T): ReadOnlyProperty<A, T> {
    @Suppress("UNCHECKED_CAST")
    return a_2(viewBinder as (ComponentActivity) -> T)
}

/** Binds the activity's content root view (the first child of android.R.id.content) with [vbFactory]. */
@JvmName("viewBindingFromRoot")
fun <T> ComponentActivity.viewBinding(vbFactory: (View) -> T): ReadOnlyProperty<ComponentActivity, T> =
    a_2 { vbFactory(it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

fun <F : Fragment, T> F.viewBinding(viewBinder: (F) -> T): ReadOnlyProperty<F, T> {
    @Suppress("UNCHECKED_CAST")
    return b_2(viewBinder as (Fragment) -> T)
}
