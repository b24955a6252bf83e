/*
 * Holds untyped activity and listener slots; the no-arg constructor leaves both null.
 */
package app.login

import android.os.Bundle

abstract class LoginRequest(activity: String?, listener: Bundle?) {
    var activity: Any? = activity
    var listener: Any? = listener

    constructor() : this(null as String?, null)
}
