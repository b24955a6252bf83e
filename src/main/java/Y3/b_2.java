/*
 * A single callback that hands an implementer a Y3.c_2 holder and a View.
 */
package Y3;

import android.view.View;

public interface b_2 {
    void csi(c_2 holder, View view);
}
