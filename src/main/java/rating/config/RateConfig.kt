/*
 * Options for the rate dialog, held in mutable fields that start false or empty until the caller
 * sets them.
 */
package rating.config

class RateConfig {
    @JvmField
    var rtl = false

    // Keeps the left-to-right star order in a right-to-left layout
    @JvmField
    var keepLtr = false

    @JvmField
    var debuggable = false

    @JvmField
    var storeUrl = ""

    @JvmField
    var title = ""

    @JvmField
    var subtitle = ""

    @JvmField
    var cancelOnTouchOutside = false
}
