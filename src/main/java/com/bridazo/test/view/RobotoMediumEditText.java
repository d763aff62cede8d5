/*
 * Edit text that forces a medium-weight sans-serif typeface on Lollipop and later, and plain
 * sans-serif on older versions.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class RobotoMediumEditText extends AppCompatEditText {
    public RobotoMediumEditText(Context context) {
        super(context);
        applyMediumTypeface();
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMediumTypeface();
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMediumTypeface();
    }

    /**
     * Called after the superclass constructor, so it overrides any typeface that was set from the
     * XML attributes.
     */
    private void applyMediumTypeface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0之上，字体设置--sans-serif-medium中号
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {//5.0以下，默认字体
            setTypeface(Typeface.SANS_SERIF);
        }
    }
}
