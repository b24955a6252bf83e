package collection

typealias JsonMap<K, V> = LinkedHashMap<K, V>
