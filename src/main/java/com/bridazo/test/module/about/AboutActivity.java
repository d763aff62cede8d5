/*
 * About screen whose toolbar title and up arrow share one tint color. Two rows open the privacy
 * policy and terms screens, and each logs an About_Items_Clicked event with its feature name. The
 * toolbar's home item closes the screen.
 */
package com.bridazo.test.module.about;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.ContextCompat;
import com.mobile.security.antivirus.applock.wifi.R;
import com.bridazo.test.HSAppCompatActivity;

public class AboutActivity extends HSAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.kq));
        toolbar.setTitle(getString(R.string.v2));

        // The SRC_ATOP filter keeps the arrow's shape but paints it in the title color.
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);

        setSupportActionBar(toolbar);

        // Relies on the setSupportActionBar call just above, which installs the toolbar as the
        // action bar returned here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.dy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this, PrivacyPolicyActivity.class));
                Analytics.logEvent("About_Items_Clicked", new String[] {"FeatureName", "PrivacyPolicy"});
            }
        });
        findViewById(R.id.e0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this, TermsOfServiceActivity.class));
                Analytics.logEvent("About_Items_Clicked", new String[] {"FeatureName", "TermOfService"});
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on each resume, so returning from a policy or terms screen counts as another
        // view.
        Analytics.logEvent("Page_About_Viewed");
    }
}
