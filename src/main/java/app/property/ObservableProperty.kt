package app.property

import kotlin.reflect.KProperty

/**
 * Implements the core functionality of a property delegate for reading and writing a property value.
 *
 * The property value is stored in the provided [initialValue] parameter and can be retrieved using [getValue]
 * and modified using [setValue].
 *
 * Before each change to the property value, the [beforeChange] method is called, allowing derived classes to
 * veto the change.
 * After the property value is modified, the [afterChange] method is called.
 * You can override these methods as per your requirements.
 */
public abstract class ObservableProperty<V>(initialValue: V) {
    private var value = initialValue

    /**
     * The method is called before the property change, and can be overridden by subclasses to veto the change.
     *
     * @param property the metadata for the property being modified.
     * @param oldValue the property's value before the change.
     * @param newValue the new value that is assigned to the property.
     * @return whether to proceed with the change.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * The method is called after the property has been changed, and can be overridden by subclasses to react
     * to the change.
     *
     * @param property the metadata for the property being modified.
     * @param oldValue the property's value before the change.
     * @param newValue the new value assigned to the property.
     */
    public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    public operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return this.value
    }

    public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override public fun toString(): String = "ObservableProperty(value=$value)"
}
