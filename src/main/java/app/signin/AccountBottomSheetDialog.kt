/*
 * Shows the signed-in account in a bottom sheet: avatar, display name with a trailing icon, email
 * when one is found, and a close button plus two action buttons. The constructor inflates the
 * layout, binds its child views and hands the root to setContentView. This class overrides
 * setContentView to run an integrity check and then fill the views from AuthSession. Because that
 * override reads binding, binding must be assigned before setContentView is called. Clicks are
 * routed to ClickDispatchListener, ViewBinderLambda and MixedActionHandler, with this dialog as
 * their owner.
 */
package app.signin

import android.app.Activity
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.callbacks.ClickDispatchListener
import app.callbacks.MixedActionHandler
import app.callbacks.ViewBinderLambda
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView
import cache.CachePolicy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peppa.widget.CircleImageView
import logging.ErrorLogger
import common.TextJoiner
import launchers.CoroutineLaunchers
import imageloading.ImageLoader
import integrity.SignatureCheck
import integritycheck.IntegrityCheck
import androidx.core.content.res.ResourcesCompat
import session.AuthSession
import android.text.style.ImageSpan
import views.AccountSheetBinding
import java.util.Arrays

class AccountBottomSheetDialog(@JvmField val activity: Activity) : BottomSheetDialog(activity, 2131886365) {
    @JvmField
    val binding: AccountSheetBinding

    init {
        val view = layoutInflater.inflate(2131492998, null)
        // missingId always holds the id currently being looked up. When a lookup returns null, the
        // exception below can then name that view's resource.
        var missingId = 2131296795
        binding = run {
            val avatarImage = ErrorLogger.findChildViewById(2131296795, view) as CircleImageView?
            if (avatarImage != null) {
                missingId = 2131296805
                val closeButton = ErrorLogger.findChildViewById(2131296805, view) as ImageView?
                if (closeButton != null) {
                    missingId = 2131296835
                    // Both guidelines must exist for the layout to bind, although neither is kept
                    // in the binding.
                    if ((ErrorLogger.findChildViewById(2131296835, view) as Guideline?) != null) {
                        missingId = 2131296836
                        if ((ErrorLogger.findChildViewById(2131296836, view) as Guideline?) != null) {
                            missingId = 2131296855
                            val contentLayout = ErrorLogger.findChildViewById(2131296855, view) as ConstraintLayout?
                            if (contentLayout != null) {
                                missingId = 2131297269
                                val nameText = ErrorLogger.findChildViewById(2131297269, view) as TextView?
                                if (nameText != null) {
                                    missingId = 2131297284
                                    val secondaryAction = ErrorLogger.findChildViewById(2131297284, view) as TextView?
                                    if (secondaryAction != null) {
                                        missingId = 2131297304
                                        val primaryAction = ErrorLogger.findChildViewById(2131297304, view) as TextView?
                                        if (primaryAction != null) {
                                            missingId = 2131297318
                                            val emailText = ErrorLogger.findChildViewById(2131297318, view) as TextView?
                                            if (emailText != null) {
                                                // The root view must be a RadiusCardView; any other
                                                // root throws ClassCastException here.
                                                view as RadiusCardView
                                                val created = AccountSheetBinding(
                                                    avatarImage,
                                                    closeButton,
                                                    contentLayout,
                                                    nameText,
                                                    secondaryAction,
                                                    primaryAction,
                                                    emailText
                                                )
                                                StringDecoder.decode("", "")
                                                return@run created
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed. The message ends with the resource name of the
            // view whose id was in missingId.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
        // Runs after binding is set, which the overridden setContentView depends on. The next call
        // makes a tap outside the sheet cancel the dialog.
        setContentView(view)
        setCanceledOnTouchOutside(true)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // Integrity check; any mismatch or failure ends in SignatureCheck.fail()
        try {
            // Takes a 31-character slice of the signature string, characters 1228 to 1258, and
            // compares its UTF-8 bytes with the expected bytes. A signature shorter than 1259
            // characters makes substring throw, which also ends in fail().
            val part = SignatureCheck.getSignature(activity).substring(1228, 1259)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a prefix is compared. limit is drawn from [0, size / 2),
            // and indices 0 through limit must match; for example, 31 bytes give size / 2 = 15 and
            // a limit between 0 and 14.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                var index = 0
                var outcome = 0
                while (true) {
                    if (index > limit) {
                        // This marker equals 0x8000000, so the xor below is zero only when every
                        // compared byte matched. A mismatch leaves 16 and calls fail().
                        outcome = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        outcome = 16
                        break
                    }
                    index++
                }
                if ((outcome xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                // On odd milliseconds the whole arrays must be equal, or fail() is called.
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        // Runs the second check through IntegrityCheck after the signature comparison and before
        // any view is filled.
        IntegrityCheck.verify(activity)
        val binding = this.binding
        binding.contentLayout.visibility = View.VISIBLE
        binding.closeButton.setOnClickListener(ClickDispatchListener(this, 4))
        val nameTextView = binding.nameText
        // A signed-out user gets an empty name, and a signed-in user without a display name yields
        // null.
        val name = if (AuthSession.isSignedIn()) AuthSession.getFirebaseAuth()?.currentUser?.getDisplayName() else ""
        val iconSize = activity.resources.getDimensionPixelSize(2131100208)
        val resources = activity.resources
        val drawable = ResourcesCompat.getDrawable(resources, 2131165499, null)!!
        drawable.setBounds(0, 0, iconSize, iconSize)
        // The span covers the label's last character, so the drawable, sized iconSize by iconSize,
        // replaces it and appears after the name.
        val label = TextJoiner.join(StringBuilder(), name, "  ")
        val spannableString = SpannableString(label)
        spannableString.setSpan(ImageSpan(drawable), label.length - 1, label.length, 1)
        nameTextView.text = spannableString
        // Loads the account photo URL into the avatar, with the placeholder drawable set on the
        // request. modelSet is set alongside model before finishSetup is called.
        val requests = ImageLoader.shared.requestsFor(context)
        val photoUrl = AuthSession.getUserPhotoUrl()
        val request = requests.create(String::class.java)
        request.model = photoUrl
        request.modelSet = true
        request.placeholderId = 2131165534
        request.cachePolicy = CachePolicy.standard
        request.finishSetup()
        request.into(binding.avatarImage)
        // email starts empty, so for a signed-out user the email row ends up hidden.
        var email: String? = ""
        if (AuthSession.isSignedIn()) {
            val firebaseAuth = AuthSession.getFirebaseAuth()
            var accountEmail: String? = null
            if (firebaseAuth != null) {
                val firebaseUser = firebaseAuth.currentUser
                if (firebaseUser != null) {
                    accountEmail = firebaseUser.email
                }
            }
            email = accountEmail
            // When the account email is null or empty, the first provider profile with a non-empty
            // email is used instead. Null profiles count as empty.
            if ((accountEmail == null || accountEmail.length == 0) && firebaseAuth != null) {
                val firebaseUser = firebaseAuth.currentUser
                if (firebaseUser != null) {
                    // Fall back to the first provider profile that has an email
                    for (profile in firebaseUser.getProviderData()) {
                        val profileEmail = profile?.getEmail() ?: ""
                        if (profileEmail.length > 0) {
                            email = profileEmail
                            break
                        }
                    }
                }
            }
        }
        val emailView = binding.emailText
        if (email == null || email.length == 0) {
            emailView.visibility = View.GONE
        } else {
            emailView.visibility = View.VISIBLE
            emailView.text = email
        }
        // Both action buttons are registered with a 600 ms interval. Each uses a handler built on
        // this dialog with its own number.
        CoroutineLaunchers.setThrottledClickListener(binding.primaryAction, 600L, ViewBinderLambda(this, 4))
        CoroutineLaunchers.setThrottledClickListener(binding.secondaryAction, 600L, MixedActionHandler(this, 9))
    }
}
