package com.bridazo.test.module.articlepromotion;

import android.os.Bundle;
import android.view.View;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.CrossPromotion;
import com.mobile.security.antivirus.applock.wifi.PromotePrefs;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * An article about keeping private data safe that promotes the privacy app; its button leads to
 * the store page. EXTRA_KEY_SOURCE_TYPE tells where the user came from.
 */
public class ArticlePromotionActivity extends UpNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_article_promotion);
        final String source = getIntent().getStringExtra("EXTRA_KEY_SOURCE_TYPE");

        setUpToolbar(R.string.c_article_title);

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
}
