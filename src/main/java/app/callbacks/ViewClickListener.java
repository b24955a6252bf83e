package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

import app.functions.OneArgFunction;
import app.reflect.PropertyRef;
import app.startup.StringDecoder;
import app.storage.StorageDialogs;

import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.inmobi.media.Xg;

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
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                double storageValue = StringDecoder.toDoubleValue(StorageDialogs.getAvailableStorageMb());
                StorageDialogs.showStorageDialog((DebugActivity) target, storageValue);
                return;
            case 1:
                GlucoseUnitActivity unitActivity = (GlucoseUnitActivity) target;
                unitActivity.selectedUnit = 0;
                unitActivity.updateUnitUi();
                return;
            case 2:
                NewGuideActivity.Companion companion = NewGuideActivity.Companion;
                NewGuideActivity guideActivity = (NewGuideActivity) target;
                int currentItem = guideActivity.getBinding().viewPager.getCurrentItem();
                if (currentItem == 0) {
                    guideActivity.finish();
                    return;
                } else if (currentItem == 1) {
                    guideActivity.getBinding().viewPager.k(0, true);
                    return;
                } else if (currentItem == 2) {
                    if (guideActivity.hasExtraPage()) {
                        guideActivity.getBinding().viewPager.k(currentItem + 1, false);
                        return;
                    } else {
                        guideActivity.completeGuide();
                        return;
                    }
                } else if (currentItem == 3) {
                    guideActivity.completeGuide();
                    return;
                } else {
                    return;
                }
            case 3:
                Xg.d((OneArgFunction) target, view);
                return;
            default:
                TTWebsiteActivity.a((TTWebsiteActivity) target, view);
                return;
        }
    }
}
