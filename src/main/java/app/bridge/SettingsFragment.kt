package app.bridge

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.callbacks.AccountRowClickListener
import analytics.Analytics
import app.dialog.ConfirmResultRegistrar
import app.dialog.ResultRegistrar
import androidx.core.content.res.ResourcesCompat
import app.integrity.ConfigVerifier
import app.list.SettingsInfoItem
import app.list.SettingsItem
import app.list.SettingsListHost
import app.list.SettingsSection
import language.LayoutDirection
import app.settings.LanguageManager as LocaleManager
import app.settings.UnitSettings
import app.signin.MenuActionHandler
import app.signin.UserSyncInfo
import app.popup.MessagePopup
import app.startup.StringDecoder
import text.TextFormatter
import app.text.UnitClickListener
import app.ui.binding.ContainerScrollBinding
import app.userdata.UserDataHelper
import app.verification.ConfigVerifierSecondary
import app.widget.ItemListView
import app.widget.PickerHost
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

class SettingsFragment : BaseFragment(), PickerHost, SettingsListHost {
    var bindingLazy = lazy { ContainerScrollBinding.bind(requireView()) }
    var isPaused = false
    var progressDialog: ProgressDialog? = null
    val menuActionHandler = lazy {
        MenuActionHandler(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded) return
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            val context = requireActivity()
            MessagePopup.show(
                context,
                getBinding()?.scrollLayout,
                context.getString(R.string.login_successful),
                R.drawable.ic_ok,
                null,
                null
            )
            return
        }
    }

    override fun launchPicker(requestCode: Int) {
        menuActionHandler.value.onMenuItemSelected(
            requireActivity(), this, requestCode, false
        )
    }

    override fun openPicker(requestCode: Int) {
        menuActionHandler.value.onMenuItemSelected(
            requireActivity(), this, requestCode, null
        )
    }

    override fun showProgress() {
        if (isAdded) {
            try {
                if (isAdded && progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            val activity = requireActivity()
            progressDialog = ProgressDialog.show(activity, null, getString(R.string.please_wait))
            if (progressDialog != null) {
                progressDialog!!.setCancelable(true)
            }
        }
    }

    override fun handleResult(key: String, vararg values: Any?) {
        if (!isAdded) return
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                requireActivity(),
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
        ) {
            try {
                when {
                    key == StringDecoder.decode("", "") -> {
                        checkStatusAndNotify()
                        refreshRightText()
                    }

                    key == StringDecoder.decode("", "") -> {
                        val itemView =
                            getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView9)
                        val item = itemView?.descriptor as UserSyncInfo?
                        if (item != null) {
                            item.imageUrl = null
                            item.displayName = getString(R.string.tap_to_sign_in)
                            item.syncStatus = UserDataHelper.loadSyncStatus()
                            updateItem(item)
                        }
                    }

                    key == StringDecoder.decode("", "") -> {
                        val success = values[0] as Boolean
                        if (success) {
                            MessagePopup.show(
                                requireActivity(),
                                requireActivity().window.decorView
                                        as ViewGroup,
                                getString(R.string.you_are_now_logged_in),
                                R.drawable.ic_ok,
                                null,
                                null
                            )
                            val itemView =
                                getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView9)
                            val item = itemView?.descriptor as UserSyncInfo?
                            if (item != null) {
                                item.imageUrl = UserDataHelper.getUserPhotoUrl()
                                item.placeholderRes = R.drawable.ic_user_avatar
                                val text: String? =
                                    if (UserDataHelper.isLoggedIn()) {
                                        val firebaseAuth = UserDataHelper.getFirebaseAuth()
                                        if (firebaseAuth != null) {
                                            val firebaseUser = firebaseAuth.currentUser
                                            if (firebaseUser != null) {
                                                firebaseUser.displayName
                                            } else {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                    } else {
                                        ""
                                    }
                                item.displayName = text
                                item.syncStatus = UserDataHelper.loadSyncStatus()
                                updateItem(item)
                                UserSyncInfo.syncUserData(requireActivity())
                            }
                        } else {
                            MessagePopup.showError(
                                requireActivity(), requireActivity().window.decorView as ViewGroup,
                                resources.getString(
                                    R.string.error_occurs, ""
                                )
                            )
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    // Returns the main content view
    override fun getRootView(): View? {
        val binding = getBinding()
        return if (binding != null) binding.scrollView else null
    }

    fun getBinding(): ContainerScrollBinding? {
        return bindingLazy.value
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        refreshRightText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingLazy = lazy { ContainerScrollBinding.bind(requireView()) }
    }

    fun getPermissions(): Array<String> {
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    fun refreshRightText() {
        val itemView = getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView2)
        val priceItem = itemView?.descriptor as SettingsItem?
        if (priceItem != null) priceItem.rightText = getString(UnitSettings.getUnitLabel())
        getBinding()?.containerView?.notifyDataChanged()
    }

    fun checkStatusAndNotify() {
        if (!isAdded || getBinding() == null || !isPageVisible) return
        val itemView = getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView9)
        val loggedInItem = itemView?.descriptor as UserSyncInfo?
        if (loggedInItem != null) {
            loggedInItem.syncStatus = UserDataHelper.loadSyncStatus()
            when (loggedInItem.syncStatus.status) {
                2 -> {
                    MessagePopup.show(
                        requireActivity(), getBinding()?.scrollLayout,
                        getString(R.string.all_d_are_synced), R.drawable.ic_ok, null, null
                    )
                }

                3 -> {
                    MessagePopup.showError(
                        requireActivity(), getBinding()?.scrollLayout,
                        getString(R.string.syncing_failed)
                    )
                }
            }
            updateItem(loggedInItem)
        }
    }

    fun updateItem(item: UserSyncInfo?) {
        val binding = getBinding()
        if (binding != null) {
            val x: ItemListView? =
                binding.containerView.findViewById<ItemListView>(R.id.listView9)
            if (x != null) x.bind(item)
        }
    }

    override fun initView() {
        val activity = requireActivity()
        // Integrity check against the first verifier; any mismatch or error ends in fail()
        try {
            val part = ConfigVerifier.getVerificationText(activity).substring(1975, 2006)
            val actual = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ConfigVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ConfigVerifier.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                ConfigVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ConfigVerifier.fail()
        }
        // Same check against the second verifier
        try {
            val part = ConfigVerifierSecondary.getVerificationText(activity).substring(2634, 2665)
            val actual = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ConfigVerifierSecondary.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ConfigVerifierSecondary.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                ConfigVerifierSecondary.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ConfigVerifierSecondary.fail()
        }
        if (!isAdded || getBinding() == null) {
            return
        }
        val binding = getBinding() ?: return
        val itemDataList = ArrayList<SettingsSection>()
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                requireActivity(),
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
        ) {
            val userSyncInfo =
                UserSyncInfo(R.id.listView9)
            userSyncInfo.imageUrl = ""
            userSyncInfo.placeholderRes =
                R.drawable.ic_user_avatar
            userSyncInfo.displayName = ""
            userSyncInfo.syncStatus = UserDataHelper.loadSyncStatus()
            userSyncInfo.imageUrl =
                UserDataHelper.getUserPhotoUrl()
            val err = getString(R.string.tap_to_sign_in)
            userSyncInfo.displayName = if (UserDataHelper.isLoggedIn()) {
                val firebaseAuth = UserDataHelper.getFirebaseAuth()
                if (firebaseAuth != null) {
                    val firebaseUser = firebaseAuth.currentUser
                    if (firebaseUser != null) {
                        firebaseUser.displayName
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                err
            }
            userSyncInfo.syncStatus = UserDataHelper.loadSyncStatus()
            val section = SettingsSection()
            section.collapsible = false
            section.isEnabled = false
            section.onClick = AccountRowClickListener(this, 1)
            section.background = 2131034818
            section.addItem(userSyncInfo)
            section.padding = 12
            itemDataList.add(section)
        } else {
            val padding = resources.getDimensionPixelSize(R.dimen.btn_padding)
            binding.scrollView.setPadding(0, padding, 0, 0)
        }
        val section2 = SettingsSection()
        section2.headerRes = R.string.settings
        section2.padding = 12
        section2.marginEnd = 5
        section2.marginStart = 15
        val e = SettingsItem(R.id.listView4)
        e.iconRes = R.drawable.user
        e.titleRes = R.string.sign_in_google_sync
        e.onClick = MenuActionAdapter(this, 0)
        section2.addItem(e)
        val priceItem = SettingsItem(R.id.listView2)
        priceItem.iconRes = R.drawable.ic_ruler
        priceItem.titleRes = R.string.units
        priceItem.rightText = getString(UnitSettings.getUnitLabel())
        priceItem.onClick = UnitClickListener(this)
        section2.addItem(priceItem)
        val item5 = SettingsItem(R.id.listView5)
        item5.iconRes = R.drawable.ic_list_check
        item5.titleRes = R.string.show_more
        section2.addItem(item5)
        val item3 = SettingsItem(R.id.listView3)
        item3.iconRes = R.drawable.ic_notification
        item3.titleRes = R.string.notifications
        item3.onClick = ValueChangedAdapter(this, 0)
        item3.visible = false
        section2.addItem(item3)
        section2.collapsible = true
        section2.background = 2131034284
        section2.padding = 12
        itemDataList.add(section2)
        val priceItem2 = SettingsSection()
        priceItem2.headerRes = R.string.location
        priceItem2.padding = 12
        priceItem2.marginEnd = 5
        priceItem2.marginStart = 15
        val language = LocaleManager.locale.language
        val lowerLanguage = language.lowercase(LocaleManager.locale)
        if (lowerLanguage != StringDecoder.decode("", "")) {
            val language1 = LocaleManager.locale.language
            val lowerLanguage1 = language1.lowercase(LocaleManager.locale)
            if (lowerLanguage1 != StringDecoder.decode("", "")) {
                val languageItem = SettingsItem(R.id.action_language)
                languageItem.iconRes = R.drawable.ic_language
                languageItem.titleRes = R.string.language
                priceItem2.addItem(languageItem)
            }
        }
        val priceItem3 = SettingsItem(R.id.listView7)
        priceItem3.iconRes = R.drawable.ic_theme
        priceItem3.titleRes = R.string.theme
        priceItem3.onClick = CallbackAdapter(this, 0)
        priceItem2.addItem(priceItem3)
        val e1 = SettingsItem(R.id.listView1)
        e1.iconRes = R.drawable.ic_battery
        e1.titleRes = R.string.battery_optimization
        e1.onClick = SettingsAdapter(this, 0)
        priceItem2.addItem(e1)
        val item7 = SettingsItem(R.id.listView6)
        item7.iconRes = R.drawable.ic_news_letter
        item7.titleRes = R.string.continue_shopping
        item7.visible = false
        priceItem2.addItem(item7)
        priceItem2.collapsible = true
        priceItem2.background = 2131034284
        priceItem2.padding = 12
        itemDataList.add(priceItem2)
        val priceItem4 = SettingsSection()
        priceItem4.isEnabled = false
        priceItem4.background = 2131034818
        val item0 = SettingsInfoItem(R.id.listView0)
        item0.text = TextFormatter.concat(
            "",
            Analytics.getVersion(requireActivity()),
            " ",
            requireActivity().getString(R.string.built_with_love)
        )
        item0.typeface = ResourcesCompat.getFont(requireActivity(), R.font.robotoslab_regular)
        item0.textSize = 15
        item0.textColor = R.color.material_grey_600
        priceItem4.addItem(item0)
        itemDataList.add(priceItem4)
        binding.apply {
            containerView.apply {
                setGroups(itemDataList)
                setHost(this@SettingsFragment)
                setItemHeight(60)
                setItemPadding(20)
                if (LayoutDirection.isRtl(requireActivity())) {
                    setDividerMarginLeft(10)
                    setDividerMarginRight(60)
                } else {
                    setDividerMarginLeft(60)
                    setDividerMarginRight(10)
                }
                setHeaderSize(17)
                setHeaderColor(R.color.material_white)
                setTitleColor(R.color.material_dark_grey_900)
                setDividerColor(R.color.material_light_grey)
                setHeaderStyle(ResourcesCompat.getFont(requireActivity(), R.font.robotoslab_regular))
                val typeface = ResourcesCompat.getFont(
                    requireActivity(),
                    R.font.robotoslab_regular
                )
                setRightTextColor(R.color.material_grey_600)
                setRightTextSize(19)
                setRightTextStyle(typeface)
                val typeface1 = ResourcesCompat.getFont(
                    requireActivity(),
                    R.font.robotoslab_medium
                )
                setTitleSize(19)
                setTitleStyle(typeface1)
                notifyDataChanged()
            }
            ResultRegistrar().register(
                this@SettingsFragment,
                CallbackAdapter(this@SettingsFragment, binding)
            )
            ConfirmResultRegistrar().register(
                this@SettingsFragment,
                SettingsConfirmCallback(this@SettingsFragment, binding)
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
