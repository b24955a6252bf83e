/*
 * Click listener chosen by variant. Variant 0 shows the storage dialog with the available storage
 * as a double, and 1 selects glucose unit 0. Variant 2 moves the guide pager according to its
 * current page. Variants above 2 have no case and do nothing.
 */
package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

import app.startup.StringDecoder;
import app.storage.StorageDialogs;

public final class ViewClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        variant = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                double storageValue = StringDecoder.toDoubleValue(StorageDialogs.getAvailableStorageMb());
                StorageDialogs.showStorageDialog((DebugActivity) target, storageValue);
                return;
            case 1:
                GlucoseUnitActivity unitActivity = (GlucoseUnitActivity) target;
                unitActivity.setSelectedUnit(0);
                // updateUnitUi runs after the selection, so the UI shows unit 0.
                unitActivity.updateUnitUi();
                return;
            case 2:
                NewGuideActivity.Companion companion = NewGuideActivity.Companion;
                NewGuideActivity guideActivity = (NewGuideActivity) target;
                int currentItem = guideActivity.getBinding().bannerViewPager.getCurrentItem();
                // Page 0 closes the guide, and page 1 scrolls back to page 0 with animation.
                if (currentItem == 0) {
                    guideActivity.finish();
                    return;
                } else if (currentItem == 1) {
                    guideActivity.getBinding().bannerViewPager.setCurrentItem(0, true);
                    return;
                } else if (currentItem == 2) {
                    // On page 2, the pager jumps forward without animation when an ad page exists;
                    // otherwise the guide finishes. For example, currentItem 2 with an ad page
                    // moves to page 3.
                    if (guideActivity.hasAdPage()) {
                        guideActivity.getBinding().bannerViewPager.setCurrentItem(currentItem + 1, false);
                        return;
                    } else {
                        guideActivity.finishGuide();
                        return;
                    }
                } else if (currentItem == 3) {
                    guideActivity.finishGuide();
                    return;
                } else {
                    // Pages past 3 are left unchanged.
                    return;
                }
        }
    }
}
