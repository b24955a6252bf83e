/*
 * Static wrappers for API-specific platform calls: the SDK extension version for API 33, display
 * cutout insets, a route discovery preference builder, and turning off light navigation bars.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.ads.zzguf;

public final class DisplayCutoutHelper {
   public static int getExtensionVersionT() {
      return SdkExtensions.getExtensionVersion(33);
   }

   public static Insets getDisplayCutoutInsets(WindowInsets insets) {
      return insets.getInsets(WindowInsets.Type.displayCutout());
   }

   public static RouteDiscoveryPreference.Builder newDiscoveryPreferenceBuilder(zzguf features) {
      // The false argument selects passive discovery, without an active scan.
      return new RouteDiscoveryPreference.Builder(features, false);
   }

   // clears APPEARANCE_LIGHT_NAVIGATION_BARS
   public static void clearLightNavigationBars(WindowInsetsController controller) {
      // Mask 16 limits the change to that one flag, so other appearance bits stay as they are.
      controller.setSystemBarsAppearance(0, 16);
   }
}
