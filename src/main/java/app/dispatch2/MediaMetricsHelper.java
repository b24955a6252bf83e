/*
 * Static wrappers that create a playback error event builder, set fields on playback metrics and
 * track change builders, and request package checksums.
 */
package app.dispatch2;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import com.google.android.gms.internal.ads.zzayc;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class MediaMetricsHelper {
   public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
      // Returns a fresh builder on each call, so callers share nothing.
      return new PlaybackErrorEvent.Builder();
   }

   // 8 requests a whole-file SHA-256 checksum
   public static void requestSha256Checksums(PackageManager manager, String packageName, ArrayList trustedInstallers, zzayc listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
      // The false argument leaves split APKs out; results arrive later through the listener, and
      // an unknown package throws NameNotFoundException.
      manager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
   }

   public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long durationMillis) {
      builder.setNetworkTransferDurationMillis(durationMillis);
   }

   public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
      builder.setChannelCount(channelCount);
   }
}
