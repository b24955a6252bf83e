/*
 * Touch listener that forwards every view and event to yc.a, whose boolean result decides whether
 * the touch is consumed.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.yc;

public final class DelegatingTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return yc.a(view, event);
   }
}
