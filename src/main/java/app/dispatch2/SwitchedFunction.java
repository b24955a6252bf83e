/*
 * Single-argument function that maps a value through Mh.a, f6_2.a, t7_2.a or y3_2.a depending on
 * kind, casting the value for each.
 */
package app.dispatch2;

import functions.Function1;

import com.inmobi.media.I2_2;
import com.inmobi.media.Mh;
import com.inmobi.media.f6_2;
import com.inmobi.media.gi;
import com.inmobi.media.t7_2;
import com.inmobi.media.y3_2;

public final class SwitchedFunction implements Function1 {
   public final int kind;

   public SwitchedFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0:
         return Mh.a((I2_2)value);
      case 1:
         // The value must be an Integer; unboxing a null throws NullPointerException.
         return f6_2.a(((Integer)value).intValue());
      case 2:
         return t7_2.a((gi)value);
      default:
         return y3_2.a((I2_2)value);
      }
   }
}
