/*
 * A SigningCheck object that adds nothing to what it inherits.
 */
package integritycheck

import signature.SigningCheck

object IntegrityCheck : SigningCheck()
