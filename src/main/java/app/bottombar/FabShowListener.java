/*
 * Animator listener bound to one BottomAppBar: when the animation ends it sets the bar's field T
 * to null, and its start callback does nothing. Android calls onAnimationEnd after a cancel too,
 * so the reset happens either way.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class FabShowListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public FabShowListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottomAppBar = this.bar;
        int init = BottomAppBar.c0;
        bottomAppBar.T = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
