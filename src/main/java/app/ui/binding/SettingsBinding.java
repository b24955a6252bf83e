package app.ui.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R;

/**
 * Holds the views of the settings screen as final public fields. It does no lookup and no work of
 * its own, so each field keeps the reference it was built with for the life of the binding.
 */
public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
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

    @NonNull
    public final ImageView avatarImage;

    /**
     * The radio buttons are held apart from the radio groups, and this class does not record which
     * button belongs to which group.
     */
    @NonNull
    public final AppCompatRadioButton radioOptionOne;

    @NonNull
    public final AppCompatRadioButton radioOptionTwo;

    @NonNull
    public final AppCompatRadioButton radioOptionThree;

    @NonNull
    public final AppCompatRadioButton radioOptionFour;

    @NonNull
    public final AppCompatRadioButton radioOptionFive;

    @NonNull
    public final AppCompatRadioButton radioOptionSix;

    @NonNull
    public final AppCompatRadioButton radioOptionSeven;

    @NonNull
    public final AppCompatRadioButton radioOptionEight;

    @NonNull
    public final AppCompatRadioButton radioOptionNine;

    @NonNull
    public final AppCompatRadioButton radioOptionTen;

    @NonNull
    public final RadioGroup radioOptionSetting;

    @NonNull
    public final RadioGroup bannerRadioGroup;

    @NonNull
    public final RadioGroup openAdStyleRadioGroup;

    /**
     * Seventeen switches follow. Each field is matched to its view only by its position in the
     * constructor call.
     */
    @NonNull
    public final SwitchCompat switchOne;

    @NonNull
    public final SwitchCompat switchTwo;

    @NonNull
    public final SwitchCompat switchThree;

    @NonNull
    public final SwitchCompat switchFour;

    @NonNull
    public final SwitchCompat switchFive;

    @NonNull
    public final SwitchCompat switchSix;

    @NonNull
    public final SwitchCompat switchSeven;

    @NonNull
    public final SwitchCompat switchEight;

    @NonNull
    public final SwitchCompat switchNine;

    @NonNull
    public final SwitchCompat switchTen;

    @NonNull
    public final SwitchCompat switchEleven;

    @NonNull
    public final SwitchCompat switchTwelve;

    @NonNull
    public final SwitchCompat switchThirteen;

    @NonNull
    public final SwitchCompat switchFourteen;

    @NonNull
    public final SwitchCompat switchFifteen;

    @NonNull
    public final SwitchCompat switchSixteen;

    @NonNull
    public final SwitchCompat switchSeventeen;

    /**
     * Arguments are positional and many share a type: eight ConstraintLayouts, ten
     * AppCompatRadioButtons, three RadioGroups and seventeen SwitchCompats. Swapping two of the
     * same type still compiles but binds the wrong view, so keep the call site in exactly this
     * order.
     */
    public SettingsBinding(@NonNull final ConstraintLayout layoutGeneral,
            @NonNull final ConstraintLayout layoutAccount,
            @NonNull final ConstraintLayout layoutPlanGuide,
            @NonNull final ConstraintLayout layoutUnits,
            @NonNull final ConstraintLayout layoutPrivacy,
            @NonNull final ConstraintLayout layoutBackup,
            @NonNull final ConstraintLayout layoutAbout,
            @NonNull final ConstraintLayout layoutQuickLocator,
            @NonNull final ImageView avatarImage,
            @NonNull final AppCompatRadioButton radioOptionOne,
            @NonNull final AppCompatRadioButton radioOptionTwo,
            @NonNull final AppCompatRadioButton radioOptionThree,
            @NonNull final AppCompatRadioButton radioOptionFour,
            @NonNull final AppCompatRadioButton radioOptionFive,
            @NonNull final AppCompatRadioButton radioOptionSix,
            @NonNull final AppCompatRadioButton radioOptionSeven,
            @NonNull final AppCompatRadioButton radioOptionEight,
            @NonNull final AppCompatRadioButton radioOptionNine,
            @NonNull final AppCompatRadioButton radioOptionTen,
            @NonNull final RadioGroup radioOptionSetting,
            @NonNull final RadioGroup bannerRadioGroup,
            @NonNull final RadioGroup openAdStyleRadioGroup,
            @NonNull final SwitchCompat switchOne,
            @NonNull final SwitchCompat switchTwo,
            @NonNull final SwitchCompat switchThree,
            @NonNull final SwitchCompat switchFour,
            @NonNull final SwitchCompat switchFive,
            @NonNull final SwitchCompat switchSix,
            @NonNull final SwitchCompat switchSeven,
            @NonNull final SwitchCompat switchEight,
            @NonNull final SwitchCompat switchNine,
            @NonNull final SwitchCompat switchTen,
            @NonNull final SwitchCompat switchEleven,
            @NonNull final SwitchCompat switchTwelve,
            @NonNull final SwitchCompat switchThirteen,
            @NonNull final SwitchCompat switchFourteen,
            @NonNull final SwitchCompat switchFifteen,
            @NonNull final SwitchCompat switchSixteen,
            @NonNull final SwitchCompat switchSeventeen) {
        // @NonNull is only an annotation and nothing here checks for null. A null argument is
        // stored as is and fails later, on first use of that field.
        this.layoutGeneral = layoutGeneral;
        this.layoutAccount = layoutAccount;
        this.layoutPlanGuide = layoutPlanGuide;
        this.layoutUnits = layoutUnits;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutBackup = layoutBackup;
        this.layoutAbout = layoutAbout;
        this.layoutQuickLocator = layoutQuickLocator;
        this.avatarImage = avatarImage;
        this.radioOptionOne = radioOptionOne;
        this.radioOptionTwo = radioOptionTwo;
        this.radioOptionThree = radioOptionThree;
        this.radioOptionFour = radioOptionFour;
        this.radioOptionFive = radioOptionFive;
        this.radioOptionSix = radioOptionSix;
        this.radioOptionSeven = radioOptionSeven;
        this.radioOptionEight = radioOptionEight;
        this.radioOptionNine = radioOptionNine;
        this.radioOptionTen = radioOptionTen;
        this.radioOptionSetting = radioOptionSetting;
        this.bannerRadioGroup = bannerRadioGroup;
        this.openAdStyleRadioGroup = openAdStyleRadioGroup;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.switchSix = switchSix;
        this.switchSeven = switchSeven;
        this.switchEight = switchEight;
        this.switchNine = switchNine;
        this.switchTen = switchTen;
        this.switchEleven = switchEleven;
        this.switchTwelve = switchTwelve;
        this.switchThirteen = switchThirteen;
        this.switchFourteen = switchFourteen;
        this.switchFifteen = switchFifteen;
        this.switchSixteen = switchSixteen;
        this.switchSeventeen = switchSeventeen;
    }

    @NonNull
    @Override
    public View getRoot() {
        return (View) layoutPrivacy.getParent();
    }

    @NonNull
    public static SettingsBinding bind(@NonNull final View v) {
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
