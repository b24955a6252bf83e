/*
 * Gathers thirty-nine settings views into one ViewBinding. bind looks each view up by id under the
 * given view and passes the results positionally to the constructor, which copies them into public
 * final fields. getRoot then derives the root from layoutPrivacy's parent instead of keeping the
 * view given to bind. The views are eight section layouts, one back icon, ten radio buttons, three
 * radio groups and seventeen switches. The class only stores them and attaches no listeners or
 * state.
 */
package app.ui.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Eight ConstraintLayouts in a row, which bind fills from the layout_general through
     * layout_quick_locator ids in this same order. A swap between any two still compiles, since
     * the compiler cannot tell them apart.
     */
    @NonNull
    public final ConstraintLayout layoutGeneral;

    @NonNull
    public final ConstraintLayout layoutAccount;

    @NonNull
    public final ConstraintLayout layoutPlanGuide;

    @NonNull
    public final ConstraintLayout layoutUnits;

    @NonNull
    public final ConstraintLayout layoutPrivacy;

    @NonNull
    public final ConstraintLayout layoutBackup;

    @NonNull
    public final ConstraintLayout layoutAbout;

    @NonNull
    public final ConstraintLayout layoutQuickLocator;

    /**
     * The single ImageView. None of the neighbouring arguments is an ImageView type, so none can
     * be passed here by mistake.
     */
    @NonNull
    public final ImageView ivDebugBack;

    /**
     * Ten radio buttons of one type. The ad-adjust and open-ad buttons are interleaved, with
     * rbOpenAdStyle3 between the right and left pairs, and the three splash buttons come last.
     * bind's ids follow this exact order, so any reordering must change field, parameter,
     * assignment and id together.
     */
    @NonNull
    public final AppCompatRadioButton rbAdAdjustCenter;

    @NonNull
    public final AppCompatRadioButton rbOpenAdCenter;

    @NonNull
    public final AppCompatRadioButton rbAdAdjustRight;

    @NonNull
    public final AppCompatRadioButton rbOpenAdRight;

    @NonNull
    public final AppCompatRadioButton rbOpenAdStyle3;

    @NonNull
    public final AppCompatRadioButton rbAdAdjustLeft;

    @NonNull
    public final AppCompatRadioButton rbOpenAdLeft;

    @NonNull
    public final AppCompatRadioButton rbSplashStdResp1;

    @NonNull
    public final AppCompatRadioButton rbSplashStdResp2;

    @NonNull
    public final AppCompatRadioButton rbSplashStdResp3;

    /**
     * The three RadioGroups are stored apart from their buttons. Nothing in this class ties a
     * button to a group or reads a checked id.
     */
    @NonNull
    public final RadioGroup rgAdAdjust;

    @NonNull
    public final RadioGroup rgSplashUi;

    @NonNull
    public final RadioGroup rgOpenAdStyle;

    /**
     * Seventeen SwitchCompat fields in a row, the longest same-typed run in the constructor. bind
     * passes them from sw_use_english to sw_guide_end_ad in this order, and the class neither
     * reads nor sets their checked state.
     */
    @NonNull
    public final SwitchCompat swUseEnglish;

    @NonNull
    public final SwitchCompat swFaqTip;

    @NonNull
    public final SwitchCompat swShowGuide;

    @NonNull
    public final SwitchCompat swShowRate;

    @NonNull
    public final SwitchCompat swAbTest;

    @NonNull
    public final SwitchCompat swShareText;

    @NonNull
    public final SwitchCompat swSkipEditAd;

    @NonNull
    public final SwitchCompat swMockDelay;

    @NonNull
    public final SwitchCompat swMockFail;

    @NonNull
    public final SwitchCompat swAbDebug;

    @NonNull
    public final SwitchCompat swGuideLayoutAb;

    @NonNull
    public final SwitchCompat swReadAd;

    @NonNull
    public final SwitchCompat swRecordAd;

    @NonNull
    public final SwitchCompat swRefillAdDelay;

    @NonNull
    public final SwitchCompat swSplashAd;

    @NonNull
    public final SwitchCompat swSplashFullFail;

    @NonNull
    public final SwitchCompat swGuideEndAd;

    /**
     * Takes all thirty-nine views in field order. Runs of arguments share a type, so a call that
     * shifts or swaps two of them inside a run still compiles and binds the wrong switch or
     * button. bind, the caller in this class, lines its ids up position by position.
     */
    public SettingsBinding(@NonNull final ConstraintLayout layoutGeneral,
            @NonNull final ConstraintLayout layoutAccount,
            @NonNull final ConstraintLayout layoutPlanGuide,
            @NonNull final ConstraintLayout layoutUnits,
            @NonNull final ConstraintLayout layoutPrivacy,
            @NonNull final ConstraintLayout layoutBackup,
            @NonNull final ConstraintLayout layoutAbout,
            @NonNull final ConstraintLayout layoutQuickLocator,
            @NonNull final ImageView ivDebugBack,
            @NonNull final AppCompatRadioButton rbAdAdjustCenter,
            @NonNull final AppCompatRadioButton rbOpenAdCenter,
            @NonNull final AppCompatRadioButton rbAdAdjustRight,
            @NonNull final AppCompatRadioButton rbOpenAdRight,
            @NonNull final AppCompatRadioButton rbOpenAdStyle3,
            @NonNull final AppCompatRadioButton rbAdAdjustLeft,
            @NonNull final AppCompatRadioButton rbOpenAdLeft,
            @NonNull final AppCompatRadioButton rbSplashStdResp1,
            @NonNull final AppCompatRadioButton rbSplashStdResp2,
            @NonNull final AppCompatRadioButton rbSplashStdResp3,
            @NonNull final RadioGroup rgAdAdjust,
            @NonNull final RadioGroup rgSplashUi,
            @NonNull final RadioGroup rgOpenAdStyle,
            @NonNull final SwitchCompat swUseEnglish,
            @NonNull final SwitchCompat swFaqTip,
            @NonNull final SwitchCompat swShowGuide,
            @NonNull final SwitchCompat swShowRate,
            @NonNull final SwitchCompat swAbTest,
            @NonNull final SwitchCompat swShareText,
            @NonNull final SwitchCompat swSkipEditAd,
            @NonNull final SwitchCompat swMockDelay,
            @NonNull final SwitchCompat swMockFail,
            @NonNull final SwitchCompat swAbDebug,
            @NonNull final SwitchCompat swGuideLayoutAb,
            @NonNull final SwitchCompat swReadAd,
            @NonNull final SwitchCompat swRecordAd,
            @NonNull final SwitchCompat swRefillAdDelay,
            @NonNull final SwitchCompat swSplashAd,
            @NonNull final SwitchCompat swSplashFullFail,
            @NonNull final SwitchCompat swGuideEndAd) {
        // Each parameter is copied straight to the field of the same name with no null check, so a
        // null coming from bind lands in the field unchanged.
        this.layoutGeneral = layoutGeneral;
        this.layoutAccount = layoutAccount;
        this.layoutPlanGuide = layoutPlanGuide;
        this.layoutUnits = layoutUnits;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutBackup = layoutBackup;
        this.layoutAbout = layoutAbout;
        this.layoutQuickLocator = layoutQuickLocator;
        this.ivDebugBack = ivDebugBack;
        this.rbAdAdjustCenter = rbAdAdjustCenter;
        this.rbOpenAdCenter = rbOpenAdCenter;
        this.rbAdAdjustRight = rbAdAdjustRight;
        this.rbOpenAdRight = rbOpenAdRight;
        this.rbOpenAdStyle3 = rbOpenAdStyle3;
        this.rbAdAdjustLeft = rbAdAdjustLeft;
        this.rbOpenAdLeft = rbOpenAdLeft;
        this.rbSplashStdResp1 = rbSplashStdResp1;
        this.rbSplashStdResp2 = rbSplashStdResp2;
        this.rbSplashStdResp3 = rbSplashStdResp3;
        this.rgAdAdjust = rgAdAdjust;
        this.rgSplashUi = rgSplashUi;
        this.rgOpenAdStyle = rgOpenAdStyle;
        this.swUseEnglish = swUseEnglish;
        this.swFaqTip = swFaqTip;
        this.swShowGuide = swShowGuide;
        this.swShowRate = swShowRate;
        this.swAbTest = swAbTest;
        this.swShareText = swShareText;
        this.swSkipEditAd = swSkipEditAd;
        this.swMockDelay = swMockDelay;
        this.swMockFail = swMockFail;
        this.swAbDebug = swAbDebug;
        this.swGuideLayoutAb = swGuideLayoutAb;
        this.swReadAd = swReadAd;
        this.swRecordAd = swRecordAd;
        this.swRefillAdDelay = swRefillAdDelay;
        this.swSplashAd = swSplashAd;
        this.swSplashFullFail = swSplashFullFail;
        this.swGuideEndAd = swGuideEndAd;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Recomputed on each call from layoutPrivacy's parent, so the root matches the view passed
        // to bind only when layoutPrivacy sits directly under it. The cast throws if that parent
        // is not a View, and a layoutPrivacy with no parent gives null.
        return (View) layoutPrivacy.getParent();
    }

    @NonNull
    public static SettingsBinding bind(@NonNull final View v) {
        // Each findViewById result is inferred as its parameter's type and checked by a cast at
        // runtime. A view of the wrong class throws ClassCastException, while an absent id passes
        // null through. For example, if rg_splash_ui is missing, rgSplashUi is null and the other
        // thirty-eight fields are still set.
        return new SettingsBinding(
                v.findViewById(R.id.layout_general), v.findViewById(R.id.layout_account),
                v.findViewById(R.id.layout_plan_guide), v.findViewById(R.id.layout_units),
                v.findViewById(R.id.layout_privacy), v.findViewById(R.id.layout_backup),
                v.findViewById(R.id.layout_about), v.findViewById(R.id.layout_quick_locator),
                v.findViewById(R.id.iv_debug_back), v.findViewById(R.id.rb_ad_adjust_center),
                v.findViewById(R.id.rb_open_ad_center), v.findViewById(R.id.rb_ad_adjust_right),
                v.findViewById(R.id.rb_open_ad_right), v.findViewById(R.id.rb_open_ad_style_3),
                v.findViewById(R.id.rb_ad_adjust_left), v.findViewById(R.id.rb_open_ad_left),
                v.findViewById(R.id.rb_splash_std_resp_1), v.findViewById(R.id.rb_splash_std_resp_2),
                v.findViewById(R.id.rb_splash_std_resp_3), v.findViewById(R.id.rg_ad_adjust),
                v.findViewById(R.id.rg_splash_ui), v.findViewById(R.id.rg_open_ad_style),
                v.findViewById(R.id.sw_use_english), v.findViewById(R.id.sw_faq_tip),
                v.findViewById(R.id.sw_show_guide), v.findViewById(R.id.sw_show_rate),
                v.findViewById(R.id.sw_ab_test), v.findViewById(R.id.sw_share_text),
                v.findViewById(R.id.sw_skip_edit_ad), v.findViewById(R.id.sw_mock_delay),
                v.findViewById(R.id.sw_mock_fail), v.findViewById(R.id.sw_ab_debug),
                v.findViewById(R.id.sw_guide_layout_ab), v.findViewById(R.id.sw_read_ad),
                v.findViewById(R.id.sw_record_ad), v.findViewById(R.id.sw_refill_ad_delay),
                v.findViewById(R.id.sw_splash_ad), v.findViewById(R.id.sw_splash_full_fail),
                v.findViewById(R.id.sw_guide_end_ad));
    }
}
