/*
 * Runs the language-selection step of the guide flow: it binds its views, checks the app digest,
 * and sets up the language list, ads, analytics and rate-mode loading before handing off to
 * NewGuideActivity. initViews does all setup and registers the activity in
 * GuideActivityRef.holder; onDestroy clears that reference and resets the language native ad.
 * openNewGuide starts NewGuideActivity with request code 1001 and passes shouldShowGuide as an
 * extra, and a result for that code turns shouldShowGuide off for later launches. onResume reopens
 * the guide once when needsRecheck is set and AdLoadChecker.check fails, and setupAd places a
 * loaded native ad into adContainer.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import app.callbacks.ActionLambda
import app.callbacks.GuideLanguageAdListener
import app.callbacks.GuideLanguageInvoker
import app.callbacks.ViewClickHandler
import base.HostActivity
import databinding.GuideLanguageBinding
import app.dispatch2.CallbackFunction
import launchers.CoroutineLaunchers
import lifecycle.LifecycleScopes
import app.tracker.GuideActivityRef
import adcheck.AdLoadChecker
import app.ads.AdSettings
import app.ads2.LanguageNativeAds
import analytics.FbEventHelper
import app.rate.RateDialogHelper
import app.rate.SetRateModeCoroutine
import app.util2.AppHelper
import app.util2.RemoteConfig
import debug.DebugTag
import app.startup.StringDecoder
import support.TextResolver
import support.ViewLookup
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideNewLanguageAdapter
import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import security.SecurityChecks
import app.settings.LanguageManager
import integrity.IntegrityCheck

class GuideLanguageActivity : HostActivity(), GuideActivityRef {
    /**
     * Looks up each required view in turn and goes deeper only while every lookup so far has
     * succeeded. id always holds the last id tried, so when a lookup returns null the thrown
     * NullPointerException names that view. For example, if the card and ad container are found
     * but the animation view is not, id is 2131296467 when the chain falls through.
     */
    val binding: GuideLanguageBinding by androidx.appcompat.property.a_2 bind@{ activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296450
        val guideCard = ViewLookup.findChildViewById(2131296450, view) as CardView?
        if (guideCard != null) {
            id = 2131296465
            val adContainer = ViewLookup.findChildViewById(2131296465, view) as FrameLayout?
            if (adContainer != null) {
                id = 2131296467
                val animationView = ViewLookup.findChildViewById(2131296467, view) as LottieAnimationView?
                if (animationView != null) {
                    id = 2131296473
                    val startButton: View? = ViewLookup.findChildViewById(2131296473, view)
                    if (startButton != null) {
                        val rootLayout = view as ConstraintLayout
                        id = 2131296654
                        val selectedLayout = ViewLookup.findChildViewById(2131296654, view) as ConstraintLayout?
                        if (selectedLayout != null) {
                            id = 2131296655
                            // This view is only checked for presence and is not passed into
                            // GuideLanguageBinding, but its absence still stops the binding.
                            if ((ViewLookup.findChildViewById(2131296655, view) as ConstraintLayout?) != null) {
                                id = 2131296815
                                val nextButton =
                                    ViewLookup.findChildViewById(2131296815, view) as AppCompatImageView?
                                if (nextButton != null) {
                                    id = 2131296945
                                    val scrollView =
                                        ViewLookup.findChildViewById(2131296945, view) as NestedScrollView?
                                    if (scrollView != null) {
                                        id = 2131297057
                                        val languageList =
                                            ViewLookup.findChildViewById(2131297057, view) as RecyclerView?
                                        if (languageList != null) {
                                            id = 2131297248
                                            val titleView =
                                                ViewLookup.findChildViewById(2131297248, view) as TextView?
                                            if (titleView != null) {
                                                id = 2131297283
                                                val titleText = ViewLookup.findChildViewById(
                                                    2131297283, view
                                                ) as AppCompatTextView?
                                                if (titleText != null) {
                                                    id = 2131297302
                                                    val subtitleText = ViewLookup.findChildViewById(
                                                        2131297302, view
                                                    ) as AppCompatTextView?
                                                    if (subtitleText != null) {
                                                        id = 2131297350
                                                        val spaceView: View? =
                                                            ViewLookup.findChildViewById(2131297350, view)
                                                        if (spaceView != null) {
                                                            return@bind GuideLanguageBinding(
                                                                guideCard, adContainer, animationView,
                                                                startButton, rootLayout, selectedLayout,
                                                                nextButton, scrollView, languageList,
                                                                titleView, titleText, subtitleText, spaceView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; getResourceName turns the failing id into the
        // resource name used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
    var isLanguageSet = false
    /**
     * Passed to NewGuideActivity as an extra; it is set to false once a result for request 1001
     * comes back.
     */
    var shouldShowGuide = true
    /**
     * When true, onResume may open the guide; it is cleared before that call, so one setting opens
     * the guide at most once.
     */
    var needsRecheck = false

    override fun getLayoutId(): Int {
        return 2131492901
    }

    override fun initViews(savedInstanceState: Bundle?) {
        SecurityChecks.verify(this)
        // Compares a slice of the app digest with the expected bytes, either a random-length prefix or in full
        try {
            val s1 = IntegrityCheck.getDigest(this)
            val expected =
                "".toByteArray(Charsets.UTF_8)
            // Takes characters 1408 up to 1439, a 31-character slice; a digest shorter than 1439
            // characters throws and lands in the catch, which also calls fail.
            val actual = s1.substring(1408, 1439).toByteArray(Charsets.UTF_8)
            // Chooses the branch from the parity of the current time, so either check may run on a
            // given launch.
            val isDebug = System.currentTimeMillis() % 2 == 0L
            if (isDebug) {
                var result = 0
                // idx is drawn with bounds 0 and half the slice's byte length, so this branch
                // compares only the prefix of bytes 0 through idx.
                val idx = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                while (true) {
                    if (i > idx) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // The loop stores 134217728, which equals 0x8000000, only after bytes 0 through
                // idx all match, which makes this xor zero. A mismatch stores 16, the xor is
                // non-zero and fail runs; with idx 3, bytes 0 to 3 are compared.
                if ((result xor 0x8000000) != 0) IntegrityCheck.fail()
            } else {
                if (!expected.contentEquals(actual)) IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        // Published so other code can reach this activity; onDestroy sets it back to null.
        GuideActivityRef.holder.guideActivity = this
        // When AdLoadChecker.check returns true, the animation is hidden and the card and ad
        // container lose their corner radius and their side and bottom margins, so the ad area
        // fills edge to edge.
        if (AdLoadChecker.check(this)) {
            binding.animationView.visibility = View.GONE
            
            binding.guideCard.apply {
                radius = 0f
                val params =
                    layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                params.bottomMargin = 0
                // Assigning layoutParams back after editing is what makes the view apply the new
                // margins.
                layoutParams = params
            }
            binding.adContainer.apply {
                val params = layoutParams as FrameLayout.LayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                params.bottomMargin = 0
                layoutParams = params
            }
            
        }
        val remoteConfigValue =
            if (RemoteConfig.getString("guide_language_layout", "") != "") "" else ""
        isLanguageSet = remoteConfigValue.equals(StringDecoder.decode("", ""))

        // These three blocks keep selectedLayout and the nextButton/startButton pair mutually
        // exclusive: selectedLayout shows only when isLanguageSet is true, and the two buttons
        // only when it is false.
        if (isLanguageSet) {
            binding.selectedLayout.visibility = View.VISIBLE
        } else {
            binding.selectedLayout.visibility = View.GONE
        }

        if (!isLanguageSet) {
            binding.nextButton.visibility = View.VISIBLE
        } else {
            binding.nextButton.visibility = View.GONE
        }

        if (!isLanguageSet) {
            binding.startButton.visibility = View.VISIBLE
        } else {
            binding.startButton.visibility = View.GONE
        }
        setupTexts()
        // The adapter receives a GuideLanguageInvoker bound to this activity, which it can use to
        // call back in.
        val adapter =
            GuideNewLanguageAdapter(this, GuideLanguageInvoker(this, 0))

        binding.languageList.adapter = adapter
        // Clicks on nextButton and titleText go through CoroutineLaunchers' throttled listener
        // with an interval of 600, each with a handler bound to this activity.
        CoroutineLaunchers.setThrottledClickListener(binding.nextButton, 600L, ActionLambda(this, 1))
        CoroutineLaunchers.setThrottledClickListener(binding.titleText, 600L, ViewClickHandler(this, 1))
        FbEventHelper.logEventAll(
            this, StringDecoder.decode("", "")
        )
        FbEventHelper.logPurchaseEvent(
            this, StringDecoder.decode("", ""), null
        )
        try {
            // Passes the negation, so when no ad should show, updateAdSpacing hides guideCard.
            // Errors here and in the window flags are printed and swallowed so the rest of setup
            // still runs.
            updateAdSpacing(!AdSettings.shouldShowAd(applicationContext))
            // These flags let content lay out behind the system bars with stable insets and ask
            // for a light navigation bar.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val tag = StringDecoder.decode("", "")
            // DebugTag.value is filled from remote config only while it is empty, and falls back
            // to DebugTag.defaultValue when the fetched value is also empty. The value is then
            // logged at error level.
            if (TextUtils.isEmpty(DebugTag.value)) {
                val key = StringDecoder.decode("", "")
                val fallback = DebugTag.defaultValue
                DebugTag.value = RemoteConfig.getString(key, fallback)
                if (TextUtils.isEmpty(DebugTag.value)) {
                    DebugTag.value = fallback
                }
            }
            Log.e(tag, DebugTag.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val onRateModeReady = CallbackFunction(2)
        // If rate mode is already loaded, the callback runs at once with true; otherwise
        // SetRateModeCoroutine is launched in this activity's lifecycle scope with the same
        // callback and the application context.
        if (RateDialogHelper.rateModeLoaded) {
            onRateModeReady.invoke(true)
        } else {
            val appContext = applicationContext
            CoroutineLaunchers.launch(
                LifecycleScopes.lifecycleScope(this),
                null,
                SetRateModeCoroutine(onRateModeReady, appContext, false, null),
                3
            )
        }
    }

    override fun getRootView(): View {
        return binding.titleView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code used by openNewGuide.
        if (requestCode == 1001) {
            shouldShowGuide = false
        }
    }

    override fun onDestroy() {
        // Clears the static reference and resets the language native ad before super.onDestroy;
        // exceptions are printed so teardown still reaches super.
        try {
            GuideActivityRef.holder.guideActivity = null
            LanguageNativeAds.instance.reset(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    fun openNewGuide(fromResult: Boolean) {
        // shouldShowGuide is read at launch time, so it stays true until a 1001 result has
        // arrived.
        val value = shouldShowGuide
        val intent = Intent(this, NewGuideActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), value)

        startActivityForResult(intent, 1001)

        FbEventHelper.logEventAll(
            this, StringDecoder.decode("", "")
        )
        // When the call does not come from a result, the default transition animation is replaced
        // with none.
        if (!fromResult) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRecheck) {
            // Proceeds only when AdLoadChecker.check returns false; the flag is cleared first so a
            // later resume does not reopen the guide.
            if (!AdLoadChecker.check(this)) {
                needsRecheck = false
                openNewGuide(false)
            }
        }
    }

    fun setupTexts() {
        // Sets the root layout's direction from LanguageManager, then fills the subtitle and title
        // with strings resolved for LanguageManager.current.
        if (LanguageManager.isRtl(this)) {
            binding.rootLayout.layoutDirection = android.util.LayoutDirection.RTL
        } else {
            binding.rootLayout.layoutDirection = android.util.LayoutDirection.LTR
        }

        val description = TextResolver.resolveString(
            LanguageManager.current, 2131820781, this
        )
        binding.subtitleText.text = description

        val title = TextResolver.resolveString(
            LanguageManager.current, 2131820951, this
        )
        binding.titleText.text = title
    }

    /**
     * guideCard is hidden when shouldMakeCompact is true and shown otherwise; the scroll view's
     * bottom margin is zeroed in both cases.
     */
    fun updateAdSpacing(shouldMakeCompact: Boolean) {
        
        binding.guideCard.visibility = if (shouldMakeCompact) View.GONE else View.VISIBLE
        binding.scrollView.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            layoutParams = params
        }
    }

    
    /**
     * In both branches the ad is shown only if LanguageNativeAds has a native ad, and
     * AdLoadChecker.check is evaluated again for the showAd argument. When check is false, the
     * card is also made visible, the animation is hidden and GuideLanguageAdListener is registered
     * as the screen callback.
     */
    fun setupAd() {
        if (AdLoadChecker.check(this)) {
            if (LanguageNativeAds.instance.hasNativeAd()) {
                
                LanguageNativeAds.instance.showAd(
                    this, binding.adContainer, AdLoadChecker.check(this)
                )
            }
        } else {
            if (LanguageNativeAds.instance.hasNativeAd()) {
                binding.guideCard.visibility = View.VISIBLE
                
                LanguageNativeAds.instance.showAd(
                    this, binding.adContainer, AdLoadChecker.check(this)
                )
                binding.animationView.visibility = View.GONE
                LanguageNativeAds.screenCallback = GuideLanguageAdListener(this)
            }
        }
    }
    companion object
}
