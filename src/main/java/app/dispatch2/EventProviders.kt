/*
 * Three no-argument callbacks that store a kind and do nothing when invoked.
 */
package app.dispatch2

class ClosedEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}

class FailedEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}

class ReadyEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
