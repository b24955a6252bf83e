/*
 * Receives, as one boolean, whether a sign-in attempt succeeded.
 */
package app.signin

interface LoginListener {
    fun onLoginResult(success: Boolean)
}
