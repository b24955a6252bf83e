// Stand-in for the Flutter engine's FlutterLoader: names the app bundle folder; there is no bundle to load here.
package io.flutter.embedding.engine.loader

class FlutterLoader {
    fun findAppBundlePath() = "flutter_assets"
}
