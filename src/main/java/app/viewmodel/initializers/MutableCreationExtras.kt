/*
 * Extras that start as a copy of an initial set, which is empty by default.
 */
package app.viewmodel.initializers

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

}
