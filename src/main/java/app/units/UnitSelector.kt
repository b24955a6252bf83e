package app.units

/** A list of the glucose units: [refresh] shows again the unit that UnitSettings holds. */
class UnitSelector(private val onRefresh: () -> Unit) {
    companion object

    fun refresh() = onRefresh()
}
