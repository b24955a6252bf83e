/*
 * Shared base for the rating prompt. show checks the locale, builds a RatingState, asks the
 * subclass to create the dialog, then orders the star views and attaches the cancel, submit and
 * dismiss listeners. Subclasses must fill the view fields inside createDialog, because show reads
 * star1 to star5 and submitButton right after it returns. StarClickListener turns taps into a star
 * count in selectedStars and hands the display back to DefaultRatingDialog.updateRatingView. Any
 * exception inside show is reported to the tracker instead of being thrown to the caller.
 */
package rating.dialog;

import tracking.RateTracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import rating.config.RateConfig;

import ratestate.RatingState;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Locale;

public abstract class RatingDialogBase {

    /**
     * The view fields below stay null until createDialog assigns them; animateIconChange checks
     * icon for that case.
     */
    public ImageView icon;

    public TextView title;

    public TextView description;

    public LinearLayout buttonLayout;

    public TextView submitButton;

    public StarCheckView star1;

    public StarCheckView star2;

    public StarCheckView star3;

    public StarCheckView star4;

    public StarCheckView star5;

    /**
     * Number of stars chosen, from 0 to 5; the submit handler treats more than 4 as a like.
     */
    public int selectedStars;

    /**
     * Created fresh in each call to show and passed to createDialog; updateRatingView calls select
     * on it.
     */
    public RatingState rateState;

    /**
     * The dialog returned by createDialog; show sets it, and the submit listener uses it to
     * dismiss the dialog.
     */
    public AppCompatDialog dialog;

    /**
     * True when the country code equals ID ignoring case, or when the lowercased language starts
     * with in. For example, language in with country ID gives true, and en with US gives false. A
     * null locale or any exception gives false.
     */
    public static boolean isIndonesian(Locale locale) {
        if (locale == null) {
            return false;
        } else {
            try {
                String country = locale.getCountry();
                String lang = locale.getLanguage();
                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ID")) {
                    return true;
                }

                if (!TextUtils.isEmpty(lang) && lang.toLowerCase().startsWith("in")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Swaps the icon in two steps: shrink and fade it to 0.2 over 120 ms, change the image when
     * that finishes, then grow it back to full size over 120 ms. Does nothing while icon is still
     * null.
     */
    public final void animateIconChange(int iconRes) {
        View iconView = this.icon;
        if (iconView != null) {
            iconView.animate()
                    .scaleX(0.2F)
                    .scaleY(0.2F)
                    .alpha(0.2F)
                    .setDuration(120L)
                    .setListener(new AnimatorListenerAdapter(){

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            try {
                                RatingDialogBase.this.icon.setImageResource(iconRes);
                                // The listener is cleared first because a view's property animator
                                // keeps it for later animations; otherwise the grow-back would end
                                // by calling this handler again and repeat forever.
                                RatingDialogBase.this.icon.animate().setListener(null)
                                        .scaleX(1.0F)
                                        .scaleY(1.0F)
                                        .alpha(1.0F)
                                        .setDuration(120L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }

    /**
     * Must return the dialog to display and assign icon, title, description, buttonLayout,
     * submitButton and star1 to star5. The given state is the same object that show stores in
     * rateState.
     */
    public abstract AppCompatDialog createDialog(Activity activity, RateConfig config, RatingState state, RateTracker analytics);

    /**
     * Returns without showing anything when either the default locale or the locale in the
     * resources configuration is Indonesian; a null configuration counts as not Indonesian.
     */
    public void show(Activity activity, RateConfig config, RateTracker analytics) {
        try {
            // The prompt is not shown for Indonesian locales
            if (!isIndonesian(Locale.getDefault())) {
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration == null || !isIndonesian(configuration.locale)) {
                    analytics.logEvent("AppRate_new", "Show", "");
                    // The list goes into the state empty and is filled only after createDialog
                    // returns, because the star fields are assigned there. The state holds this
                    // same list object, so it sees the stars added later.
                    ArrayList starViews = new ArrayList<>();
                    RatingState state = new RatingState();
                    state.starHint = new RatingState.StarHint(state);
                    // Starts at -1, below index 0, which is the lowest index updateRatingView
                    // passes to select.
                    state.selectedIndex = -1;
                    state.animating = false;
                    state.starViews = starViews;
                    this.rateState = state;
                    AppCompatDialog createdDialog = this.createDialog(activity, config, state, analytics);
                    this.dialog = createdDialog;
                    // Applies the config setting again to the dialog as created, so it holds even
                    // when the subclass did not set it.
                    createdDialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside);

                    // Right-to-left layouts list the stars in reverse order
                    if (config.rtl && !config.keepLtr) {
                        starViews.add(this.star5);
                        starViews.add(this.star4);
                        starViews.add(this.star3);
                        starViews.add(this.star2);
                        starViews.add(this.star1);
                    } else {
                        starViews.add(this.star1);
                        starViews.add(this.star2);
                        starViews.add(this.star3);
                        starViews.add(this.star4);
                        starViews.add(this.star5);
                    }

                    this.dialog.setOnCancelListener(new RateCancelListener(analytics));
                    // The cast ties this base to DefaultRatingDialog: with any other subclass it
                    // throws ClassCastException, which the catch below reports to the tracker.
                    this.submitButton.setOnClickListener(new RateSubmitListener((DefaultRatingDialog) this, activity, config, analytics));
                    this.dialog.setOnDismissListener(new RateDismissListener(analytics));
                    return;
                }
            }
            return;
        } catch (Exception e) {
            analytics.onException(e);
            e.printStackTrace();
        }

    }


    /**
     * Turns a star tap into a new selectedStars count, updates which stars are checked and calls
     * updateRatingView. One instance is shared by all five stars and tells them apart by view id;
     * ids 2131297000 through 2131297004 are the ones DefaultRatingDialog looks up for star1
     * through star5.
     */
    public final class StarClickListener implements View.OnClickListener {
        public final RateConfig config;
        public final RateTracker analytics;
        public final DefaultRatingDialog dialog;

        public StarClickListener(DefaultRatingDialog dialog, RateConfig config, RateTracker analytics) {
            this.dialog = dialog;
            this.config = config;
            this.analytics = analytics;
        }

        /**
         * Tapping the star that equals the current count lowers the count by one and unchecks only
         * that star. Tapping any other star sets the count to that star's value and checks exactly
         * the stars up to it. An id that matches no star triggers only the reset step.
         */
        public final void onClick(View v) {
            int vid = v.getId();
            StarCheckView resetStar;

            // Left-to-right order: star1 is worth 1 and star5 is worth 5, so checked stars fill
            // from star1. Example: with count 3, tapping star3 gives 2 with star3 unchecked;
            // tapping star5 instead gives 5 with all stars checked.
            if (!this.config.rtl || this.config.keepLtr) {
                resetStar = dialog.star5;
                // Before each tap is handled, the star that createDialog gave the start drawable
                // has its currentDrawable reset to initDrawable and is redrawn, under that view's
                // own lock.
                synchronized (resetStar) {
                    resetStar.currentDrawable = resetStar.initDrawable;
                    resetStar.postInvalidate();
                }
                if (vid == 2131297000) {
                    if (dialog.selectedStars == 1) {
                        dialog.selectedStars = 0;
                        dialog.star1.setCheck(false);
                    } else {
                        dialog.selectedStars = 1;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(false);
                        dialog.star3.setCheck(false);
                        dialog.star4.setCheck(false);
                        dialog.star5.setCheck(false);
                    }

                    // updateRatingView runs after every recognized tap, even when the count drops
                    // to 0, which brings the hint back.
                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297001) {
                    if (dialog.selectedStars == 2) {
                        dialog.selectedStars = 1;
                        dialog.star2.setCheck(false);
                    } else {
                        dialog.selectedStars = 2;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(false);
                        dialog.star4.setCheck(false);
                        dialog.star5.setCheck(false);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297002) {
                    if (dialog.selectedStars == 3) {
                        dialog.selectedStars = 2;
                        dialog.star3.setCheck(false);
                    } else {
                        dialog.selectedStars = 3;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(false);
                        dialog.star5.setCheck(false);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297003) {
                    if (dialog.selectedStars == 4) {
                        dialog.selectedStars = 3;
                        dialog.star4.setCheck(false);
                    } else {
                        dialog.selectedStars = 4;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(false);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297004) {
                    if (dialog.selectedStars == 5) {
                        dialog.selectedStars = 4;
                        dialog.star5.setCheck(false);
                    } else {
                        dialog.selectedStars = 5;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                }
            } else {
                // Mirrored order: star1 is worth 5 and star5 is worth 1, so checked stars fill
                // from star5 toward star1. Example: tapping star3 gives 3 with star3, star4 and
                // star5 checked; tapping star3 again gives 2 and unchecks star3.
                resetStar = dialog.star1;
                synchronized (resetStar) {
                    resetStar.currentDrawable = resetStar.initDrawable;
                    resetStar.postInvalidate();
                }
                if (vid == 2131297000) {
                    if (dialog.selectedStars == 5) {
                        dialog.selectedStars = 4;
                        dialog.star1.setCheck(false);
                    } else {
                        dialog.selectedStars = 5;
                        dialog.star1.setCheck(true);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297001) {
                    if (dialog.selectedStars == 4) {
                        dialog.selectedStars = 3;
                        dialog.star2.setCheck(false);
                    } else {
                        dialog.selectedStars = 4;
                        dialog.star1.setCheck(false);
                        dialog.star2.setCheck(true);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297002) {
                    if (dialog.selectedStars == 3) {
                        dialog.selectedStars = 2;
                        dialog.star3.setCheck(false);
                    } else {
                        dialog.selectedStars = 3;
                        dialog.star1.setCheck(false);
                        dialog.star2.setCheck(false);
                        dialog.star3.setCheck(true);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297003) {
                    if (dialog.selectedStars == 2) {
                        dialog.selectedStars = 1;
                        dialog.star4.setCheck(false);
                    } else {
                        dialog.selectedStars = 2;
                        dialog.star1.setCheck(false);
                        dialog.star2.setCheck(false);
                        dialog.star3.setCheck(false);
                        dialog.star4.setCheck(true);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                } else if (vid == 2131297004) {
                    if (dialog.selectedStars == 1) {
                        dialog.selectedStars = 0;
                        dialog.star5.setCheck(false);
                    } else {
                        dialog.selectedStars = 1;
                        dialog.star1.setCheck(false);
                        dialog.star2.setCheck(false);
                        dialog.star3.setCheck(false);
                        dialog.star4.setCheck(false);
                        dialog.star5.setCheck(true);
                    }

                    dialog.updateRatingView(v.getContext(), config, analytics);
                }
            }
        }
    }

}
