/*
 * Runs a swipeable intro made of page Views kept in bannerDataList: two content pages, an optional
 * ad page at index 2, and a final content page. The ad page is added only for a non-new app whose
 * ad page was not already removed, so a list of 4 means the ad page is present. Selecting a page
 * replays its slide-in animation, updates the skip, next and close controls, and logs an
 * intro-shown event whose number skips the ad page. Finishing the intro may show an interstitial,
 * then starts GuideActivity at most once until its result returns. Flags and the current page
 * survive recreation through the saved-state Bundle, and the shared ad listeners are cleared in
 * onDestroy.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import base.HostActivity

import helpers.StoreReview
import helpers.ScreenUtils

import views.singleClick

import app.userdata.UserDataHelper

import app.dispatch2.CallbackFunction

import databinding.ActivityNewGuideBinding

import app.ads.FullAdProvider

import app.ads2.InterstitialAds

import analytics.FbEventHelper

import app.rate.RateDialogHelper
import app.rate.setRateModeCoroutine

import app.util2.AppHelper

import ads.init.AdEventListener

import language.LocaleHelper

import app.startup.StringDecoder

import security.SignatureChecker
import integrity.SignatureVerifier

import com.zhpan.bannerview.BannerAdapter
import com.zhpan.bannerview.BannerViewHolder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideHistoryListAdapter

import com.bloodsugar.database.local.UserRecord
import com.google.android.gms.ads.nativead.MediaView

class NewGuideActivity : HostActivity() {

    /**
     * Built by BindingFactory against the activity's content root view; getBinding() returns this
     * same instance everywhere.
     */
    private val vb: ActivityNewGuideBinding by androidx.appcompat.property.a_2(BindingFactory())
    /**
     * True between onResume and onPause; delayed event logging checks it to decide whether to log
     * now or leave the event for onResume.
     */
    private var newGuideScreenVisible = false
    /**
     * Set when the ad page closes and the pager moves on, so the next page selection logs its
     * event after a 300 ms delay instead of at once.
     */
    var isLoadContent = false
    /**
     * Set by the delayed logging when the screen was not visible, telling onResume to log the
     * event for the current page.
     */
    var hasStartedSlideIn = false
    /**
     * Set once a failed ad load has removed the ad page; saved in state so initViews does not add
     * the ad page again after recreation.
     */
    private var adPageRemoved = false
    /**
     * Only ever set from saved state here; onResume consumes it by clearing it and starting
     * GuideActivity.
     */
    private var needShowGuideScreen = false
    /**
     * Guard so GuideActivity is started only once; cleared when its result for request 1002
     * arrives.
     */
    private var guideActivityStarted = false
    /**
     * Last intro event position logged, so the same position is not logged twice in a row; -1
     * means nothing logged yet.
     */
    private var lastLoggedPosition = -1
    /**
     * Read from saved state in initViews.
     */
    var restoredPosition = -1

    override fun getLayoutId(): Int = 2131492907

    /**
     * Pages in display order: index 0 and 1 are content, index 2 is the ad page when present, the
     * last index is the final content page.
     */
    private val bannerDataList: ArrayList<View> = ArrayList()
    /**
     * Lazy, so each preference is read once on first use and then cached for the activity's life.
     */
    private val isNewApp = lazy { UserDataHelper.getNewApp(this) }
    private val isNightTheme = lazy { UserDataHelper.isNightMode(this) }

    /**
     * Registered only when no native ad was ready as the pages were built; it moves past or
     * removes the ad page depending on the outcome.
     */
    private val fullAdEventListener = object : AdEventListener() {
        override fun onAdClosed() {
            // Example: pager on item 2 with the ad page present gives nextPage 3; isAdPage(2) is
            // true, so the pager animates to the final page.
            val nextPage = (getBinding().bannerViewPager.currentItem)+1
            if (isAdPage(nextPage-1)) {
                isLoadContent = true
                getBinding().bannerViewPager.setCurrentItem(nextPage,true)
            }
        }

        // Drops the ad page at index 2, so a list of 4 becomes 3 and the final page moves from
        // index 3 to 2; controls are then recomputed for the pager's current item.
        override fun onAdFailedToLoad(error: String?) {
            try {
                if (hasAdPage()) {
                    bannerDataList.removeAt(2)
                    getBinding().bannerViewPager.refreshData(bannerDataList)
                    adPageRemoved = true
                    // Unregisters itself so no further load result changes the page list again.
                    FullAdProvider.listeners.remove(this)
                    val currentPos = (getBinding().bannerViewPager.currentItem)
                    updatePageControls(currentPos)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // Maps a page position to the intro event position, skipping the ad page
    private fun toEventPosition(position: Int): Int {
        // Example with the ad page (size 4): position 3 maps to 2, so the final page logs as intro
        // 3. Without it position 2 stays 2; any position past the last index clamps to size - 1.
        return if (hasAdPage() && position > 2 && position <= bannerDataList.size - 1) {
            position - 1
        } else {
            if (position > bannerDataList.size - 1) bannerDataList.size - 1
            else position
        }
    }

    /**
     * Every outcome of the interstitial ends in startGuideActivity, whose guard keeps
     * GuideActivity from starting twice if several paths fire.
     */
    fun finishGuide() {
        val interstitialCallback = object : AdEventListener() {
            override fun onAdClosed() {
                startGuideActivity()
            }
            override fun onAdFailedToLoad(error: String?) {
                startGuideActivity()
            }
        }
        // The callback is set before show() so closing or failing the shown ad continues the flow.
        InterstitialAds.instance.callback = interstitialCallback
        if (InterstitialAds.instance.isLoaded) {
            // With a loaded ad, a true result from AppHelper.shouldShowInterstitial starts
            // GuideActivity directly; otherwise the ad is shown and the callback continues.
            if (AppHelper.shouldShowInterstitial(this.applicationContext)) {
                startGuideActivity()
            } else {
                InterstitialAds.instance.show(this)
            }
        } else {
            startGuideActivity()
        }
    }

    private fun startGuideActivity() {
        // The flag is set before starting, so repeated taps or callbacks do nothing until
        // onActivityResult clears it.
        if (this.guideActivityStarted) {
            return
        }
        this.guideActivityStarted = true
        val newActivityIntent = Intent(this, GuideActivity::class.java)

        startActivityForResult(newActivityIntent, 1002)
    }

    fun hasAdPage(): Boolean {
        // Only the ad branch in initViews produces four pages, so the count alone marks the ad
        // page as present.
        return this.bannerDataList.size == 4
    }

    /**
     * Must run after bannerDataList is filled, because the off-screen limit and create() read the
     * list as it is now; create() receives a copy made by toList().
     */
    private fun initBanner() {
        val viewPager = getBinding().bannerViewPager
        viewPager.setCanLoop(false)
        viewPager.setAutoPlay(false)
        viewPager.setInterval(3000)
        viewPager.setScrollDuration(500)
        // An off-screen limit equal to the page count keeps every page attached rather than
        // rebound while swiping.
        viewPager.setOffScreenPageLimit(this.bannerDataList.size)
        viewPager.setIndicatorVisibility(View.GONE)

        lifecycle.addObserver(viewPager)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The indicator has only three slots, so with the ad page present scrolling from
                // position 2 onward is not forwarded and the indicator stays on its last slot.
                if (hasAdPage() && position >= 2) {
                    return
                }
                getBinding().indicatorView.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                try {
                    val currentPosition = position
                    selectedPage(currentPosition, true)
                    // The final page sits at 3 when the ad page exists; it is shown on indicator
                    // slot 2, the last of the three.
                    if (hasAdPage() && position == 3) {
                        getBinding().indicatorView.onPageSelected(2)
                    }
                    // Items 0 and 1 show "next"; item 2 and beyond show "complete", including the
                    // ad page, where the button is hidden.
                    if (getBinding().bannerViewPager.currentItem < 2) {
                        getBinding().btnNext.setText(R.string.next)
                    } else {
                        getBinding().btnNext.setText(R.string.complete)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        viewPager.setAdapter(this.GuidePageAdapter())
        viewPager.create(this.bannerDataList.toList())

        val indicatorView = getBinding().indicatorView
        val normalColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val checkedColor = ContextCompat.getColor(this, R.color.base_black)
        val options = indicatorView.options
        options.normalColor = normalColor
        options.checkedColor = checkedColor
        options.indicatorStyle = 4
        options.slideMode = 4
        val indicatorW = indicatorView.resources.getDimension(R.dimen.margin_10)
        indicatorView.options.normalSliderWidth = indicatorW
        val sliderWidth = indicatorView.resources.getDimension(R.dimen.margin_10)
        val sliderHeight = indicatorView.resources.getDimension(R.dimen.dp_2_5)
        indicatorView.options.checkedSliderWidth = sliderWidth
        indicatorView.options.sliderHeight = sliderHeight
        val sliderGap = indicatorView.resources.getDimension(R.dimen.margin_15)
        indicatorView.options.sliderGap = sliderGap
        // Only the three content pages get indicator slots; the ad page is not counted.
        indicatorView.options.pageSize = 3
        indicatorView.notifyDataChanged()

        val rtl = LocaleHelper.isRtl(this)
        // In RTL locales the indicator orientation and the arrow rotation are changed.
        if (rtl) {
            indicatorView.setOrientation(3)
            getBinding().ivArrow.rotation = 0f
        }
    }

    private fun isAdPage(position: Int): Boolean {
        // The ad page can only be at index 2, and only while the list holds four pages.
        return hasAdPage() && position == 2
    }

    /**
     * On the ad page swiping is disabled and the indicator, skip and next controls are hidden; the
     * close button is handled separately by checkCloseBtn.
     */
    private fun updatePageControls(position: Int) {
        val onAdPage = isAdPage(position)
        checkCloseBtn(onAdPage)
        if (onAdPage) {
            getBinding().apply {
                getBinding().bannerViewPager.setUserInputEnabled(false)
                indicatorView.visibility = View.GONE
                ivSkip.visibility = View.GONE
                btnNext.visibility = View.GONE
            }
        } else {
            getBinding().apply {
                getBinding().bannerViewPager.setUserInputEnabled(true)
                // The skip button's visibility is the marker for whether the three controls are
                // currently shown, so they are restored together only when it is not VISIBLE.
                if (getBinding().ivSkip.visibility != View.VISIBLE) {
                    indicatorView.visibility = View.VISIBLE
                    ivSkip.visibility = View.VISIBLE
                    btnNext.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Logs only user selections of non-ad pages, as toEventPosition + 1. After an ad close
     * (isLoadContent) it waits 300 ms, then logs if still visible or leaves it for onResume. It
     * then resets the slide views of every page, updates controls and animates the chosen page.
     * initViews calls it with fromUser false for page 0, which only animates.
     */
    private fun selectedPage(position: Int, fromUser: Boolean) {
        if (fromUser && !isAdPage(position)) {
            val targetPosition = (toEventPosition(position))
            // Cleared before any delayed check, so only a check that finds the screen hidden sets
            // it again.
            hasStartedSlideIn = false
            if (isLoadContent) {
                lifecycleScope.launch {
                    delay(300)
                    if (newGuideScreenVisible) {
                        if (targetPosition != lastLoggedPosition) {
                            FbEventHelper.logIntroShown(this@NewGuideActivity, targetPosition + 1)
                            lastLoggedPosition = targetPosition
                        }
                    } else {
                        hasStartedSlideIn = true
                    }
                }
            } else {
                if (targetPosition != lastLoggedPosition) {
                    FbEventHelper.logIntroShown(this@NewGuideActivity, targetPosition + 1)
                    lastLoggedPosition = targetPosition
                }
            }
        }
        // Every page is reset, not just the chosen one, so returning to a page replays its
        // slide-in from the start.
        bannerDataList.forEach { root ->
            root.findViewById<View>(R.id.guide_main_layout_history)?.let { resetSlideView(it) }
            root.findViewById<View>(R.id.guide_main_layout)?.let { resetSlideView(it) }
            root.findViewById<View>(R.id.guide_mid_layout)?.let { resetSlideView(it) }
        }
        updatePageControls(position)
        when (position) {
            0 -> {
                bannerDataList.get(position).findViewById<View>(R.id.guide_main_layout_history)?.let { slideIn(it) }
                bannerDataList.get(position).findViewById<View>(R.id.img_share)?.let { fadeIn(it) }
            }
            1 -> {
                bannerDataList.get(position).findViewById<View>(R.id.guide_main_layout)?.let { slideIn(it) }
                bannerDataList.get(position).findViewById<View>(R.id.img_share)?.let { fadeIn(it) }
            }
            else -> {
                // The final page is index 3 with the ad page and 2 without; the ad page itself
                // gets no animation.
                if ((hasAdPage() && position == 3) || (!hasAdPage() && position == 2)) {
                    bannerDataList.get(position).findViewById<View>(R.id.guide_mid_layout)?.let { slideIn(it) }
                    bannerDataList.get(position).findViewById<View>(R.id.img_share)?.let { fadeIn(it) }
                }
            }
        }
    }

    /**
     * Hides the view, dims it to alpha 0.5 and moves it by dp_27 so slideIn can animate
     * translationX back to 0. In night theme x is set to -dp_27 outright; otherwise x moves dp_27
     * right of its current position.
     */
    private fun resetSlideView(child: View) {
        child.visibility = View.INVISIBLE
        val translationX = if (isNightTheme.value) -child.resources.getDimensionPixelSize(R.dimen.dp_27).toFloat()
        else (child.x + child.resources.getDimensionPixelSize(R.dimen.dp_27))
        child.apply {
            alpha = 0.5f
            x = translationX
        }
    }

    /**
     * Each item is an already inflated page View rather than data; bindData applies per-position
     * layout tweaks and moves the page into the holder's fl_content frame.
     */
    inner class GuidePageAdapter : BannerAdapter<View>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_guide_page

        override fun bindData(holder: BannerViewHolder, item: View, pos: Int) {
            try {
                val cache = holder.viewCache
                // The fl_content lookup is cached in the holder's viewCache so later binds skip
                // findViewById.
                var content: View? = cache.get(R.id.fl_content)
                if (content == null) {
                    content = holder.itemView.findViewById(R.id.fl_content)
                    cache.put(R.id.fl_content, content)
                }
                val contentFrame = content as FrameLayout
                // A reused holder may still contain a previous page, so the frame is emptied
                // before the new page is added.
                contentFrame.removeAllViews()

                val page = item
                val position = pos
                adjustForWideScreen(this@NewGuideActivity, page, position)
                if (!isAdPage(position)) {
                    val descView = page.findViewById<View>(R.id.tv_guide_desc)
                    val dp29 = resources.getDimensionPixelSize(R.dimen.dp_29)
                    // Screens shorter than 1920 px get a dp_29 bottom margin under the description
                    // on every non-ad page.
                    if (resources.displayMetrics.heightPixels < 1920) {
                        descView.updateLayoutParams<MarginLayoutParams> {
                            bottomMargin = dp29
                        }
                    }
                }
                if (position == 0) {
                    // The first page shows a fixed, non-scrolling list built from
                    // getDemoHistoryList.
                    page.findViewById<RecyclerView>(R.id.guide_main_layout_history).apply {
                        layoutManager = object : LinearLayoutManager(this@NewGuideActivity) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        adapter = GuideHistoryListAdapter(this@NewGuideActivity, getDemoHistoryList())
                        // Below 1500 px height the list is centred vertically, the description
                        // margin is set and the share text is kept to one line.
                        if (this@NewGuideActivity.resources.displayMetrics.heightPixels < 1500) {
                            (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
                            page.findViewById<AppCompatTextView>(R.id.tv_guide_desc)?.updateLayoutParams<MarginLayoutParams> {
                                bottomMargin = this@NewGuideActivity.resources.getDimensionPixelSize(R.dimen.dp_29)
                            }
                            page.findViewById<AppCompatTextView>(R.id.tv_share)?.let {
                                it.setMaxLines(1)
                            }
                        }
                        // For the language checked by UserDataHelper.isLanguage the share text is
                        // also limited to one line.
                        if (UserDataHelper.isLanguage(StringDecoder.decode("", ""))) {
                            page.findViewById<AppCompatTextView>(R.id.tv_share)?.let {
                                it.setMaxLines(1)
                            }
                        }
                    }
                } else if (position == 1) {
                    // Night theme swaps in a dark background for the second page's main block
                    // before its two info lines are formatted.
                    if (isNightTheme.value) {
                        page.findViewById<View>(R.id.guide_main_layout)
                            ?.setBackgroundResource(R.drawable.bg_main_history_dark)
                    }
                    page.findViewById<AppCompatTextView>(R.id.txtInfo1)?.text =
                        getString(R.string.guide_main_txt_info1, getString(R.string.day, StringDecoder.decode("", "")))
                    page.findViewById<AppCompatTextView>(R.id.txtInfo2)?.text =
                        getString(R.string.guide_main_txt_info1, getString(R.string.guide_main_txt_time))

                    if (resources.displayMetrics.heightPixels < 1500) {
                        (page.findViewById<ConstraintLayout>(R.id.guide_main_layout).layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
                        page.findViewById<AppCompatTextView>(R.id.tv_guide_desc)?.updateLayoutParams<MarginLayoutParams> {
                            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_29)
                        }
                        page.findViewById<AppCompatTextView>(R.id.tv_share)?.let {
                            it.setMaxLines(1)
                        }
                    }
                } else if (position >= 2) {
                    // The ad page fits the status bar inset, binds the native ad now if one is
                    // ready, and registers a NewGuideNativeAdListener for this page; onDestroy
                    // clears all such listeners.
                    if (isAdPage(position)) {
                        val rootView = page.findViewById<ConstraintLayout>(R.id.guide_rq_main)
                        AppHelper.applyStatusBarInset(rootView, false)

                        if (FullAdProvider.hasNativeAd()) {
                            bindNativeAd(this@NewGuideActivity, rootView)
                        }

                        val nativeAdEventListener: AdEventListener = NewGuideNativeAdListener(this@NewGuideActivity, page)
                        FullAdProvider.listeners.add(nativeAdEventListener)
                    } else if ((position == 2 || position == 3) && resources.displayMetrics.heightPixels < 1500) {
                        (page.findViewById<ConstraintLayout>(R.id.guide_mid_layout).layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
                        page.findViewById<AppCompatTextView>(R.id.tv_guide_desc)?.updateLayoutParams<MarginLayoutParams> {
                            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_29)
                        }
                    }
                }
                try {
                    // A View can have only one parent, so the page is detached from any earlier
                    // frame before addView, which would otherwise throw.
                    val parent: ViewParent? = page.parent
                    if (parent != null) {
                        (parent as ViewGroup).removeView(page)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                contentFrame.addView(page)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves the three flags and the current item. adPageRemoved is read back in initViews, before
     * the pages are built; the other two flags in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StringDecoder.decode("",""), this.needShowGuideScreen)
        outState.putBoolean(StringDecoder.decode("",""), this.guideActivityStarted)
        outState.putBoolean(StringDecoder.decode("",""), this.adPageRemoved)
        val currentPosition = getBinding().bannerViewPager.currentItem
        // The Int is boxed by putSerializable and read back with getInt.
        outState.putSerializable(KEY_CURRENT_POSITION, currentPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            this.needShowGuideScreen = savedInstanceState.getBoolean(StringDecoder.decode("",""))
            this.guideActivityStarted = savedInstanceState.getBoolean(StringDecoder.decode("",""))
            val currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION)
            // Both calls are posted so they run after the pager and indicator have processed
            // pending layout.
            vb.bannerViewPager.post {
                getBinding().bannerViewPager.setCurrentItem(currentPosition, false)
            }
            vb.indicatorView.post {
                getBinding().indicatorView.onPageSelected(currentPosition)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the request code used by startGuideActivity, so returning from GuideActivity
        // allows starting it again.
        if (requestCode == 1002) {
            guideActivityStarted = false
        }
    }

    override fun onBackPressed() {
        // Page 0 closes the activity and page 1 returns to 0. On item 2 with the ad page, back
        // jumps to the final page without animation; otherwise 2 or 3 is the last page and
        // finishes the guide. Any other item is ignored.
        when (val currentItem = getBinding().bannerViewPager.currentItem) {
            0 -> {
                finish()
            }
            1 -> {
                getBinding().bannerViewPager.setCurrentItem(0, true)
            }
            2 -> {
                if (hasAdPage()) {
                    getBinding().bannerViewPager.setCurrentItem(currentItem + 1, false)
                } else {
                    finishGuide()
                }
            }
            3 -> {
                finishGuide()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interstitial instance and FullAdProvider are shared objects, so the callback and
        // every registered listener are dropped here and they no longer reference this activity's
        // listeners.
        InterstitialAds.instance.callback = null
        FullAdProvider.listeners.clear()
        FullAdProvider.reset(this)
    }

    /**
     * Completes a deferred event. Example: the ad closes while the activity is paused, the delayed
     * check finds it hidden and sets hasStartedSlideIn, and the event for the pager's current item
     * is logged here.
     */
    override fun onResume() {
        super.onResume()
        newGuideScreenVisible = true
        if (isLoadContent && hasStartedSlideIn) {
            hasStartedSlideIn = false
            isLoadContent = false
            val targetPosition = (vb.bannerViewPager.currentItem)
            // The same skip-ad mapping and duplicate check as selectedPage keep one event per
            // position.
            if (toEventPosition(targetPosition) != lastLoggedPosition) {
                FbEventHelper.logIntroShown(this@NewGuideActivity, (toEventPosition(targetPosition) + 1))
                lastLoggedPosition = toEventPosition(targetPosition)
            }
        }
        //需显示引导页界面
        if (needShowGuideScreen) {
            needShowGuideScreen = false
            startGuideActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        // Makes any delayed logging that runs while paused defer to onResume.
        newGuideScreenVisible = false
    }

    /**
     * Runs two signature checks, restores adPageRemoved, builds the pages, wires the buttons, sets
     * up the pager, optionally loads an interstitial and prepares the rate mode. All page and
     * pager setup sits in one try block.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // Verify the app signature; a mismatch aborts
        try {
            val signature = SignatureChecker.getSignature(this).substring(1627, 1658)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // By parity of the current millisecond the check either compares a prefix of random
            // length or the whole byte arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureChecker.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the loop
                        // passed the limit with no mismatch; a mismatch leaves 16 and calls
                        // fail().
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        try {
            // Same scheme as the check above, applied to SignatureVerifier's signature and a
            // different substring range.
            val signature = SignatureVerifier.getSignature(this).substring(1606, 1637)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        // adPageRemoved must be known here because the pages are built before
        // onRestoreInstanceState runs; if reading fails, initViews returns before building
        // anything.
        savedInstanceState?.let {
            try {
                adPageRemoved = it.getBoolean(StringDecoder.decode("",""))
                restoredPosition = it.getInt(KEY_CURRENT_POSITION)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        try {
            val view1 = layoutInflater.inflate(R.layout.guide_screen_item_1, null, false)
            bannerDataList.add(view1)
            val view2 = layoutInflater.inflate(R.layout.guide_screen_item_2, null, false)
            bannerDataList.add(view2)
            // The ad page is added only when the app is not new and the ad page was not removed
            // before; with no native ad ready yet, the load listener is registered before the load
            // starts.
            if (!isNewApp.value && !adPageRemoved) {
                val view3 = layoutInflater.inflate(R.layout.guide_screen_item_rq, null, false)
                bannerDataList.add(view3)

                if (!FullAdProvider.hasNativeAd()) {
                    FullAdProvider.listeners.add(this.fullAdEventListener)
                    FullAdProvider.loadAd(this)
                }
            }
            val view4 = layoutInflater.inflate(R.layout.guide_screen_item_3, null, false)
            bannerDataList.add(view4)

            // Animates page 0 without logging an event, before the pager exists.
            selectedPage(0, false)

            // When this activity is the task root the skip button starts out INVISIBLE.
            if (isTaskRoot) {
                getBinding().ivSkip.visibility = View.INVISIBLE
            }

            getBinding().ivSkip.setOnClickListener {
                startGuideActivity()
            }

            getBinding().ivClose.singleClick(200L) {
                startGuideActivity()
            }

            getBinding().btnNext.singleClick(200L) {
                // Advances one page, or finishes the guide on the last one; on the ad page this
                // button is hidden.
                if (getBinding().bannerViewPager.currentItem < bannerDataList.size - 1) {
                    getBinding().bannerViewPager.setCurrentItem(getBinding().bannerViewPager.currentItem + 1, true)
                } else {
                    finishGuide()
                }
            }

            initBanner()

            // The interstitial loads unless the starting Intent passes false for this extra.
            val loadInterstitial = getIntent().getBooleanExtra(EXTRA_LOAD_INTERSTITIAL, true)
            if (loadInterstitial) {
                InterstitialAds.instance.load(this)
            }

            // Invoked with true at once if the rate mode is already loaded; otherwise passed to
            // setRateModeCoroutine in lifecycleScope with the application context.
            val onRateModeReady = CallbackFunction(2)
            if (RateDialogHelper.rateModeLoaded) {
                onRateModeReady.invoke(true)
            } else {
                val appContext = this.applicationContext
                lifecycleScope.launch {
                    setRateModeCoroutine(onRateModeReady, appContext, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBinding(): ActivityNewGuideBinding = vb
    val ratingAnchorView: View?
        get() = getBinding().tvTip

    /**
     * On the ad page with a native ad, the close button appears after 2 s, and only if the pager
     * is still on the ad page and the button is not yet visible. In every other case it is hidden
     * at once. Several calls may start several delays, each repeating that check.
     */
    fun checkCloseBtn(onAdPage: Boolean) {
        if (onAdPage && FullAdProvider.hasNativeAd()) {
            if (getBinding().ivClose.visibility != View.VISIBLE) {
                lifecycleScope.launch {
                    delay(2000)
                    if (!getBinding().ivClose.isVisible && isAdPage(getBinding().bannerViewPager.currentItem)) {
                        getBinding().ivClose.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            getBinding().ivClose.visibility = View.GONE
        }
    }

    /**
     * Binds to the view from AppHelper.getContentRootView(activity), not a newly inflated layout.
     */
    private class BindingFactory : (ComponentActivity) -> ActivityNewGuideBinding {
        override fun invoke(activity: ComponentActivity): ActivityNewGuideBinding =
            ActivityNewGuideBinding.bind(AppHelper.getContentRootView(activity))
    }

    companion object {

        @JvmField
        val KEY_CURRENT_POSITION = StringDecoder.decode("","")

        @JvmField
        val EXTRA_LOAD_INTERSTITIAL = StringDecoder.decode("","")

        // Layout tweaks for screens whose width/height ratio is above 0.7
        fun adjustForWideScreen(
            activity: NewGuideActivity,
            rootView: View,
            position: Int
        ) {
            // The ratio is a float division. Example: 1080 x 1920 gives 0.5625, no change; 1200 x
            // 1600 gives 0.75, so the tweaks apply.
            if (ScreenUtils.getScreenWidth(activity).toFloat() / ScreenUtils.getScreenHeight(activity) > 0.7) {
                rootView.findViewById<View>(R.id.img_share)?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    // A zero height with a dimension ratio lets ConstraintLayout derive the image
                    // height from its width.
                    lp.height = 0
                    lp.dimensionRatio = StringDecoder.decode("", "")
                }
                when (position) {
                    0 -> {
                        rootView.findViewById<View>(R.id.view_top_space)?.visibility = View.VISIBLE
                    }
                    1 -> {
                        rootView.findViewById<View>(R.id.guide_main_layout)?.let {
                            (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
                        }
                    }
                    else -> {
                        if ((activity.hasAdPage() && position == 3) || (!activity.hasAdPage() && position == 2)) {
                            rootView.findViewById<View>(R.id.view_top_space)?.visibility = View.VISIBLE
                            rootView.findViewById<View>(R.id.guide_mid_layout)?.let {
                                val params: ViewGroup.MarginLayoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                                // Example: screen width minus twice dp_guide_margin; the start
                                // margin is set only when the result is positive.
                                val marginStart = ScreenUtils.getScreenWidth(activity) -
                                        activity.resources.getDimensionPixelOffset(R.dimen.dp_guide_margin) * 2.0f
                                if (marginStart > 0f) {
                                    params.marginStart = marginStart.toInt()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows the native ad into ad_native_container, stretches its MediaView to MATCH_PARENT
         * (-1) both ways, then re-evaluates the close button for the pager's current item.
         */
        fun bindNativeAd(
            activity: NewGuideActivity,
            guideRqMain: ViewGroup
        ) {
            FullAdProvider.showAd(activity, guideRqMain.findViewById<ViewGroup>(R.id.ad_native_container), false)
            try {
                val mediaContainer = guideRqMain.findViewById<LinearLayout>(R.id.ad_media_container)
                if (mediaContainer.childCount > 0) {
                    val media = mediaContainer.getChildAt(0)
                    if (media is MediaView) {
                        val lp = media.layoutParams as LinearLayout.LayoutParams
                        lp.width = -1
                        lp.height = -1
                        media.layoutParams = lp
                    }
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
            activity.checkCloseBtn(activity.isAdPage(activity.getBinding().bannerViewPager.currentItem))
        }

        /**
         * Animates alpha to 1 and translationX to 0 over 300 ms; visibility becomes VISIBLE 50 ms
         * later, so the first frames run on a view still INVISIBLE.
         */
        fun slideIn(child: View) {
            child.apply {
                animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(300)
                    .start()
            }
            child.postDelayed({ child.visibility = View.VISIBLE }, 50)
        }
        /**
         * Starts from alpha 0.2 whatever the current alpha, then fades to 1 over 500 ms.
         */
        fun fadeIn(child: View) {
            child.apply {
                alpha = 0.2f
                animate()
                    .alpha(1f)
                    .setDuration(500)
                    .start()
            }
        }
        /**
         * Four fixed sample records for the first page's list, each with its own value and
         * timestamp from StoreReview.toTimestamp.
         */
        fun getDemoHistoryList(): ArrayList<UserRecord> {
            val historyList = ArrayList<UserRecord>()
            historyList.add(UserRecord(0L, StoreReview.toTimestamp(StringDecoder.decode("","")), 100.8, 0, ""))
            historyList.add(UserRecord(0L, StoreReview.toTimestamp(StringDecoder.decode("","")),86.4, 0, ""))
            historyList.add(UserRecord(0L, StoreReview.toTimestamp(StringDecoder.decode("","")),154.8, 3, ""))
            historyList.add(UserRecord(0L, StoreReview.toTimestamp(StringDecoder.decode("","")),115.2, 5, ""))
            return historyList
        }
    }
}
