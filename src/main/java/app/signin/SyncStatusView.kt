/*
 * Draws the account row for UserSyncInfo and runs Google sign-in. bind fills in the avatar, name
 * and sync text and picks the click handlers. login builds the credential request. Results reach
 * the SettingsFragment host through onLoginResult and through app-bus events, the latter only
 * while the view is attached.
 */
package app.signin

import android.app.Activity
import android.view.View
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import app.bridge.SettingsFragment
import app.bus.AppEventBus
import app.callbacks.DialogClickListener
import app.callbacks.PolicyClickDispatcher
import app.callbacks.NotesSaveAndAccountClickListener
import app.list.SettingsItem
import app.login.CredentialHandler
import app.login.LoginCoroutine
import app.login.LoginUi
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import app.widget.ItemListView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import imageloading.ImageLoader
import launchers.CoroutineLaunchers

// The account row: avatar, name and the last sync; a tap signs in, or opens the account sheet once signed in
class SyncStatusView(@JvmField val activity: Activity, private val host: Any?) : ItemListView(activity),
    AppEventBus.Receiver, LoginListener {
    @JvmField
    val context: Activity = activity

    override fun bind(item: SettingsItem?) {
        super.bind(item)
        val info = item as? UserSyncInfo ?: return
        iconView.visibility = View.VISIBLE
        // A fresh image request is built on every bind, loading imageUrl with placeholderRes as
        // its placeholder.
        val request = ImageLoader.shared.requestsFor(activity).create(String::class.java)
        request.model = info.imageUrl
        request.modelSet = true
        request.placeholderId = info.placeholderRes
        request.finishSetup()
        request.into(iconView)
        titleView.text = info.displayName
        val signedIn = UserDataHelper.isLoggedIn()
        // Blank while signed out. When signed in, status 2 shows R.string.all_d_are_synced and 3
        // shows R.string.syncing_failed; any other status stays blank.
        rightView.text = when {
            !signedIn -> ""
            info.syncStatus.status == 2 -> activity.getString(R.string.all_d_are_synced)
            info.syncStatus.status == 3 -> activity.getString(R.string.syncing_failed)
            else -> ""
        }
        // Both handlers are reset on every bind so they follow the current sign-in state; while
        // signed out the right text takes no clicks.
        setOnClickListener(if (signedIn) NotesSaveAndAccountClickListener(this, 3) else PolicyClickDispatcher(this, 2))
        rightView.setOnClickListener(if (signedIn) DialogClickListener(info, this) else null)
    }

    // Google sign-in through the Credential Manager; the result comes back as an event of the app's bus
    fun login() {
        val fragment = host as? SettingsFragment
        // With any host other than SettingsFragment, no progress is shown and
        // LoginUi.progressDialog is set to null.
        fragment?.showProgress()
        LoginUi.progressDialog = fragment?.progressDialog
        val handler = CredentialHandler()
        handler.activity = activity
        handler.listener = LoginUi.callbacks
        // LoginUi's fields are shared, so a later login call replaces the handler, dialog and
        // listener of an earlier one.
        LoginUi.handler = handler
        LoginUi.loginListener = this
        // The CredentialManager is created once, on the first login, and reused from the static
        // field afterwards.
        if (CredentialHandler.credentialProvider == null) {
            CredentialHandler.credentialProvider = CredentialManager.create(activity)
        }
        // With setFilterByAuthorizedAccounts(false), every Google account on the device is
        // offered, not only accounts authorized before.
        val request = GetCredentialRequest(listOf(GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false).build()))
        CoroutineLaunchers.launch(handler.scope.value, null, { LoginCoroutine(activity, request, handler).run() }, 3)
    }

    /**
     * Dropped unless the host is a SettingsFragment, which receives the result under the
     * StringDecoder.decode key.
     */
    override fun onLoginResult(success: Boolean) {
        (host as? SettingsFragment)?.handleResult(StringDecoder.decode("", ""), success)
    }

    override fun getEventTypes(): Array<String> = arrayOf(StringDecoder.decode("", ""))

    override fun onEvent(event: String, vararg args: Any) {
        (host as? SettingsFragment)?.handleResult(event, *args)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so the bus delivers events only
        // while the view is attached.
        AppEventBus.instance.register(this)
    }

    override fun onDetachedFromWindow() {
        AppEventBus.instance.unregister(this)
        super.onDetachedFromWindow()
    }
}
