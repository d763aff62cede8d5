package com.bridazo.test;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A screen whose toolbar (R.id.toolbar) is its action bar, with a title and an up button that
 * closes the screen.
 */
@SuppressLint("Registered")
public class UpNavigationActivity extends HSAppCompatActivity {

    protected void setUpToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setUpToolbar(int titleRes) {
        setUpToolbar(getText(titleRes));
    }

    /** As setUpToolbar, with the title and the up arrow in colour kq. */
    protected void setUpTintedToolbar(int titleRes) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        upArrow.setColorFilter(getResources().getColor(R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        setUpToolbar(titleRes);
    }

    /** The up button was tapped: closes the screen. */
    protected void onUpPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onUpPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
