// Stand-in for the Flutter engine's PlatformViewsController: no platform views are embedded here.
package io.flutter.plugin.platform

class PlatformViewsController
