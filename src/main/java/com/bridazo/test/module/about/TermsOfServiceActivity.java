/*
 * Shows the terms of service page in a WebView, with the same layout, error view and retry flow as
 * the privacy policy screen. It differs in the address resource and the title, and it sets no
 * software layer. A failure reported by either error callback shows the error view, and retry
 * hides it and reloads the same address.
 */
package com.bridazo.test.module.about;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ihs.app.framework.HSApplication;
import com.mobile.security.antivirus.applock.wifi.R;
import com.bridazo.test.HSAppCompatActivity;

public class TermsOfServiceActivity extends HSAppCompatActivity {
    /**
     * Static and resolved from the application context once, when the class loads, so it does not
     * depend on this activity's context.
     */
    private static final String url = HSApplication.getContext().getString(R.string.agn);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(getString(R.string.ago));
        // The navigation icon closes the screen directly, without going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View errorView = findViewById(R.id.am7);
        final WebView webView = (WebView) findViewById(R.id.b2e);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page is a local file of the app's assets; when it fails to load the error view appears.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorView.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // API 23 and later callback; it shows the same error view as the older overload
                // above.
                super.onReceivedError(view, request, error);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the tapped link here and returns true, so no other app is asked to open
                // it.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

        final Button retryButton = (Button) findViewById(R.id.am6);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view before reloading; a new failure shows it again through the
                // callbacks above.
                errorView.setVisibility(View.INVISIBLE);
                webView.loadUrl(url);
            }
        });
    }
}
