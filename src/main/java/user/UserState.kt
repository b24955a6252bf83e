/*
 * One process-wide flag, false until something sets it.
 */
package user

object UserState {
    var isNewUser = false
}
