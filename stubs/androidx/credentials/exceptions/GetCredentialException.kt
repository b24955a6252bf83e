// Stand-in for androidx.credentials' exceptions.
package androidx.credentials.exceptions

abstract class GetCredentialException(val type: String, message: CharSequence?) : Exception(message?.toString())

class GetCredentialCancellationException(message: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message)

class NoCredentialException(message: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message)

class ClearCredentialException(message: CharSequence? = null) : Exception(message?.toString())
