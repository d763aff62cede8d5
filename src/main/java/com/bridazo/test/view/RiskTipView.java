/*
 * Image view that, while it is being constructed, loads a vector shield drawable, tints it with a
 * color resource using SRC_ATOP, and shows it as a square bitmap.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.R;

public class RiskTipView extends AppCompatImageView {
    public RiskTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIcon(context);
    }

    public RiskTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIcon(context);//读取图片
    }

    private void loadIcon(Context context) {//风险标志
        Drawable shieldDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.a2p, null);
        if (shieldDrawable != null) {
            // The tint is applied only when the vector resource loaded.
            shieldDrawable.setColorFilter(ColorUtils.getColor(context, R.color.qa), PorterDuff.Mode.SRC_ATOP);
        }
        // Both sides use the same size, dpToPx(15) times 2.4 truncated to an int, so the bitmap is
        // square.
        setImageBitmap(BitmapUtils.drawableToBitmap(shieldDrawable, (int) (BitmapUtils.dpToPx(15) * 2.4f), (int) (BitmapUtils.dpToPx(15) * 2.4f)));
    }
}
