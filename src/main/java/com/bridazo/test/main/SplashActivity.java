/*
 * Splash screen with two modes chosen by a stored first-entry flag. On first entry, it shows a
 * consent text with privacy and terms links and a button that opens MainActivity and clears the
 * flag. On later entries that block is hidden, and onResume either shows a splash interstitial,
 * whose close opens MainActivity, or posts a one-second delayed hop to MainActivity. The handler
 * carries that delayed hop; onPause clears it so a paused screen does not navigate, and each
 * onResume posts it again.
 */
package com.bridazo.test.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.AdError2;
import com.mobile.security.antivirus.applock.wifi.AdLoader;
import com.mobile.security.antivirus.applock.wifi.InterstitialAd;
import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.WindowCompat;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.about.PrivacyPolicyActivity;
import com.bridazo.test.module.about.TermsOfServiceActivity;

import java.util.List;

public class SplashActivity extends HSAppCompatActivity {

    /**
     * Main-thread handler that holds only the delayed MainActivity launch, which onPause removes.
     */
    private Handler handler = new Handler();

    /**
     * Read once in onCreate; the stored value stays true until the button is tapped, so the
     * consent block returns on each launch until then.
     */
    private boolean firstEntry;

    @Override
    protected int getThemeRes() {
        return R.style.gd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc);

        TextView optimizerTextView = (TextView) findViewById(R.id.nz);
        if (!"en".equals(LocaleHelper.getLanguage())) {
            optimizerTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        }

        firstEntry = Preferences.get(this, "optimizer_splash").getBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", true);
        if (firstEntry) {
            String fullText = getResources().getString(R.string.afv);
            SpannableString spanableInfo = new SpannableString(fullText);
            // Finds the privacy link text inside the full text; if it is absent, the range starts
            // at 0 and still covers the link's length. For example, a 14-character link found at
            // index 9 gets the range 9 to 23.
            int ClickIndex1 = fullText.indexOf(getResources().getString(R.string.k5));
            if (ClickIndex1 == -1) {
                ClickIndex1 = 0;
            }
            int ClickIndex2 = ClickIndex1 + getResources().getString(R.string.k5).length();

            // Underline, click and gray color share one range, so the link looks and acts as one
            // unit.
            spanableInfo.setSpan(new UnderlineSpan(), ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
                }
            }, ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanableInfo.setSpan(new ForegroundColorSpan(Color.GRAY), ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Repeats the lookup for the terms link, reusing both index variables; the spans above
            // already hold their own start and end values.
            ClickIndex1 = fullText.indexOf(getResources().getString(R.string.ago));
            if (ClickIndex1 == -1) {
                ClickIndex1 = 0;
            }

            ClickIndex2 = ClickIndex1 + getResources().getString(R.string.ago).length();

            spanableInfo.setSpan(new UnderlineSpan(), ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(SplashActivity.this, TermsOfServiceActivity.class));
                }
            }, ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanableInfo.setSpan(new ForegroundColorSpan(Color.GRAY), ClickIndex1, ClickIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Button button = (Button) findViewById(R.id.o1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("EXTRA_IS_START_FROM_SPLASH", true);
                    startActivity(intent);
                    // The flag is cleared only here, so leaving the splash any other way shows the
                    // consent block again next time.
                    Preferences.get(SplashActivity.this, "optimizer_splash").putBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", false);
                    finish();
                }
            });
            TextView textView = (TextView) findViewById(R.id.o2);
            textView.setText(spanableInfo);
            // LinkMovementMethod routes taps on the ClickableSpans to their onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            LinearLayout testLayout = (LinearLayout) findViewById(R.id.o0);
            testLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback, which cancels the delayed launch if the
        // user leaves within the second.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < 26) {
            WindowCompat.apply();
        }

        // Set when something else will move on from this screen: a shown interstitial or the
        // first-entry button.
        boolean flag = false;

        if (!firstEntry) {

            // Chance in percent of showing the splash interstitial.
            double percent = 0.0;
            double randomResult = Math.random() * 100;
            Logger.log("splashAds random = " + randomResult + "  configCount = " + percent);
            // The ad path runs only when the draw falls below percent and ads are not removed.
            // With percent at 0.0, a draw such as 37.5 is not below it, so flag stays false and
            // the delayed launch follows.
            if (!(randomResult >= percent || RemoveAdsManager.getInstance().isAdsRemoved())) {
                AdLoader.preload("Splash");
                // Only the first fetched ad is used; an empty list leaves flag false, so the timer
                // path takes over.
                final List<InterstitialAd> adsList = AdLoader.fetch("Splash");
                Logger.log("splashAds adsList Size = " + adsList.size());
                if (!adsList.isEmpty()) {
                    flag = true;
                    final InterstitialAd interstitialAd = adsList.get(0);
                    try {
                        interstitialAd.setAdListener(new InterstitialAd.AdListener() {

                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdError(AdError2 adError2) {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdClosed() {
                                // Releases the ad, then opens MainActivity with the same extra and
                                // transition as the timer path.
                                interstitialAd.release();
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.putExtra("EXTRA_IS_START_FROM_SPLASH", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.a0, R.anim.af);
                                finish();
                            }
                        });
                    } catch (RemoteException e) {
                        // A failed listener setup is only logged, and show() is still attempted.
                        e.printStackTrace();
                    }
                    Logger.log("splashAds InterstitialAd show");
                    try {
                        interstitialAd.show();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // On first entry the screen waits for the button instead of a timer.
            flag = true;
        }
        if (!flag) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after 1000 ms unless onPause cleared it, marking the start as coming
                    // from the splash like the other two paths.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("EXTRA_IS_START_FROM_SPLASH", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a0, R.anim.af);
                    finish();
                }
            }, 1000);
        }
    }

}
