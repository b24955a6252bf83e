/*
 * Small collection helpers. first throws NoSuchElementException on an empty iterable.
 */
package app.userdata

val EmptySet: Set<Nothing> = emptySet()

object CollectionUtils {
    fun <T> first(items: Iterable<T>): T = items.first()

    // For example, 2 gives 3 and 9 gives 12.
    fun mapCapacity(size: Int): Int = if (size < 3) size + 1 else size + size / 3

    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}

object MapUtils {
    fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = kotlin.collections.linkedMapOf(*pairs)
}
