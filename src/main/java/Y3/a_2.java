/*
 * Declares the calls made on a component driven by a SurfaceTexture, a float speed, time values
 * and an option object, plus the nested listener types that receive its position, duration,
 * percent, size and readiness callbacks.
 */
package Y3;

import android.graphics.SurfaceTexture;

public interface a_2 {
    void bob();

    void csi();

    long dgq();

    void fou();

    void kq();

    void kq(long time);

    /**
     * Here the simple name c_2 resolves to the nested listener below, not to Y3.c_2, which vvw()
     * names in full.
     */
    void kq(c_2 listener);

    void kq(SurfaceTexture texture);

    void kq(boolean finish, String msg);

    boolean kq(float speed);

    boolean kq(com.bykv.vk.openvk.kq.kq.kq.bob.a_2 option);

    int nn();

    boolean nze();

    void oq();

    long rhi();

    long rjo();

    boolean suf();

    int syt();

    W3.b_2 ubx();

    Y3.c_2 vvw();

    boolean wki();

    interface a_3 {
        void g_();

        void h_();

        void i_();

        void j_();

        void kq(long position, long duration);
    }

    interface c_2 {
        void kq();

        void kq(long position, int percent);

        void kq(long position, long duration);

        void oq(long position, int percent);
    }

    interface b_2 {
        void kq(int width, int height);
    }

    interface d_2 {
        void kq(boolean isReady);
    }
}
