/*
 * Inflates the photo layout into itself and hands out its picture and icon views along with
 * setters for the title, body, button text and click. A caller fills it through DonePageContent
 * without knowing the layout. It stays transparent until startAnimation runs, and release cancels
 * that animation.
 */
package com.bridazo.test.module.donepage.donepageresult.donepagecontent.contentview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.DonePageContent;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A done-page content card led by a large picture: picture, icon, title, body and an action
 * button. It slides up into place when its animation starts.
 */
public class ContentPhotoView extends FrameLayout implements DonePageContent {
    private final ImageView primaryView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView bodyView;
    private final Button actionButton;

    public ContentPhotoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.i6_done_content_photo, this, true);
        primaryView = (ImageView) findViewById(R.id.i6_content_primary);
        iconView = (ImageView) findViewById(R.id.i6_content_icon);
        titleView = (TextView) findViewById(R.id.i6_content_title);
        bodyView = (TextView) findViewById(R.id.i6_content_body);
        actionButton = (Button) findViewById(R.id.i6_content_action);
        // Invisible from the start, so a filled card does not flash in its final place before
        // sliding in.
        setAlpha(0f);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public ImageView getPrimaryView() {
        return primaryView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setContentBody(CharSequence body) {
        bodyView.setText(body);
    }

    @Override
    public void setContentAction(CharSequence action) {
        actionButton.setText(action);
    }

    @Override
    public void setActiveClickListener(View.OnClickListener listener) {
        // Only the action button takes the click; the picture and the text do not.
        actionButton.setOnClickListener(listener);
    }

    @Override
    public void startAnimation() {
        // The offset uses the measured height, so a call before layout gives 0 and the card only
        // fades in. A 300 px card starts 100 px low and rises 100 px over 400 ms while it fades
        // in.
        setTranslationY(getHeight() / 3f);
        animate().alpha(1f).translationY(0f).setDuration(400).start();
    }

    @Override
    public void release() {
        // Cancelling leaves alpha and offset wherever the animation had reached.
        animate().cancel();
    }
}
