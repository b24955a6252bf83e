/*
 * Global-layout listener that measures how much of the root view's height lies below the visible
 * window frame and treats that gap as the keyboard height. When the gap is large, it posts
 * ActionRunnable kind 1 to scroll the feedback form down and refocus its text field. The
 * activity's stored keyboard height is updated only when the measured value changes.
 */
package app.callbacks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.binding.NoteEditorBinding;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity;

public final class FeedbackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final Rect visibleFrame;
    public final FeedbackActivity activity;

    public FeedbackLayoutListener(View rootView, Rect visibleFrame, FeedbackActivity activity) {
        this.rootView     = rootView;
        this.visibleFrame = visibleFrame;
        this.activity     = activity;
    }

    @Override
    public final void onGlobalLayout() {
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;

        // The same Rect is reused on every callback and overwritten with the current visible
        // frame.
        this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);

        // For example, a root height of 2000 and a visible bottom of 1200 give 800, which is above
        // the 200 threshold, so a scroll is posted; a gap of 100 posts nothing. Every layout pass
        // that sees a large gap posts the runnable again.
        int keyboardHeight = this.rootView.getRootView().getHeight() - this.visibleFrame.bottom;

        if (Math.abs(keyboardHeight) > 200) {
            NoteEditorBinding binding = this.activity.getBinding();
            ActionRunnable runnable = new ActionRunnable(this.activity, 1);
            binding.scrollView.post(runnable);
        }

        if (keyboardHeight != this.activity.getKeyboardHeight()) {
            this.activity.setKeyboardHeight(keyboardHeight);
        }
    }
}
