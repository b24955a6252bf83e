package app.attribution2

object AttributionStore {
    @JvmField
    val data = LinkedHashMap<String, String>()
}
