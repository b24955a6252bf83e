/*
 * Runnable whose kind selects one deferred action on the stored target. The actions are: making a
 * view visible, calling a static method on one of two other classes, queueing a DeferredTask on an
 * UpdateScheduler's executor, refreshing a PlaybackController, and, by default, releasing one
 * pending hold on a MediaSourceHolder. The target's runtime type must match its kind or the cast
 * throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import app.player.PlaybackController;
import app.source.MediaSourceHolder;
import app.util.DeferredTask;
import app.work.UpdateScheduler;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

import com.inmobi.media.Ik;
import com.inmobi.media.ro;

public final class ViewActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ViewActionRunnable(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                View view = (View) instance;
                NewGuideActivity.Companion companion = NewGuideActivity.Companion;
                view.setVisibility(View.VISIBLE);
                return;
            }

            case 1: {
                Ik.a((Ik) instance);
                return;
            }

            case 2: {
                ro.a((ro) instance);
                return;
            }

            case 3: {
                UpdateScheduler scheduler = (UpdateScheduler) instance;
                scheduler.getClass();
                DeferredTask task = new DeferredTask(scheduler);
                // The task runs on the scheduler's executor, not on the thread running this
                // Runnable; this method returns without waiting for it.
                scheduler.executor.execute(task);
                return;
            }

            case 4: {
                PlaybackController controller = (PlaybackController) instance;
                controller.refresh();
                return;
            }

            // Kinds 5 and above and negative kinds all reach this branch.
            default: {
                MediaSourceHolder source = (MediaSourceHolder) instance;
                // The count is stored before it is checked. For example, 2 becomes 1 and nothing
                // else happens; 1 becomes 0 and onReleased fires; 0 becomes -1 and an
                // IllegalStateException with message -1 is thrown, leaving the field at -1.
                int remaining = source.pendingCount - 1;
                source.pendingCount = remaining;

                if (remaining <= 0) {
                    if (remaining < 0) throw new IllegalStateException(String.valueOf(source.pendingCount));
                    source.callback.onReleased();
                }
                return;
            }
        }
    }
}
