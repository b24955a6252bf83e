/*
 * A SigningCheck object that adds nothing to what it inherits.
 */
package integrity

import signature.SigningCheck

object IntegrityChecker : SigningCheck()
