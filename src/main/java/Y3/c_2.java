/*
 * A generic holder contract extending a4.a_2 that takes data of type T with a weakly referenced
 * Context and exposes its View.
 */
package Y3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface c_2<T> extends a4.a_2 {

    View bob();

    void kq();

    void kq(Drawable drawable);

    void kq(T data, WeakReference<Context> context, boolean smallImagePrimary);

    void kq(boolean clickable);

    void oq();

}
