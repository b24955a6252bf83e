/*
 * Callers that cast the result to StateHolder must use kind 5 or 6. Kinds below 5 also fall to the
 * default branch and get Unit.INSTANCE.
 */
package app.dispatch2;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import state.StateHolder;

/**
 * Kinds 5 and 6 build a new StateHolder on each call rather than sharing one. Kind 7 and above
 * return Unit.INSTANCE.
 */
public final class StateHolderProvider implements Function0 {
   public final int kind;

   public StateHolderProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // The kind is fixed at construction, so one instance always yields the same type of result.
      switch(this.kind) {
      case 5:
         return new StateHolder();
      case 6:
         return new StateHolder();
      case 7:
         return Unit.INSTANCE;
      default:
         return Unit.INSTANCE;
      }
   }
}
