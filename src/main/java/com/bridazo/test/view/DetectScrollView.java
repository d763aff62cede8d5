/*
 * Extends ScrollView only to pass each scroll change, with new and old offsets, to the one
 * listener set by setOnScrollChangedListener.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position change.
 */
public class DetectScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public DetectScrollView(Context context) {
        super(context);
    }

    public DetectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after ScrollView's own handling; with no listener set nothing is reported, and
        // passing null to the setter stops reports.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
