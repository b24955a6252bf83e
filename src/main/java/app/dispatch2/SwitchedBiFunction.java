/*
 * Two-argument function that returns Bc.a of a Bundle and a String for kind 0, and gi.a of a
 * String and a Map for every other kind.
 */
package app.dispatch2;

import android.os.Bundle;

import com.inmobi.media.Bc;
import com.inmobi.media.gi;

import java.util.Map;

import functions.Function2;

public final class SwitchedBiFunction implements Function2 {
   public final int kind;

   public SwitchedBiFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0:
         return Bc.a((Bundle)first, (String)second);
      default:
         return gi.a((String)first, (Map)second);
      }
   }
}
