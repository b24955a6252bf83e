package app.policy

// Whether ads are shown for this app version, and the minutes they wait after install
data class VersionPolicy(val enabled: Boolean, val minutes: Long)
