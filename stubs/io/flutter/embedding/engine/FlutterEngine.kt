// Stand-in for the Flutter engine (FlutterEngine, FlutterJNI): a host that accepts the app's calls; nothing runs Dart here.
package io.flutter.embedding.engine

import android.content.Context
import android.content.res.AssetManager
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.platform.PlatformViewsController

class FlutterEngine(
    context: Context,
    dartVmArgs: Array<String>?,
    val platformViewsController: PlatformViewsController,
    automaticallyRegisterPlugins: Boolean,
    waitForRestorationData: Boolean
) {
    /**
     * This stub ignores the Dart VM arguments and plugin flag, unlike Flutter, which starts the
     * engine with them.
     */
    val dartExecutor = DartExecutor(FlutterJNI(), context.assets)
}

class FlutterJNI {
    /** Would start the Dart entrypoint; without a Dart VM here it only records that it was asked to. */
    var entrypointArgs: List<String>? = null
        private set

    fun runBundleAndSnapshotFromLibrary(
        bundlePath: String,
        entrypointFunctionName: String?,
        pathToEntrypointFunction: String?,
        assetManager: AssetManager,
        entrypointArgs: List<String>?
    ) {
        this.entrypointArgs = entrypointArgs
    }
}
