package com.mobile.security.antivirus.applock.wifi;

import android.view.View;
import android.widget.ImageView;

/**
 * The content card of a done page: a picture, an icon, a title, a body and an action button.
 */
public interface DonePageContent {
    View getContentView();

    ImageView getPrimaryView();

    ImageView getIconView();

    void setContentTitle(CharSequence title);

    void setContentBody(CharSequence body);

    void setContentAction(CharSequence action);

    void setActiveClickListener(View.OnClickListener listener);

    void startAnimation();

    void release();
}
