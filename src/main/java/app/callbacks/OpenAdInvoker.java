/*
 * Invoker implementing P9.a_2 whose kind selects one of several computations. Kind 0 delegates for
 * a NewGuideActivity. Kind 1 yields a call-to-action string for the open-ad screen. Kinds 2 to 5
 * call static methods on their targets. The default resolves the install referrer URL from a
 * provider lookup, stores it in InstallTracker's static field and its editor, and sends an
 * attribution event when the URL has text. The default branch then records the referrer pair in
 * DeviceInfoStore and returns C9.r_2.a.
 */
package app.callbacks;

import android.content.Context;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity;

import app.attribution2.AttributionSender;
import app.attribution2.DeviceInfoStore;
import app.attribution2.InstallTracker;
import app.attribution2.ProviderLookup;
import app.ads.AdSettings;
import common.InstallSource;
import app.startup.StringDecoder;

import com.inmobi.media.Ql;
import com.inmobi.media.db;
import com.inmobi.media.hd;
import com.inmobi.media.we;

import java.util.LinkedHashMap;

public final class OpenAdInvoker implements P9.a_2 {

    public final int kind;
    public final Object target;

    public OpenAdInvoker(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                NewGuideActivity activity = (NewGuideActivity) instance;
                NewGuideActivity.Companion companion = NewGuideActivity.Companion;
                return p4.c_2.d(activity);
            }

            case 1: {
                OpenAdLoadingActivity activity = (OpenAdLoadingActivity) instance;
                int flags = OpenAdLoadingActivity.flags;
                String cta;
                // When ads are enabled the result is always the empty string. Otherwise it comes
                // from AdSettings, with the empty string as the fallback when no value is stored.
                if (activity.isAdEnabled())
                {
                    cta = "";
                }
                else {
                    AdSettings settings = AdSettings.INSTANCE;
                    settings.getClass();
                    cta = AdSettings.getStringOrDefault(StringDecoder.decode("", ""), "");
                }
                return cta;
            }

            case 2: {
                return Ql.h((Ql) instance);
            }

            case 3: {
                return db.a((db) instance);
            }

            case 4: {
                return hd.a((hd) instance);
            }

            case 5: {
                return we.d((we) instance);
            }

            // Kinds 6 and above and negative kinds land here, and the target must be a Context
            // because it is used both for the provider query and for the tracker's editor.
            default: {
                ProviderLookup providerLookup = new ProviderLookup();
                String storedProvider = InstallTracker.storedReferrer;
                Context trackerContext = (Context) instance;
                String trackedProviderUrl = providerLookup.queryProvider(trackerContext, storedProvider);
                String value = "";

                // A null lookup result becomes the empty string, so referrerUrl and the stored
                // preference are never null.
                if (trackedProviderUrl != null) {
                    value = trackedProviderUrl;
                }

                InstallTracker.referrerUrl = value;
                InstallTracker.INSTANCE.getClass();
                InstallTracker.referrerUrl = value;
                InstallTracker.editor(trackerContext).putString(StringDecoder.decode("", ""), value).apply();

                // When the URL passes hasText, InstallTracker.sourceType becomes 3 and that 3 is
                // saved through the editor, in addition to sending through the lazily obtained
                // AttributionSender. When it fails hasText, the source type is left as it was.
                if (InstallSource.hasText(InstallTracker.referrerUrl)) {
                    AttributionSender sender      = (AttributionSender) InstallTracker.attributionSender.getValue();
                    AttributionSender.send(sender, 3, InstallTracker.referrerUrl, 1, 24);
                    InstallTracker.sourceType = 3;
                    InstallTracker.editor(trackerContext).putInt(StringDecoder.decode("", ""), 3).apply();
                }

                LinkedHashMap entries = DeviceInfoStore.entries;
                // This runs whether or not attribution was sent, recording the stored referrer
                // alongside the possibly empty URL.
                DeviceInfoStore.record(InstallTracker.referrer, InstallTracker.referrerUrl);
                return C9.r_2.a;
            }
        }
    }
}
