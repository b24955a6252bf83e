/*
 * Static wrappers that make a frame render request wait for presentation and set stable insets on
 * a window insets builder.
 */
package app.dispatch2;

import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class RenderingInsetsHelper {
   public static HardwareRenderer.FrameRenderRequest waitForPresent(HardwareRenderer.FrameRenderRequest request) {
      // A later syncAndDraw on this request blocks until the frame is presented.
      return request.setWaitForPresent(true);
   }

   // intentionally empty
   public static void noOp() {
   }

   public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }
}
