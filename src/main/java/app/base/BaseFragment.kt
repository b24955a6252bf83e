package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.bus.AppEventBus
import app.util2.AppHelper

abstract class BaseFragment : Fragment(), AppEventBus.Receiver {
    var isViewCreated = false
    var isPageVisible = false
        private set
    private var lazyInitDone = false

    val isFragmentReady: Boolean
        get() = isAdded && isViewCreated

    abstract fun getLayoutId(): Int

    open fun initData() {}

    open fun initView() {}

    open fun getRootView(): View? = null

    open fun onLazyInitView() {}

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

    override fun getEventTypes(): Array<String> = emptyArray()

    override fun onEvent(event: String, vararg args: Any) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getEventTypes().isNotEmpty()) AppEventBus.instance.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        initData()
        initView()
        getRootView()?.let { AppHelper.applyStatusBarPaddingTop(it) }
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppEventBus.instance.unregister(this)
        super.onDestroy()
    }

    private fun updateVisibility() {
        val parent = parentFragment
        val visible = isResumed && !isHidden && (parent !is BaseFragment || parent.isPageVisible)
        if (visible == isPageVisible) return
        isPageVisible = visible
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true
                onLazyInitView()
            }
            onSupportVisible()
        } else {
            onSupportInvisible()
        }
        if (isAdded) childFragmentManager.fragments.forEach { (it as? BaseFragment)?.updateVisibility() }
    }

    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg fragments: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            transaction.add(containerId, fragment, fragment.javaClass.name)
            if (index != showPosition) transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    fun showHideFragment(show: Fragment, hide: Fragment) {
        if (show === hide) return
        childFragmentManager.beginTransaction().show(show).hide(hide).commitAllowingStateLoss()
    }

    fun <T : Fragment> findChildFragment(type: Class<T>): T? =
        type.cast(childFragmentManager.findFragmentByTag(type.name))
}
