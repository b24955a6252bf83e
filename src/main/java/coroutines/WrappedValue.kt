package coroutines

// A completion state that holds the failure instead of a value
class WrappedValue(@JvmField val cause: Throwable)
