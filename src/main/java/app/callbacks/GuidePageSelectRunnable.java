/*
 * Runnable that moves the guide pager to a requested page without animation, clamped to the last
 * page, and then asks the activity to show that page. Any exception from reading the page list or
 * from paging is printed and swallowed, so a failure never propagates out of the posted task.
 */
package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

public final class GuidePageSelectRunnable implements Runnable {

    public final int index;
    public final NewGuideActivity activity;

    public GuidePageSelectRunnable(int index, NewGuideActivity activity) {
        this.index    = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        NewGuideActivity activity = this.activity;
        NewGuideActivity.Companion companion = NewGuideActivity.Companion;

        try {
            int count = activity.pages.size();
            // The index is clamped only from above. With 4 pages and index 7, page 3 is selected.
            // A negative index passes through unchanged, and an empty page list gives -1 for any
            // index of 0 or more.
            int maxIndex = count - 1;
            int targetIndex = this.index;

            if (targetIndex <= maxIndex) {
                maxIndex = targetIndex;
            }

            try {

                activity.getBinding().guidePager.setCurrentItem(maxIndex, false);
                activity.showPage(maxIndex, true);

            } catch (Throwable pagerError) {
                pagerError.printStackTrace();
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
}
