/*
 * A base screen. onCreate sets the layout from getLayoutId, then runs initData before initViews,
 * so the views exist and the data is ready when the views are set up.
 */
package base

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import anim.DefaultFragmentTransitions
import anim.FragmentTransitions
import app.base.StatusBarActivity

abstract class BaseActivity : StatusBarActivity() {
    abstract fun getLayoutId(): Int

    open fun initData() {}

    abstract fun initViews(savedInstanceState: Bundle?)

    open fun fragmentTransitions(): FragmentTransitions = DefaultFragmentTransitions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initData()
        initViews(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to every top-level fragment. Fragments nested inside them aren't
        // reached here.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun setRootFragment(fragment: Fragment) {
        // This targets the layout's root view, so call it after setContentView and give that root
        // an id. The new fragment replaces whatever fragment is in that container.
        val container = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val transitions = fragmentTransitions()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(transitions.enter, transitions.exit, transitions.popEnter, transitions.popExit)
            .replace(container.id, fragment, fragment.javaClass.name)
            .commit()
    }
}
