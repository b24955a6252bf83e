/*
 * Callbacks of the consent flow, every path ending in manager.callback?.onFinished(). A failed
 * info update finishes at once, reading the manager from getInstance. A dismissed form first
 * clears the stored form and the loaded flag, so AppConfig.consentFormLoaded is false before
 * finishing.
 */
package consent

import android.content.Context
import app.callbacks.CallbackAdapter
import app.flags.ConsentState
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

// Consent information is up to date: load the form when one is required, else the step is over
class ConsentSuccessListener(val manager: ConsentManager, val context: Context) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // Comparing with true treats missing consent information as no form.
        if (manager.consentInformation?.isConsentFormAvailable() == true) {
            // A form that fails to load also ends the step, through the failure lambda.
            UserMessagingPlatform.loadConsentForm(context, CallbackAdapter(manager)) { manager.callback?.onFinished() }
        } else {
            manager.callback?.onFinished()
        }
    }
}

class ConsentFailureListener(val context: Context) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        ConsentManager.getInstance().callback?.onFinished()
    }
}

class ConsentDismissListener(val manager: ConsentManager, val context: Context) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        manager.consentForm = null
        ConsentState.formLoaded = false
        manager.callback?.onFinished()
    }
}
