// Stand-in for androidx.credentials' CredentialManager and credential types: no credential is offered unless a test sets CredentialManager.credential.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)

class PasswordCredential(val id: String, val password: String) : Credential("android.credentials.TYPE_PASSWORD_CREDENTIAL", Bundle())

class PublicKeyCredential(val authenticationResponseJson: String) : Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", Bundle())

class GetCredentialRequest(val credentialOptions: List<Any>)

class GetCredentialResponse(val credential: Credential)

class ClearCredentialStateRequest

class CredentialManager private constructor(private val context: Context) {
    /**
     * Ignores the request and shows no picker, unlike the real manager: it gives the credential a
     * test set, or else throws NoCredentialException.
     */
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        GetCredentialResponse(credential ?: throw NoCredentialException("No credentials available"))

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {}

    companion object {
        /** Set by a test: the credential that the user picks. */
        @JvmField
        var credential: Credential? = null

        @JvmStatic
        fun create(context: Context) = CredentialManager(context)
    }
}
