/*
 * Robolectric tests of the account rows: Google sign-in through SyncStatusView, syncing the
 * records and the sign-out confirmation. AdLoadingActivity is the host screen.
 * FirebaseAuth.account and CredentialManager.credential are static fields that choose the
 * signed-in account and the credential the picker returns; @Before sets the account and @After
 * clears both and signs out, so each test starts signed out. Sign-in and sync finish
 * asynchronously, so the tests wait on AuthSession, LoginUi or UserDataHelper with awaitMain
 * before checking state.
 */
package app.signin

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.credentials.CredentialManager
import app.bridge.awaitMain
import app.bridge.tap
import app.targetrange.DialogBuilder
import app.login.LoginUi
import app.login.SyncPrefs
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.AdLoadingActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import session.AuthSession

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var activity: AdLoadingActivity

    @Before
    fun startScreen() {
        activity = Robolectric.buildActivity(AdLoadingActivity::class.java).setup().get()
        // initializeApp throws when the default app already exists, so a failure there is ignored.
        runCatching { FirebaseApp.initializeApp(activity) }
        // The account's provider data lists google.com with its own user id.
        FirebaseAuth.account = FirebaseUser("uid-1", "Ann", "ann@example.com", null,
            listOf(UserInfo("google.com", "g-1", "Ann", "ann@example.com", null)))
    }

    @After
    fun forgetAccount() {
        FirebaseAuth.account = null
        CredentialManager.credential = null
        FirebaseAuth.getInstance().signOut()
    }

    /** Picks the Google account in the credential sheet and taps the signed-out account row. */
    private fun signInThroughTheRow(online: Boolean) {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets capabilities with INTERNET only when online, so the offline case
        // sees no usable network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The credential sheet will return this Google ID token credential.
        CredentialManager.credential = GoogleIdTokenCredential("ann@example.com", "id-token", "Ann", null)
        // A row bound with only a display name is in its signed-out state, and tapping it starts
        // the sign-in.
        tap(SyncStatusView(activity, null).apply { bind(UserSyncInfo(1).apply { displayName = "Sign in" }) })
    }

    @Test
    fun tappingTheAccountRowSignsInWithTheGoogleAccountPicked() {
        signInThroughTheRow(online = true)
        awaitMain { AuthSession.isSignedIn() }
        // A finished Google sign-in records its platform as "GOOGLE" under login_platform_type.
        assertEquals("GOOGLE", SyncPrefs.getPreferences().getString("login_platform_type", null))
    }

    @Test
    fun withoutANetworkTheSignInEndsAndClearsTheLoginState() {
        signInThroughTheRow(online = false)
        // The login handler drops its activity when the attempt ends, which marks the offline
        // failure as done.
        awaitMain { LoginUi.handler?.activity == null }
        assertFalse(AuthSession.isSignedIn())
    }

    @Test
    fun syncNowBacksUpTheRecordsAndShowsAllSynced() {
        // The row's sync action needs a signed-in user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        Dao.insertOrReplaceRecord(UserRecord(1, 1000, 120.0, 0, ""))
        val row = SyncStatusView(activity, null).apply { bind(UserSyncInfo(1)) }
        // Tapping the right view starts the backup of the inserted record.
        tap(row.rightView)
        // Waits for the status the finished sync reports here.
        awaitMain { UserDataHelper.loadSyncStatus().status == 2 }
        // The row does not update itself; rebinding with the fresh status refreshes its text.
        row.bind(UserSyncInfo(1).apply { syncStatus = UserDataHelper.loadSyncStatus() })
        assertEquals(activity.getString(R.string.all_d_are_synced), row.rightView.text.toString())
    }

    /**
     * The sign-out row of the account sheet asks first (`ViewBinderLambda` kind 4, with these arguments). The sheet
     * checks the signature in its constructor, so the test begins behind it: a sheet made without its constructor
     * stands for it in the listener, which uses only its screen.
     */
    @Test
    fun signOutAsksUnderItsTitleAndTheOkButtonSignsOut() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        // The theUnsafe field is read through reflection because Unsafe has no public accessor.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // allocateInstance skips every constructor, so all the sheet's fields start at null or
        // zero.
        val sheet = unsafe.allocateInstance(AccountBottomSheetDialog::class.java) as AccountBottomSheetDialog
        // getField finds a public field only; activity is the one field set.
        AccountBottomSheetDialog::class.java.getField("activity").apply { isAccessible = true }.set(sheet, activity)
        val dialog = DialogBuilder.create(
            activity, GoogleSignOutListener(sheet), null, R.string.delete_tip_title, null, R.string.confirm_delete_data_desc, R.string.common_ok, 20
        )!!
        dialog.show()
        val texts = listOf(
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text,
            dialog.findViewById<TextView>(android.R.id.message)!!.text,
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).text,
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text,
        ).map { it.toString() }
        // The negative button shows R.string.Cancel although create was not given it.
        val expected = listOf(R.string.delete_tip_title, R.string.confirm_delete_data_desc, R.string.common_ok, R.string.Cancel)
        assertEquals(expected.map { activity.getString(it) }, texts)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the sign-out work that the positive click posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AuthSession.isSignedIn())
    }
}
