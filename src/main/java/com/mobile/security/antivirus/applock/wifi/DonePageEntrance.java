package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

/**
 * The animated head of a done page: it plays a first stage, waits for continueAnimation(), plays
 * the last stage and reports both ends to its listener.
 */
public interface DonePageEntrance {
    View getEntranceView();

    void setLabelTitle(CharSequence title);

    void setLabelSubtitle(CharSequence subtitle);

    void setEntranceListener(EntranceListener listener);

    void startEntranceAnimation();

    void continueAnimation();

    void release();
}
