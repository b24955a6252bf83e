/*
 * Declares an abstract ad provider type whose base is NativeAdSlot.
 */
package app.ads

import app.ads3.NativeAdSlot

abstract class AdProvider : NativeAdSlot()
