/*
 * Adapts one stored target object to several listener roles: a dialog result handler for the notes
 * editor, a joiner that appends iterator items with the target as separator, and a consent-form
 * load callback. Which role works depends on the target's runtime type. The no-argument
 * constructor stores an empty LinkedHashSet, and the String constructor stores a separator.
 */
package app.callbacks

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import consent.ConsentManager
import app.flags.ConsentState
import app.prefs.NotesPreferences
import app.targetrange.DialogResultListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import java.io.IOException
import java.util.Objects

class CallbackAdapter(
    val target: Any
) : DialogResultListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    constructor() : this(LinkedHashSet<Any?>())

    constructor(name: String) : this(name as Any)

    /**
     * On confirmation the notes are serialized and saved before the back press goes ahead. On
     * false the back press still happens, but nothing is saved.
     */
    override fun onDialogResult(result: Boolean) {
        val activity: EditAddNotesActivity = target as EditAddNotesActivity
        if (result) {
            NotesPreferences.instance.saveNotes(activity.notesToJson())
        }
        EditAddNotesActivity.callSuperBackPressed(activity)
    }

    /**
     * Example: with target "," and items a, b, c the builder receives "a,b,c". The separator is
     * written only before each item after the first, and an empty iterator appends nothing. A null
     * item throws NullPointerException.
     */
    fun appendAll(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                val first = iterator.next()
                Objects.requireNonNull(first)
                (builder as Appendable).append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    (builder as Appendable).append(target as String)
                    val next = iterator.next()
                    Objects.requireNonNull(next)
                    (builder as Appendable).append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            // Appendable.append declares IOException, so it is rethrown unchecked as an
            // AssertionError instead of being declared by this method.
            throw AssertionError(e)
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val manager: ConsentManager = target as ConsentManager
        manager.consentForm = form
        // The form is stored on the manager before the shared loaded flag is raised.
        ConsentState.formLoaded = true
    }
}
