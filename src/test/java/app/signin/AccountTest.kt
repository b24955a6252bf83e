package app.signin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.credentials.CredentialManager
import app.bridge.awaitMain
import app.bridge.tap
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
        runCatching { FirebaseApp.initializeApp(activity) }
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
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        CredentialManager.credential = GoogleIdTokenCredential("ann@example.com", "id-token", "Ann", null)
        tap(SyncStatusView(activity, null).apply { bind(UserSyncInfo(1).apply { displayName = "Sign in" }) })
    }

    @Test
    fun tappingTheAccountRowSignsInWithTheGoogleAccountPicked() {
        signInThroughTheRow(online = true)
        awaitMain { AuthSession.isSignedIn() }
        assertEquals("GOOGLE", SyncPrefs.getPreferences().getString("login_platform_type", null))
    }

    @Test
    fun withoutANetworkTheSignInEndsAndClearsTheLoginState() {
        signInThroughTheRow(online = false)
        awaitMain { LoginUi.handler?.target == null }
        assertFalse(AuthSession.isSignedIn())
    }

    @Test
    fun syncNowBacksUpTheRecordsAndShowsAllSynced() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        Dao.insertOrReplaceRecord(UserRecord(1, 1000, 120.0, 0, ""))
        val row = SyncStatusView(activity, null).apply { bind(UserSyncInfo(1)) }
        tap(row.rightView)
        awaitMain { UserDataHelper.loadSyncStatus().status == 2 }
        row.bind(UserSyncInfo(1).apply { syncStatus = UserDataHelper.loadSyncStatus() })
        assertEquals(activity.getString(R.string.all_d_are_synced), row.rightView.text.toString())
    }
}
