/*
 * Static wrappers for reading a window's system gesture insets and a package's recent process exit
 * records.
 */
package app.dispatch2;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.List;

public final class ActivityInsetsHelper {
   public static Insets getSystemGestureInsets(WindowInsets insets) {
      return insets.getInsets(WindowInsets.Type.systemGestures());
   }

   public static List getRecentExitReasons(ActivityManager manager, String packageName) {
      // Pid 0 matches every process of the package, and at most ten records are returned.
      return manager.getHistoricalProcessExitReasons(packageName, 0, 10);
   }
}
