/*
 * A SigningCheck that adds nothing to read, verify and fail.
 */
package tamper

import signature.SigningCheck

object TamperChecks : SigningCheck()
