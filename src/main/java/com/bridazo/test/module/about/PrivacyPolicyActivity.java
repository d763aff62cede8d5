/*
 * Shows the privacy policy page in a WebView whose address comes from a string resource, with an
 * error view and a retry button. Either error callback makes the error view visible; retry hides
 * it and loads the same address again. Links inside the page load in the same WebView.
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

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.bridazo.test.HSAppCompatActivity;

public class PrivacyPolicyActivity extends HSAppCompatActivity {
    /**
     * Static, so the address is resolved once when the class is first loaded and shared by every
     * instance.
     */
    private static final String url = BitmapUtils.getString(R.string.a99);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(getString(R.string.k5));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View errorView = findViewById(R.id.am7);
        final WebView webView = (WebView) findViewById(R.id.b2e);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Software layer from KitKat on; TermsOfServiceActivity, which uses the same layout,
            // does not set it.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page is a local file of the app's assets, loaded without the cache. When it fails
        // to load, the error view appears.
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
                super.onReceivedError(view, request, error);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link and returning true keeps navigation inside this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

        final Button retryButton = (Button) findViewById(R.id.am6);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the error view's layout space while the page
                // reloads.
                errorView.setVisibility(View.INVISIBLE);
                webView.loadUrl(url);
            }
        });
    }

}
