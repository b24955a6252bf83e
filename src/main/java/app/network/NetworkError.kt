/*
 * An exception whose message is always "network unavailable"; it takes no arguments.
 */
package app.network

class NetworkError : Exception("network unavailable")
