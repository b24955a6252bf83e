/*
 * Static wrappers that build bottom-only insets and a codec performance point, and trigger a frame
 * render request.
 */
package app.dispatch2;

import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.media.MediaCodecInfo;

public final class MediaRenderHelper {
   public static Insets bottomInsets(int bottom) {
      // For example, bottomInsets(48) yields left 0, top 0, right 0, bottom 48.
      return Insets.of(0, 0, 0, bottom);
   }

   public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int frameRate) {
      return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
   }

   public static void syncAndDraw(HardwareRenderer.FrameRenderRequest request) {
      request.syncAndDraw();
   }
}
