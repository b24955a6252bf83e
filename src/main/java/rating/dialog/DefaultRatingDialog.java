/*
 * Builds the five-star rating dialog and keeps its views in step with the chosen star count.
 * createDialog inflates a left-to-right or right-to-left layout, stores the views in the fields
 * inherited from RatingDialogBase, wires one StarClickListener to all stars and shows the dialog.
 * That listener then calls updateRatingView after each change to selectedStars. The submit button
 * stays disabled and half transparent until at least one star is chosen.
 */
package rating.dialog;

import app.tasks2.RatingDelayTask;

import tracking.RateTracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import rating.config.RateConfig;

import ratestate.RatingState;

import androidx.appcompat.app.AppCompatDialog;

public class DefaultRatingDialog extends RatingDialogBase {

    public View hintView;

    /**
     * Starts with no stars chosen, which updateRatingView treats as the initial hint state.
     */
    public DefaultRatingDialog() {
        selectedStars = 0;
    }

    @Override
    public final AppCompatDialog createDialog(final Activity activity, final RateConfig config,
                            final RatingState rateState, final RateTracker analytics) {
        AppCompatDialog rateDialog = new AppCompatDialog(activity, 0);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView;

        // The mirrored layout is used only when rtl is set and keepLtr is not; with both rtl and
        // keepLtr set, the left-to-right layout is used but one image is flipped horizontally.
        if (config.rtl && !config.keepLtr) {
            rootView = inflater.inflate(2131493006, null);
        } else {
            rootView = inflater.inflate(2131493005, null);

            if (config.rtl) {
                ((ImageView) rootView.findViewById(2131296996)).setScaleX(-1.0F);
            }
        }

        View rateCard = (RelativeLayout) rootView.findViewById(2131296859);

        // A click on the full-screen root dismisses the dialog; making the card clickable lets it
        // consume its own clicks, so taps inside the card do not reach the root.
        if (config.cancelOnTouchOutside) {
            rateDialog.setCanceledOnTouchOutside(true);
            rootView.setOnClickListener(new DialogDismissListener(rateDialog));
            rateCard.setClickable(true);
        }

        icon = (ImageView) rootView.findViewById(2131296995);
        TextView emojiText = (TextView) rootView.findViewById(2131297005);
        buttonLayout = (LinearLayout) rootView.findViewById(2131296831);
        submitButton = (TextView) rootView.findViewById(2131296830);
        title = (TextView) rootView.findViewById(2131296999);
        description = (TextView) rootView.findViewById(2131296998);
        hintView = rootView.findViewById(2131296997);

        icon.setImageResource(2131165541);

        description.setText(config.subtitle);
        // Stays disabled until a star is chosen; updateRatingView enables it again for counts 1 to
        // 5.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5F);
        buttonLayout.setAlpha(0.5F);

        star1 = (StarCheckView) rootView.findViewById(2131297000);
        star2 = (StarCheckView) rootView.findViewById(2131297001);
        star3 = (StarCheckView) rootView.findViewById(2131297002);
        star4 = (StarCheckView) rootView.findViewById(2131297003);
        star5 = (StarCheckView) rootView.findViewById(2131297004);

        // The start drawable goes on the star that stands for five stars: star1 in the mirrored
        // layout, star5 otherwise. StarClickListener resets that same star on each tap.
        if (config.rtl && !config.keepLtr) {
            star1.setInitStarDrawable(2131165551);
        } else {
            star5.setInitStarDrawable(2131165551);
        }

        StarClickListener starClickListener = new StarClickListener(this, config, analytics);
        star1.setOnClickListener(starClickListener);
        star2.setOnClickListener(starClickListener);
        star3.setOnClickListener(starClickListener);
        star4.setOnClickListener(starClickListener);
        star5.setOnClickListener(starClickListener);

       // No-title is requested before setContentView because window features must be requested
       // before content is added.
       rateDialog.getDelegate().requestWindowFeature(1);
       rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(rootView);
        rateDialog.show();
        // The transparent background and full-screen window let the root view cover the screen,
        // which the outside-tap dismissal above depends on.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // After 1200 ms the shared rating state is handed to RatingDelayTask with the argument 2.
        rootView.postDelayed(new RatingDelayTask(rateState, 2), 1200L);

        return rateDialog;
    }

    /**
     * Maps selectedStars to an icon, title, description and submit text. Count 0 restores the
     * initial look and returns early. Counts 1 to 5 call rateState.select with the count minus
     * one; for example 4 stars selects index 3 with icon 2131165545. Only 5 stars changes the
     * submit text. Any other value keeps the default icon and selects no index.
     */
    public final void updateRatingView(Context context, RateConfig config, RateTracker analytics) {
        int icon = 2131165541;
        int submitText = 2131820786;
        int title;
        int descriptionText;
        switch (this.selectedStars) {
            case 0:
                this.hintView.setVisibility(View.VISIBLE);
                this.animateIconChange(2131165541);
                this.title.setText(2131820788);
                this.description.setText(config.subtitle);
                this.submitButton.setEnabled(false);
                this.submitButton.setAlpha(0.5F);
                this.buttonLayout.setAlpha(0.5F);

                if (config.rtl && !config.keepLtr) {
                    this.star1.setInitStarDrawable(2131165551);
                } else {
                    this.star5.setInitStarDrawable(2131165551);
                }

                return;
            case 1:
                this.rateState.select(0);
                icon = 2131165542;
                descriptionText = 2131820791;
                title = 2131820794;
                break;
            case 2:
                this.rateState.select(1);
                icon = 2131165543;
                descriptionText = 2131820791;
                title = 2131820794;
                break;
            case 3:
                this.rateState.select(2);
                icon = 2131165544;
                descriptionText = 2131820791;
                title = 2131820794;
                break;
            case 4:
                this.rateState.select(3);
                icon = 2131165545;
                descriptionText = 2131820798;
                title = 2131820792;
                break;
            case 5:
                this.rateState.select(4);
                icon = 2131165546;
                descriptionText = 2131820798;
                title = 2131820792;
                submitText = 2131820785;
                break;
            default:
                descriptionText = 2131820797;
                title = 2131820792;
                break;
        }

        // Shared tail for every nonzero count: hide the hint and make the submit button usable.
        this.hintView.setVisibility(View.INVISIBLE);
        this.animateIconChange(icon);
        this.title.setText(title);
        this.description.setText(descriptionText);

        this.submitButton.setText(submitText);
        this.submitButton.setEnabled(true);
        this.submitButton.setAlpha(1.0F);
        this.buttonLayout.setAlpha(1.0F);
    }
}
