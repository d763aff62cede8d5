package com.bridazo.test.module.fastboost;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * The quick boost shown over the lock screen: a spinning fan with a title while the apps are
 * closed, then the result (freed memory or the apps' usage time) under a done mark, then the end.
 * The page has no ads, so the end is also where an ad would have closed.
 */
public class FastBoostView extends FrameLayout {
    /** How long the boost stage and the result stage last. */
    static final long BOOST_DURATION = 2000;
    static final long RESULT_DURATION = 1500;

    public interface BoostListener {
        void onStarted();

        void onFinished();
    }

    public interface ActionListener {
        /** The user cancelled during the boost. */
        void onCancel();

        /** The user tapped the result to go on at once. */
        void onSkip();
    }

    /** Told when the page's (ad) end is reached. */
    public static abstract class AdListener {
        public void onAdClosed() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView fanView;
    private final ImageView doneView;
    private final TextView titleView;
    private final TextView resultView;
    private final Button actionButton;
    private final ObjectAnimator spin;
    private AdListener adListener;
    private BoostListener boostListener;
    private ActionListener actionListener;
    private String doneTitle;
    private boolean ended;

    public FastBoostView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.i6_fast_boost, this, true);
        fanView = (ImageView) findViewById(R.id.i6_fast_boost_fan);
        doneView = (ImageView) findViewById(R.id.i6_fast_boost_done);
        titleView = (TextView) findViewById(R.id.i6_fast_boost_title);
        resultView = (TextView) findViewById(R.id.i6_fast_boost_result);
        actionButton = (Button) findViewById(R.id.i6_fast_boost_action);
        spin = ObjectAnimator.ofFloat(fanView, View.ROTATION, 0f, 360f);
        spin.setDuration(600);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The memory boost: contentText while boosting, doneText with the boosted text after. */
    public void startBoost(String from, String doneText, String contentText, BoostListener listener) {
        boostListener = listener;
        doneTitle = doneText;
        start(from, contentText);
        if (listener != null) {
            listener.onStarted();
        }
    }

    /** The battery boost: title while boosting, with a button that cancels. */
    public void setup(String from, String buttonText, String title, ActionListener listener) {
        actionListener = listener;
        actionButton.setText(buttonText);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended && actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
        start(from, title);
    }

    public void setBoostedText(CharSequence text) {
        resultView.setText(text);
    }

    public void setAppUsageTime(String text) {
        resultView.setText(text);
    }

    private void start(String from, String title) {
        Analytics.logEvent("FastBoost_Viewed", "From", String.valueOf(from));
        titleView.setText(title);
        spin.start();
        handler.postDelayed(showResult, BOOST_DURATION);
    }

    private final Runnable showResult = new Runnable() {
        @Override
        public void run() {
            spin.cancel();
            fanView.setVisibility(GONE);
            doneView.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);
            if (doneTitle != null) {
                titleView.setText(doneTitle);
            }
            resultView.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(end);
                    if (actionListener != null) {
                        actionListener.onSkip();
                    }
                    end.run();
                }
            });
            handler.postDelayed(end, RESULT_DURATION);
        }
    };

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (ended) {
                return;
            }
            ended = true;
            if (adListener != null) {
                adListener.onAdClosed();
            }
            if (boostListener != null) {
                boostListener.onFinished();
            }
        }
    };

    public void release() {
        ended = true;
        handler.removeCallbacksAndMessages(null);
        spin.cancel();
    }
}
