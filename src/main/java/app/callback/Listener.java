/*
 * Single-method callback that receives a BaseInputGuard when an operation completes.
 */
package app.callback;

public interface Listener {
    void onCompleted(BaseInputGuard response);
}
