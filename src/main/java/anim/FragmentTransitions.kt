/*
 * Four mutable transition animation ids, all 0 until set; the default subclass adds nothing.
 */
package anim

open class FragmentTransitions {
    var enter = 0
    var exit = 0
    var popEnter = 0
    var popExit = 0
}

class DefaultFragmentTransitions : FragmentTransitions()
