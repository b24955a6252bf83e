// Stand-in for Google Identity's GoogleIdTokenCredential and GetGoogleIdOption: a Google ID token handed over as a custom credential, and the request for one.
package com.google.android.libraries.identity.googleid

import android.net.Uri
import android.os.Bundle
import androidx.credentials.CustomCredential

/**
 * Carries only the id, token, name and picture, whereas the library's credential also has given
 * and family names and a phone number.
 */
class GoogleIdTokenCredential(val id: String, val idToken: String, val displayName: String?, val profilePictureUri: Uri?) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply {
        putString(KEY_ID, id)
        putString(KEY_ID_TOKEN, idToken)
        putString(KEY_NAME, displayName)
        putParcelable(KEY_PICTURE, profilePictureUri)
    }) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val KEY_ID = "id"
        private const val KEY_ID_TOKEN = "id_token"
        private const val KEY_NAME = "display_name"
        private const val KEY_PICTURE = "profile_picture_uri"

        @JvmStatic
        fun createFrom(data: Bundle): GoogleIdTokenCredential {
            val id = data.getString(KEY_ID)
            val token = data.getString(KEY_ID_TOKEN)
            if (id == null || token == null) throw GoogleIdTokenParsingException()
            return GoogleIdTokenCredential(id, token, data.getString(KEY_NAME), data.getParcelable(KEY_PICTURE))
        }
    }
}

class GoogleIdTokenParsingException : Exception("The Google ID token credential could not be read")

/**
 * Offers no server client id, nonce or auto-select setting, all of which the library's builder
 * has.
 */
class GetGoogleIdOption private constructor(val filterByAuthorizedAccounts: Boolean) {
    class Builder {
        private var filterByAuthorizedAccounts = true

        fun setFilterByAuthorizedAccounts(filter: Boolean) = apply { filterByAuthorizedAccounts = filter }

        fun build() = GetGoogleIdOption(filterByAuthorizedAccounts)
    }
}
