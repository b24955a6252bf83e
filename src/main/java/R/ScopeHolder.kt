package R

import aa.A0_2

internal object ScopeHolder {
    lateinit var scope: A0_2
}
