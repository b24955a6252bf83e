package app.login

import android.os.Bundle

abstract class LoginRequest(request: String?, response: Bundle?) {
    var target: Any? = request
    var extras: Any? = response

    constructor() : this(null as String?, null)
}
