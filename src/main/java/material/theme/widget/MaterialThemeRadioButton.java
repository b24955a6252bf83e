/*
 * Radio button that can tint its button drawable from theme colors. setUseMaterialThemeColors
 * installs or clears a tint through CompoundButtonCompat, the tint list is built once and cached
 * in tintList, and onAttachedToWindow applies it only when useThemeColors is set and no tint is
 * already present.
 */
package material.theme.widget;

import util.ErrorLogger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import compat.CompoundButtonCompat;

public final class MaterialThemeRadioButton extends AppCompatRadioButton {
    public boolean useThemeColors;
    public ColorStateList tintList;
    /**
     * Row order must match the colors array built in getMaterialThemeColorsTintList: enabled
     * checked, enabled unchecked, disabled checked, disabled unchecked; a negated attribute means
     * that state is absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    /**
     * Built on the first call, then returned from tintList unchanged, so later calls reuse the
     * same list.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            int baseColor = ErrorLogger.getThemeColor(2130903293, this);
            int colorControlNormal = ErrorLogger.getThemeColor(2130903307, this);
            int colorSurface = ErrorLogger.getThemeColor(2130903323, this);
            // Each entry comes from layerColors with a weight: 1.0 with baseColor for enabled
            // checked, 0.54 with colorControlNormal for enabled unchecked, and 0.38 for both
            // disabled rows.
            colors[0] = ErrorLogger.layerColors(1.0F, colorSurface, baseColor);
            colors[1] = ErrorLogger.layerColors(0.54F, colorSurface, colorControlNormal);
            colors[2] = ErrorLogger.layerColors(0.38F, colorSurface, colorControlNormal);
            colors[3] = ErrorLogger.layerColors(0.38F, colorSurface, colorControlNormal);
            this.tintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }

        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useThemeColors) {
            ColorStateList buttonTintList = CompoundButtonCompat.getButtonTintList(this);
            // A tint set before the view was attached is kept rather than replaced.
            if (buttonTintList == null) {
                this.setUseMaterialThemeColors(true);
            }
        }

    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        if (useThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

    public MaterialThemeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
