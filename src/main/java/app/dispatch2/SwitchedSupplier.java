/*
 * Supplier that returns the result of one static call chosen by kind: Kl.c with an XmlPullParser
 * and a Kl, c_2.a with a c_2 and a w5, or, for other kinds, q_2.a with a Context and a k_2.
 */
package app.dispatch2;

import android.content.Context;

import com.inmobi.media.Kl;
import com.inmobi.media.w5;

import org.xmlpull.v1.XmlPullParser;

import functions.Function0;

public final class SwitchedSupplier implements Function0 {
   public final int kind;
   public final Object target;
   public final Object argument;

   /**
    * Arguments come in the order kind, target, argument, unlike sibling classes that take kind
    * last.
    */
   public SwitchedSupplier(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Kl.c((XmlPullParser)this.target, (Kl)this.argument);
      case 1:
         return com.inmobi.media.c_2.a((com.inmobi.media.c_2)this.target, (w5)this.argument);
      default:
         return com.inmobi.media.q_2.a((Context)this.target, (com.inmobi.media.k_2)this.argument);
      }
   }
}
