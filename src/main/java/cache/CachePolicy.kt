/*
 * Cache policy with a single option, standard.
 */
package cache

enum class CachePolicy {
    standard
}
