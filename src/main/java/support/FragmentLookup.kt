/*
 * Returns the manager's first direct fragment of the given class, cast to it, or null when none
 * matches.
 */
package support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentLookup {
    @JvmStatic
    fun <T : Fragment> findFragment(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
