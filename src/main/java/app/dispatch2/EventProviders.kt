package app.dispatch2

class ShownEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}

class FailedEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}

class ReadyEventProvider(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
