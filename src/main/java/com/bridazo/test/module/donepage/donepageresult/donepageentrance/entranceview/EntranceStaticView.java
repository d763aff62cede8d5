/*
 * Builds its content in code: a 72 dp check mark and two white, centred labels of 20 sp and 14 sp,
 * which stay gone until they get non-empty text. The owner sets a listener and calls
 * startEntranceAnimation, a 400 ms fade-in followed by onFirstAnimationEnd. Later it calls
 * continueAnimation, a 300 ms rise followed by onLastAnimationEnd. After release, no listener
 * callback fires.
 */
package com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.DonePageEntrance;
import com.mobile.security.antivirus.applock.wifi.EntranceListener;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A done-page head with a still picture (a check mark) and the two labels. Its first stage fades
 * it in; its last stage moves it up to make room for the content card.
 */
public class EntranceStaticView extends LinearLayout implements DonePageEntrance {
    private final TextView titleView;
    private final TextView subtitleView;
    private EntranceListener listener;
    /**
     * Both end handlers check this flag, so no stage callback reaches the owner after release.
     */
    private boolean released;

    public EntranceStaticView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Starts invisible; the first stage brings alpha up to 1.
        setAlpha(0f);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.i6_entrance_tick);
        addView(imageView, new LayoutParams(BitmapUtils.dpToPx(72), BitmapUtils.dpToPx(72)));
        // The children stack in this vertical order: picture, title, subtitle.
        titleView = addLabel(context, R.id.done_label_title, 20);
        subtitleView = addLabel(context, R.id.done_label_subtitle, 14);
    }

    private TextView addLabel(Context context, int id, int sizeSp) {
        TextView label = new TextView(context);
        label.setId(id);
        label.setTextColor(Color.WHITE);
        label.setTextSize(sizeSp);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    @Override
    public View getEntranceView() {
        return this;
    }

    @Override
    public void setLabelTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the label, so it takes no room in the column.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void setLabelSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    @Override
    public void setEntranceListener(EntranceListener listener) {
        this.listener = listener;
    }

    @Override
    public void startEntranceAnimation() {
        // A view has one property animator, and setting its listener replaces the previous one.
        // continueAnimation does the same, so only the latest stage's end reaches the listener.
        animate().alpha(1f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!released && listener != null) {
                    listener.onFirstAnimationEnd();
                }
            }
        }).start();
    }

    @Override
    public void continueAnimation() {
        // A negative offset moves the view up by a quarter of its measured height: a 200 px head
        // rises 50 px.
        animate().translationY(-getHeight() / 4f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!released && listener != null) {
                    listener.onLastAnimationEnd();
                }
            }
        }).start();
    }

    @Override
    public void release() {
        // The flag is set before the cancel, so any end callback that follows the cancel is
        // ignored.
        released = true;
        animate().cancel();
    }
}
