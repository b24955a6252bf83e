package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.analytics.EventDispatcher;
import app.analytics.PlaybackEvents;
import app.startup.StringDecoder;
import app.tasks.TaskRunner;
import databinding.EditRecordBinding;
import app.ui.handlers.ImageViewHolder;
import app.util.EventRelay;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity;

import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.A0_2;
import com.inmobi.media.la_2;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                EditRecordActivity activity = (EditRecordActivity) target;
                EditRecordActivity.Companion companion = EditRecordActivity.launcher;
                int diff =
                        activity.getBinding().scrollRoot.getHeight() - activity.getBinding().layoutContent.getHeight();
                if (diff > 0) {
                    EditRecordBinding binding = activity.getBinding();
                    StringDecoder.decode("", "");
                    View middleTop = binding.topSpacer;
                    ViewGroup.LayoutParams layoutParams = middleTop.getLayoutParams();
                    if(layoutParams == null) {
                        throw new NullPointerException(StringDecoder.decode("", ""));
                    }
                    layoutParams.height = diff / 2;
                    middleTop.setLayoutParams(layoutParams);
                    EditRecordBinding binding2 = activity.getBinding();
                    StringDecoder.decode("", "");
                    View inputContainer = binding2.bottomSpacer;
                    ViewGroup.LayoutParams inputLayoutParams = inputContainer.getLayoutParams();
                    if(inputLayoutParams == null) {
                        throw new NullPointerException(StringDecoder.decode("", ""));
                    }
                    inputLayoutParams.height = diff / 2;
                    inputContainer.setLayoutParams(inputLayoutParams);
                }
                return;
            }

            case 1: {

                FeedbackActivity activity = (FeedbackActivity) target;
                FeedbackActivity.Companion companion = FeedbackActivity.Companion;

                View childView = activity.getBinding().scrollView.getChildAt(0);

                int scrollY = childView.getMeasuredHeight() - 0;
                int scrollHeight = scrollY < 0 ? 0 : scrollY;

                activity.getBinding().scrollView.scrollTo(0, scrollHeight);
                activity.getBinding().editText.requestFocus();

                return;
            }

            case 2: {
                InMobiAudio.a((InMobiAudio) target);
                return;
            }

            case 3: {
                A0_2.a((A0_2) target);
                return;
            }

            case 4: {
                la_2.b((la_2) target);
                return;
            }

            case 5: {
                EventDispatcher userSync = (EventDispatcher) target;
                PlaybackEvents.Event builder = userSync.createEvent();
                userSync.dispatch(builder, 1028, new EventRelay(builder));
                userSync.listeners.release();
                return;
            }

            case 6: {
                androidx.activity.h_2.a((androidx.activity.h_2) target);
                return;
            }

            case 7: {
                ImageViewHolder handler = (ImageViewHolder) target;
                Object lock = handler.lock;
                ImageView imgView = (ImageView) handler.view;
                synchronized (lock) {
                    try {
                        imgView.setVisibility(8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    C9.r_2 unit = C9.r_2.a;
                }
                return;
            }

            default: {
                ((TaskRunner.AdTask) target).execute();
                return;
            }
        }
    }
}
