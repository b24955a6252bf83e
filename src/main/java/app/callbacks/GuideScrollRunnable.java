/*
 * Runnable that syncs the guide page indicator to a pager position. It maps the position through
 * the activity's mapPosition and pushes the result to the indicator as the current position, the
 * selected page and a scroll with a zero offset. Any exception is printed and swallowed.
 */
package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

public final class GuideScrollRunnable implements Runnable {

    public final NewGuideActivity activity;
    public final int position;

    public GuideScrollRunnable(int position, NewGuideActivity activity) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {

        final int index = this.position;
        final NewGuideActivity activity = this.activity;
        NewGuideActivity.Companion companion = NewGuideActivity.Companion;

        try {
            // mapPosition is called separately for each of the three indicator calls rather than
            // once, and the three calls run in this order.
            activity.getBinding().indicator.setCurrentPosition(activity.mapPosition(index));
            activity.getBinding().indicator.onPageSelected(activity.mapPosition(index));
            activity.getBinding().indicator.onPageScrolled(0f, activity.mapPosition(index));
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }
}
