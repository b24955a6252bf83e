/*
 * Defines a Throwable subclass that adds no message, cause or other members.
 */
package app.tracker

class TrackingException : Throwable() {
}
