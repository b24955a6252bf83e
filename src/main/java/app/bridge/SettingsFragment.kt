/*
 * Builds and keeps up the settings screen. initView first runs two configuration checks. It then
 * puts together an account section (only when Google Play services is available), a settings
 * section, a location section and a version section, and hands them to the binding's container
 * list along with its styling. Later changes come back through handleResult, onResume and the two
 * registered callbacks, which find rows by view id and rebind their descriptors. The view binding
 * is lazy and is replaced in onDestroyView, so each new view gets a fresh binding on first access.
 */
package app.bridge

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.callbacks.AccountRowClickListener
import analytics.Analytics
import app.dialog.SettingsUpdatedRegistrar
import app.dialog.ConnectionLostRegistrar
import androidx.core.content.res.ResourcesCompat
import app.integrity.ConfigVerifier
import app.list.SettingsInfoItem
import app.list.SettingsItem
import app.list.SettingsListHost
import app.list.SettingsSection
import language.LocaleHelper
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
    /**
     * The binding is lazy because requireView only works once a view exists. onDestroyView swaps
     * in a new lazy so the next access binds the recreated view rather than the destroyed one.
     */
    var bindingLazy = lazy { ContainerScrollBinding.bind(requireView()) }
    var isPaused = false
    /**
     * Holds the one progress dialog from showProgress, which dismisses any earlier dialog before
     * replacing it.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Shared by launchPicker and openPicker and created on first use with this fragment as owner.
     */
    val menuActionHandler = lazy {
        MenuActionHandler(this)
    }

    /**
     * On RESULT_OK with request code 666 this shows a login-success popup over the scroll layout;
     * every other result goes only to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive after detachment are ignored, since requireActivity would throw.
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

    /**
     * This matches openPicker except for the last argument to onMenuItemSelected, which is false
     * here and null there.
     */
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

    /**
     * Replaces any visible dialog with a new cancelable please-wait dialog; nothing happens while
     * the fragment is detached.
     */
    override fun showProgress() {
        if (isAdded) {
            // An exception from dismissing is printed and does not stop the new dialog from being
            // shown.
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

    /**
     * Results are handled only while the fragment is attached and Play services reports SUCCESS;
     * otherwise they are dropped. Any Throwable from a branch is printed, not passed on.
     */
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
                        // This branch re-reads the sync status, which may show a popup, and then
                        // rewrites the units row text.
                        checkStatusAndNotify()
                        refreshRightText()
                    }

                    // Puts the account row back to the signed-out look: no image, the
                    // tap-to-sign-in label, and the freshly loaded sync status.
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
                        // values[0] must be a Boolean; an empty values array throws here and is
                        // caught below.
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
                                // When logged in, this is the Firebase user's display name, or
                                // null if there is no auth instance or no current user. When
                                // logged out, it is an empty string.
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
                                // User data is synced only after the row is rebound, and only when
                                // the account row view was found.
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
        // The result is null only when getBinding returns null; the lazy bind itself throws if no
        // view exists yet.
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
        // Dropping the old lazy releases the binding to the destroyed view; the next getBinding
        // binds whatever view exists then.
        bindingLazy = lazy { ContainerScrollBinding.bind(requireView()) }
    }

    fun getPermissions(): Array<String> {
        // Returns three strings decoded by StringDecoder on each call.
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    /**
     * Writes the current unit label into the descriptor of the units row (R.id.listView2) and
     * redraws the list. If that row is missing, only the redraw happens.
     */
    fun refreshRightText() {
        val itemView = getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView2)
        val unitsItem = itemView?.descriptor as SettingsItem?
        if (unitsItem != null) unitsItem.rightText = getString(UnitSettings.getUnitLabel())
        getBinding()?.containerView?.notifyDataChanged()
    }

    fun checkStatusAndNotify() {
        // Returns early when detached, when there is no binding, or when the page is not visible,
        // so no sync popup is shown in those cases.
        if (!isAdded || getBinding() == null || !isPageVisible) return
        val itemView = getBinding()?.containerView?.findViewById<ItemListView>(R.id.listView9)
        val loggedInItem = itemView?.descriptor as UserSyncInfo?
        if (loggedInItem != null) {
            loggedInItem.syncStatus = UserDataHelper.loadSyncStatus()
            // Status 2 shows the all-synced popup and status 3 the sync-failed error; any other
            // status only rebinds the row.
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

    /**
     * Binds the given descriptor to the account row view (R.id.listView9). Nothing happens when
     * the binding or that view is missing.
     */
    fun updateItem(item: UserSyncInfo?) {
        val binding = getBinding()
        if (binding != null) {
            val itemView: ItemListView? =
                binding.containerView.findViewById<ItemListView>(R.id.listView9)
            if (itemView != null) itemView.bind(item)
        }
    }

    override fun initView() {
        // Both configuration checks run before anything is built, so a failed check calls fail()
        // even if the fragment later turns out to be detached.
        val activity = requireActivity()
        // Integrity check against the first verifier; any mismatch or error ends in fail()
        try {
            // substring(1975, 2006) takes 31 characters; a shorter text throws, and the catch
            // treats that as a failure.
            val part = ConfigVerifier.getVerificationText(activity).substring(1975, 2006)
            val actual = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond clock value only a prefix is compared, up to a random end
            // below half the byte length; otherwise the whole arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ConfigVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    // Passing end with no mismatch leaves result at 134217728 (0x8000000), and the
                    // xor below turns that into 0. A mismatch sets 16, which xors to 0x8000010 and
                    // leads to fail().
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
            // The second verifier uses its own 31-character window, from 2634 to 2665, with the
            // same prefix-or-full comparison.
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
        // The checks above run even when detached, but building the sections needs an attached
        // fragment and a binding.
        if (!isAdded || getBinding() == null) {
            return
        }
        val binding = getBinding() ?: return
        val sections = ArrayList<SettingsSection>()
        // The account section is added only when Play services is available; otherwise the scroll
        // view gets top padding instead.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                requireActivity(),
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
        ) {
            val userSyncInfo =
                UserSyncInfo(R.id.listView9)
            // imageUrl and displayName start as empty strings and are then overwritten with the
            // stored photo URL and the chosen name.
            userSyncInfo.imageUrl = ""
            userSyncInfo.placeholderRes =
                R.drawable.ic_user_avatar
            userSyncInfo.displayName = ""
            userSyncInfo.syncStatus = UserDataHelper.loadSyncStatus()
            userSyncInfo.imageUrl =
                UserDataHelper.getUserPhotoUrl()
            val tapToSignIn = getString(R.string.tap_to_sign_in)
            // When logged in, this is the Firebase display name or null; when logged out, it is
            // the tap-to-sign-in prompt.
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
                tapToSignIn
            }
            userSyncInfo.syncStatus = UserDataHelper.loadSyncStatus()
            val section = SettingsSection()
            section.collapsible = false
            section.isEnabled = false
            // Clicks on the account section go to AccountRowClickListener with kind 1.
            section.onClick = AccountRowClickListener(this, 1)
            section.background = 2131034818
            section.addItem(userSyncInfo)
            section.padding = 12
            sections.add(section)
        } else {
            val padding = resources.getDimensionPixelSize(R.dimen.btn_padding)
            binding.scrollView.setPadding(0, padding, 0, 0)
        }
        val settingsSection = SettingsSection()
        settingsSection.headerRes = R.string.settings
        settingsSection.padding = 12
        settingsSection.marginEnd = 5
        settingsSection.marginStart = 15
        val syncItem = SettingsItem(R.id.listView4)
        syncItem.iconRes = R.drawable.user
        syncItem.titleRes = R.string.sign_in_google_sync
        syncItem.onClick = SyncClickListener(this, 0)
        settingsSection.addItem(syncItem)
        // The units row is later found again by R.id.listView2 in refreshRightText, which rewrites
        // its right text on each resume.
        val unitsItem = SettingsItem(R.id.listView2)
        unitsItem.iconRes = R.drawable.ic_ruler
        unitsItem.titleRes = R.string.units
        unitsItem.rightText = getString(UnitSettings.getUnitLabel())
        unitsItem.onClick = UnitClickListener(this)
        settingsSection.addItem(unitsItem)
        val showMoreItem = SettingsItem(R.id.listView5)
        showMoreItem.iconRes = R.drawable.ic_list_check
        showMoreItem.titleRes = R.string.show_more
        settingsSection.addItem(showMoreItem)
        val notificationsItem = SettingsItem(R.id.listView3)
        notificationsItem.iconRes = R.drawable.ic_notification
        notificationsItem.titleRes = R.string.notifications
        notificationsItem.onClick = NotificationsClickListener(this, 0)
        notificationsItem.visible = false
        settingsSection.addItem(notificationsItem)
        settingsSection.collapsible = true
        settingsSection.background = 2131034284
        settingsSection.padding = 12
        sections.add(settingsSection)
        val generalSection = SettingsSection()
        generalSection.headerRes = R.string.location
        generalSection.padding = 12
        generalSection.marginEnd = 5
        generalSection.marginStart = 15
        val language = LocaleManager.locale.language
        // Lowercasing uses LocaleManager.locale itself as the case-mapping locale. The language
        // row is added only when both comparisons with decoded strings differ.
        val lowerLanguage = language.lowercase(LocaleManager.locale)
        if (lowerLanguage != StringDecoder.decode("", "")) {
            val language1 = LocaleManager.locale.language
            val lowerLanguage1 = language1.lowercase(LocaleManager.locale)
            if (lowerLanguage1 != StringDecoder.decode("", "")) {
                val languageItem = SettingsItem(R.id.action_language)
                languageItem.iconRes = R.drawable.ic_language
                languageItem.titleRes = R.string.language
                generalSection.addItem(languageItem)
            }
        }
        val themeItem = SettingsItem(R.id.listView7)
        themeItem.iconRes = R.drawable.ic_theme
        themeItem.titleRes = R.string.theme
        // The theme row uses CallbackAdapter with kind 0; the connection-lost registration below
        // builds another CallbackAdapter from the binding.
        themeItem.onClick = CallbackAdapter(this, 0)
        generalSection.addItem(themeItem)
        val batteryItem = SettingsItem(R.id.listView1)
        batteryItem.iconRes = R.drawable.ic_battery
        batteryItem.titleRes = R.string.battery_optimization
        batteryItem.onClick = BatteryClickListener(this, 0)
        generalSection.addItem(batteryItem)
        val shoppingItem = SettingsItem(R.id.listView6)
        shoppingItem.iconRes = R.drawable.ic_news_letter
        shoppingItem.titleRes = R.string.continue_shopping
        shoppingItem.visible = false
        generalSection.addItem(shoppingItem)
        generalSection.collapsible = true
        generalSection.background = 2131034284
        generalSection.padding = 12
        sections.add(generalSection)
        val versionSection = SettingsSection()
        versionSection.isEnabled = false
        versionSection.background = 2131034818
        val versionItem = SettingsInfoItem(R.id.listView0)
        // The text is TextFormatter.concat of an empty string, the app version, a space and the
        // built-with-love string.
        versionItem.text = TextFormatter.concat(
            "",
            Analytics.getVersion(requireActivity()),
            " ",
            requireActivity().getString(R.string.built_with_love)
        )
        versionItem.typeface = ResourcesCompat.getFont(requireActivity(), R.font.robotoslab_regular)
        versionItem.textSize = 15
        versionItem.textColor = R.color.material_grey_600
        versionSection.addItem(versionItem)
        sections.add(versionSection)
        binding.apply {
            containerView.apply {
                setGroups(sections)
                setHost(this@SettingsFragment)
                setItemHeight(60)
                setItemPadding(20)
                // The 60 and 10 divider margins are mirrored in right-to-left layouts, so the
                // wider margin stays on the reading-start side.
                if (LocaleHelper.isRtl(requireActivity())) {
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
                val rightTextTypeface = ResourcesCompat.getFont(
                    requireActivity(),
                    R.font.robotoslab_regular
                )
                setRightTextColor(R.color.material_grey_600)
                setRightTextSize(19)
                setRightTextStyle(rightTextTypeface)
                val titleTypeface = ResourcesCompat.getFont(
                    requireActivity(),
                    R.font.robotoslab_medium
                )
                setTitleSize(19)
                setTitleStyle(titleTypeface)
                // This is called after setGroups and every style setter, so the redraw uses the
                // final settings.
                notifyDataChanged()
            }
            // Both registrations receive this fragment and the current binding, so their callbacks
            // act on the views built here.
            ConnectionLostRegistrar().register(
                this@SettingsFragment,
                CallbackAdapter(this@SettingsFragment, binding)
            )
            SettingsUpdatedRegistrar().register(
                this@SettingsFragment,
                SettingsUpdatedCallback(this@SettingsFragment, binding)
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
