/*
 * Runnable that reads measured view sizes and picks its work by kind, so it must run after the
 * views are laid out. Kind 0 centres the edit-record content by splitting the scroll root's spare
 * height between a top and a bottom spacer. Kind 1 scrolls the feedback scroll view down by its
 * first child's measured height and then focuses the text field. FeedbackLayoutListener posts kind
 * 1 through the scroll view's message queue.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.startup.StringDecoder;
import databinding.EditRecordBinding;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                EditRecordActivity activity = (EditRecordActivity) target;
                EditRecordActivity.Companion companion = EditRecordActivity.Companion;
                // Spare height is the container height minus the content height. For example, 1000
                // − 700 = 300 gives each spacer 150. Integer division drops one pixel of an odd
                // difference: 301 still gives 150 each. When the content fills or overflows the
                // container (diff ≤ 0), the spacers keep their current heights.
                int diff =
                        activity.getBinding().scrollRoot.getHeight() - activity.getBinding().layoutContent.getHeight();
                if (diff > 0) {
                    EditRecordBinding binding = activity.getBinding();
                    StringDecoder.decode("", "");
                    View topSpacer = binding.topSpacer;
                    ViewGroup.LayoutParams topParams = topSpacer.getLayoutParams();
                    // The params object is changed in place and then set again, so the spacer
                    // requests a new layout with the new height. A spacer with no layout params
                    // throws instead.
                    if(topParams == null) {
                        throw new NullPointerException(StringDecoder.decode("", ""));
                    }
                    topParams.height = diff / 2;
                    topSpacer.setLayoutParams(topParams);
                    EditRecordBinding binding2 = activity.getBinding();
                    StringDecoder.decode("", "");
                    View bottomSpacer = binding2.bottomSpacer;
                    ViewGroup.LayoutParams bottomParams = bottomSpacer.getLayoutParams();
                    if(bottomParams == null) {
                        throw new NullPointerException(StringDecoder.decode("", ""));
                    }
                    bottomParams.height = diff / 2;
                    bottomSpacer.setLayoutParams(bottomParams);
                }
                return;
            }

            case 1: {

                FeedbackActivity activity = (FeedbackActivity) target;
                FeedbackActivity.Companion companion = FeedbackActivity.Companion;

                // The first child must exist; if the scroll view has no child, the measured-height
                // call below throws NullPointerException.
                View childView = activity.getBinding().scrollView.getChildAt(0);

                // The scroll target is the child's full measured height, kept at 0 or above.
                // Scrolling by the whole content height brings the bottom of the form, where the
                // text field is, into view before focus is requested.
                int scrollY = childView.getMeasuredHeight() - 0;
                int scrollHeight = scrollY < 0 ? 0 : scrollY;

                activity.getBinding().scrollView.scrollTo(0, scrollHeight);
                activity.getBinding().editText.requestFocus();

                return;
            }
        }
    }
}
