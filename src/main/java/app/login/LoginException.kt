/*
 * Login failure that carries a message and, optionally, its underlying cause.
 */
package app.login

class LoginException : Exception {
    constructor(msg: String?) : super(msg)
    constructor(msg: String?, e: Throwable?) : super(msg, e)
}
