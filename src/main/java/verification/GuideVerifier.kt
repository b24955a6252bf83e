/*
 * Exposes read as loadText. rng.nextInRange excludes until and throws if until is not above from.
 */
package verification

import android.content.Context
import kotlin.random.Random
import signature.SigningCheck

object GuideVerifier : SigningCheck() {
    fun loadText(context: Context): String = read(context)

    object rng {
        fun nextInRange(from: Int, until: Int): Int = Random.nextInt(from, until)
    }
}
