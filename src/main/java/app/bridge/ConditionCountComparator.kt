package app.bridge

import model.ConditionType

/** "All" first, then the conditions with the most records. */
class ConditionCountComparator : Comparator<Pair<ConditionType, Int>> {
    override fun compare(a: Pair<ConditionType, Int>, b: Pair<ConditionType, Int>): Int = when {
        a.first == ConditionType.ALL -> if (b.first == ConditionType.ALL) 0 else -1
        b.first == ConditionType.ALL -> 1
        else -> b.second.compareTo(a.second)
    }
}
