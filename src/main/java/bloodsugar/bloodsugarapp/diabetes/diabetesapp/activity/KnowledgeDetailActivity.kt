/*
 * Shows the knowledge entries of one InfoItemType taken from the intent as a list, styled with
 * that type's title, icon and colours, and adds banner and chained ads from ArticleAdChain.
 * initData checks the app signature, reads the intent extras and builds the adapter, and initViews
 * then uses the type and adapter it set, so initData has to run first. Tapping either toggle id
 * rebuilds the adapter with the opposite expanded state. The finished and finishRequested flags,
 * shared by back handling, the ad-close callback and onResume, make sure finish() is called at
 * most once.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnAttach
import app.ads.AdSettings
import app.ads2.ArticleAdChain
import ads.init.AdEventListener
import app.ads2.ArticleBannerAds
import app.ads3.BannerAdManager
import app.analytics.AnalyticsWrapper
import base.HostActivity
import app.model.InfoItemType
import app.startup.StringDecoder
import app.statusbar.StatusBarStyle
import app.text.adjustTextSingleLine
import app.ui.binding.ActivityKnowledgeDetailBinding
import app.util2.AppHelper
import app.verify.SignatureVerifier
import views.singleClick
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.KnowledgeDetailAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Arrays

class KnowledgeDetailActivity : HostActivity(), BaseQuickAdapter.OnItemChildClickListener {
    override fun getLayoutId(): Int = 2131492904

    private val binding: ActivityKnowledgeDetailBinding by lazy { ActivityKnowledgeDetailBinding.inflate(layoutInflater) }
    /**
     * Stays DEFAULT when the type extra is absent, and type is then copied from it.
     */
    private var initialType: InfoItemType = InfoItemType.DEFAULT
    private var type: InfoItemType = InfoItemType.DEFAULT
    private var knowledgeItem: InfoItemType? = null
    private var adapter: KnowledgeDetailAdapter? = null
    /**
     * Starts true, and items() is always asked with its inverse, so the first load passes false.
     */
    private var expanded = true

    /**
     * Set by the ad-close callback only after a back press; onResume then finishes the screen if
     * nothing has finished it yet.
     */
    private var finishRequested = false
    /**
     * Guards every finish() call here so that the screen finishes only once.
     */
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        AnalyticsWrapper.track(this)
        // Integrity check of the app signature; any mismatch aborts
        try {
            // Takes a fixed 31-character slice; a short signature makes substring throw, which the
            // catch below treats as a failure.
            val signature = SignatureVerifier.signature(this).substring(2567, 2598)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Clock parity picks the check: an even millisecond compares a random-length prefix,
            // an odd one compares the whole byte arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // With lastIndex 3, bytes 0 to 3 are compared; result becomes 0x8000000 only if
                // all of them match and 16 on the first mismatch, so the xor is non-zero exactly
                // on a mismatch.
                val lastIndex = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > lastIndex) {
                        result = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        // A missing extra casts to null, and the elvis keeps the previous type.
        val value = intent?.getSerializableExtra(EXTRA_KNOWLEDGE_TYPE) as InfoItemType?
        this.initialType = value ?: this.initialType
        knowledgeItem = intent?.getSerializableExtra(EXTRA_KNOWLEDGE_ITEM) as InfoItemType?
        type = initialType

        // With no items the screen finishes and returns early, leaving adapter null.
        val data = type.items(this, false) ?: run {
            finish()
            return
        }

        adapter = KnowledgeDetailAdapter(this, data, true).also {
            it.setOnItemChildClickListener(this)
        }

        // Clears the shared chain's listener so that no earlier callback acts on this screen;
        // showAdOrFinish installs a fresh one in initViews.
        ArticleAdChain.instance.listener = null
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Grow the top spacer by the status bar height once it is attached
        binding.statusBarSpace.doOnAttach {
            it.layoutParams.height += AppHelper.getStatusBarHeight(this)
        }
        // Ordinals 0, 5, 10, 15 and 20 pick the dark status bar and the first of the two colours
        // below; the three `when` blocks list the same set and must change together.
        val darkMode = when (type.ordinal) {
            0, 5, 10, 15, 20 -> true
            else -> false
        }

        StatusBarStyle.update(darkMode, this)

        // Installs the ad-close listener without showing an ad or finishing, before the chain is
        // loaded.
        showAdOrFinish(showAd = false)
        ArticleAdChain.instance.load(this)

        binding.recyclerView.adapter = adapter
        // Posting delays the scroll until the list has been laid out.
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(0)
        }

        binding.backButton.setColorFilter(ResourcesCompat.getColor(
            resources,
            when (type.ordinal) {
                0, 5, 10, 15, 20 -> 2131034157
                else -> 2131034835
            },
            null
        ))
        binding.titleText.text = type.getTitle(this)
        binding.titleText.setTextColor(ResourcesCompat.getColor(
            resources,
            when (type.ordinal) {
                0, 5, 10, 15, 20 -> 2131034157
                else -> 2131034835
            },
            null
        ))
        // Fits the title on one line, within the real screen width (including system bars) minus a
        // fixed dimension.
        val maxTextSize = resources.getDimension(2131100833)
        val windowManager = getSystemService(StringDecoder.decode("", "")) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        binding.titleText.adjustTextSingleLine(
            maxTextSize,
            point.x - resources.getDimensionPixelSize(2131100192),
            resources.getDimensionPixelSize(2131100159),
            false,
            34
        )
        binding.headerImage.setImageResource(type.getIconRes())
        binding.toolbarBackground.setBackgroundColor(ResourcesCompat.getColor(resources, type.getCardColor(), null))
        binding.contentBackground.setBackgroundColor(ResourcesCompat.getColor(resources, type.getCardColor(), null))

        if (AdSettings.shouldShowAd(applicationContext)) {
            BannerAdManager.loadBanner(ArticleBannerAds.instance, this, binding.adContainer)
        }

        // Clicks within 600 ms of the last one are ignored, so a double tap does not trigger the
        // back handling twice.
        binding.backButton.singleClick(interval = 600L) {
            onBackPressed()
        }
    }

    fun restoreState(bundle: Bundle?) {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            // The state flips first: from true, expanded becomes false, items(true) is fetched and
            // a new adapter gets false. A null result finishes the screen.
            2131296669, 2131296670 -> {
                expanded = !expanded
                binding.recyclerView.scrollToPosition(0)
                val data = type.items(this, !expanded)
                if (data == null) {
                    finish()
                    return
                }
                this.adapter = KnowledgeDetailAdapter(this, data, expanded).also {
                    it.setOnItemChildClickListener(this)
                }
                binding.recyclerView.adapter = this.adapter
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Finishes here when an ad closed after a back press and nothing has finished the screen
        // yet.
        if (finishRequested && !finished) {
            finished = true
            finish()
        }
    }

    override fun onBackPressed() {
        // Shows an ad (showAd defaults to true) and then finishes at once, without waiting for the
        // ad to close.
        showAdOrFinish(finishAfter = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this activity's banner and drops the listener that captures it from the shared
        // chain.
        ArticleBannerAds.instance.destroyBanner(this)
        ArticleAdChain.instance.listener = null
    }

    /**
     * Each call replaces the chain's listener, so only the most recent finishAfter value decides
     * whether closing an ad sets finishRequested.
     */
    private fun showAdOrFinish(
        showAd: Boolean = true,
        finishAfter: Boolean = false,
    ) {
        val adManager = ArticleAdChain.instance
        adManager.listener = object : AdEventListener() {
            override fun onAdClosed() {
                if (finishAfter) finishRequested = true
            }
        }
        if (showAd) {
            adManager.showWithDurationLimit(this)
        }
        if (finishAfter && !finished) {
            finished = true
            finish()
        }
    }

    companion object {
        /**
         * The keys are decoded once, when the companion is initialised, and are used for both
         * reading and writing the extras.
         */
        val EXTRA_KNOWLEDGE_TYPE = StringDecoder.decode("", "")
        val EXTRA_KNOWLEDGE_ITEM = StringDecoder.decode("", "")
    }
}
