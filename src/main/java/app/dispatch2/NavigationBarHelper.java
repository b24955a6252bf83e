/*
 * Static wrappers for the API 31 extension version, navigation bar insets, building a route
 * discovery preference, and turning on light navigation bars.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class NavigationBarHelper {
   public static int getExtensionVersionS() {
      return SdkExtensions.getExtensionVersion(31);
   }

   public static Insets getNavigationBarInsets(WindowInsets insets) {
      return insets.getInsets(WindowInsets.Type.navigationBars());
   }

   public static void buildDiscoveryPreference(RouteDiscoveryPreference.Builder builder) {
      builder.build();
   }

   // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS
   public static void setLightNavigationBars(WindowInsetsController controller) {
      // With 16 as both value and mask, only that bit is set; clearLightNavigationBars in
      // DisplayCutoutHelper does the reverse.
      controller.setSystemBarsAppearance(16, 16);
   }
}
