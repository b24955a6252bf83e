package app.bindview

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object FragmentViewFinder : (Fragment, Int) -> View? {
    override fun invoke(fragment: Fragment, id: Int): View? = fragment.view?.findViewById(id)
}

class RequiredView<T, V : View>(private val id: Int, private val finder: (T, Int) -> View?) : (T, KProperty<*>) -> V {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(owner: T, property: KProperty<*>): V =
        finder(owner, id) as V? ?: throw IllegalStateException("View for '${property.name}' not found")
}

class ViewLazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V = value ?: initializer(thisRef, property).also { value = it }
}
