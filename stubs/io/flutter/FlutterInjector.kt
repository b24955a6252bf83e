// Stand-in for the Flutter engine's FlutterInjector (host side only: nothing runs Dart here).
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

class FlutterInjector private constructor() {
    private val loader = FlutterLoader()

    fun flutterLoader() = loader

    companion object {
        private val instance = FlutterInjector()

        @JvmStatic
        fun instance() = instance
    }
}
