/*
 * Animator listener that, when the animation ends without having been cancelled, calls bar.A with
 * the stored menu view, offset, direction flag and false. Android still calls onAnimationEnd after
 * onAnimationCancel, so the cancelled flag is what makes a cancelled animation skip that call.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActionMenuAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean animateIn;
    public boolean cancelled;

    public ActionMenuAnimListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int offset, boolean animateIn) {
        this.bar = bottomAppBar;
        this.menuView = actionMenuView;
        this.offset = offset;
        this.animateIn = animateIn;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        this.bar.A(this.menuView, this.offset, this.animateIn, false);
    }
}
