/*
 * Callback that, given a floating action button, sets its horizontal translation to the value
 * bar.y returns for the stored offset. It then calls the button's i with a nested callback and
 * true. That nested callback's b only reads the bar's static field c0 and changes nothing.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    public FabTranslateCallback(BottomAppBar bottomAppBar, int offset) {
        this.bar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        BottomAppBar bottomAppBar = this.bar;
        floatingActionButton.setTranslationX(bottomAppBar.y(this.offset));
        floatingActionButton.i(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bottomAppBar2 = FabTranslateCallback.this.bar;
                int init = BottomAppBar.c0;
            }
        }, true);
    }
}
