package state

import io.flutter.plugin.common.StandardMessageCodec

// The message codec of the host channels that the splash screen and the start-up settings answer on
class StateHolder : StandardMessageCodec()
