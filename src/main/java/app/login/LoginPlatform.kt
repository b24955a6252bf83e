/*
 * Lists the sign-in platforms; GOOGLE is the only value.
 */
package app.login

enum class LoginPlatform {
    GOOGLE
}
