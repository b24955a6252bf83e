/*
 * A SigningCheck that adds nothing to read, verify and fail.
 */
package security

import signature.SigningCheck

object SecurityChecks : SigningCheck()
