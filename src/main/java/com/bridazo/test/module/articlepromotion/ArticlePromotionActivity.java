package com.bridazo.test.module.articlepromotion;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.CrossPromotion;
import com.mobile.security.antivirus.applock.wifi.PromotePrefs;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * An article about keeping private data safe that promotes the privacy app; its button leads to
 * the store page. EXTRA_KEY_SOURCE_TYPE tells where the user came from.
 */
public class ArticlePromotionActivity extends HSAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_article_promotion);
        final String source = getIntent().getStringExtra("EXTRA_KEY_SOURCE_TYPE");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.c_article_title);

        // Counts one more article read; the pendant stops once more than one has been read.
        PromotePrefs.nextArticleIndex();
        Analytics.logEvent("CrossPromotion_Article_Viewed", "from", String.valueOf(source));

        findViewById(R.id.article_promotion_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotePrefs.setPromoteAlertDownloadClicked();
                CrossPromotion.openStorePage(ArticlePromotionActivity.this, "Article");
                Analytics.logEvent("CrossPromotion_Article_Download_Clicked", "from", String.valueOf(source));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
