/*
 * Promotes a separate app through a pendant, an alert and its store page. shouldShowPendant
 * combines PromotePrefs state, a config switch, an install check and session arithmetic.
 * showPendantAlert counts every showing in PromotePrefs. A download click sets a flag that makes
 * isAlertCountUnderLimit false from then on. openStorePage sends a URL-encoded referrer that
 * carries the source tag.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;

public class CrossPromotion {
    /**
     * sourceString is appended as the promoteType value; the whole referrer is encoded once below.
     */
    public static void openStorePage(Context context, String sourceString) {
        StringBuilder sb = new StringBuilder();
        sb.append("packageName=com.mobile.security.antivirus.applock.wifi");
        sb.append("&versionName=1.6.8");
        String promoteTypeStr = "&promoteType=";
        promoteTypeStr += sourceString;
        sb.append(promoteTypeStr);
        sb.append("&internal=optimizer");

        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this intent.
        final Intent storeRedirectIntent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Tries the market scheme first. If starting that throws, for example when no store
            // app handles it, it retries with the web store URL and the same referrer.
            storeRedirectIntent.setData(Uri.parse("market://details?id=com.powertools.privacy" + "&referrer=" + Uri.encode(sb.toString())));
            context.startActivity(storeRedirectIntent);
        } catch (Exception e) {
            storeRedirectIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.powertools.privacy"+"&referrer=" + Uri.encode(sb.toString())));
            context.startActivity(storeRedirectIntent);
        }
    }

    public static void showPendantAlert(final HSAppCompatActivity activity) {
        // The count goes up before the dialog is built, so every call counts whether or not the
        // user acts.
        PromotePrefs.incrementPromoteAlertShowCount();
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.ic, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        activity.showDialog(dialog);

        view.findViewById(R.id.adm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PromotePrefs.setPromoteAlertDownloadClicked();
                openStorePage(activity, "Alert");
                Analytics.logEvent("CrossPromotion_Alert_Download_Clicked");
            }
        });

        view.findViewById(R.id.a__).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Analytics.logEvent("CrossPromotion_Alert_Shown");
    }

    public static boolean isPendantEnabled() {
        return ConfigReader.getBoolean(false, "Application", "Modules", "CrossPromotion","EnablePromotePendant");
    }
    public static boolean isPrivacyAppInstalled() {
        return AppNameResolver.getInstance().getApplicationInfo("com.powertools.privacy") != null;
    }

    /**
     * Every condition must hold: no unread article, the pendant enabled in config, the alert under
     * its limit, the promoted app not installed, and a current session that differs from the one
     * stored by setArticlePromoteSessionId.
     */
    public static boolean shouldShowPendant() {
        // 文章界面未显示过导流挂件 && 可以显示导流挂件 && 导流包未安装 && 导流弹窗显示次数在限制范围内,且未点击下载
        boolean shouldShow = !PromotePrefs.hasUnreadArticle() && isPendantEnabled() && isAlertCountUnderLimit() && !isPrivacyAppInstalled() && CrossPromoteSource.getSessionId() != PromotePrefs.getArticlePromoteSessionId();
        if (shouldShow) {
            int initialValue = ConfigReader.getInt(1, "Application", "Modules", "CrossPromotion", "Pendant", "InitialValue");
            int tolerance = ConfigReader.getInt(3, "Application", "Modules", "CrossPromotion", "Pendant", "Tolerance");
            // Only every tolerance-th session counted from initialValue passes. With the defaults
            // 1 and 3, sessions 1, 4 and 7 pass, while session 2 gives (2-1)%3 = 1 and fails. A
            // Tolerance of 0 throws ArithmeticException.
            shouldShow &= ((CrossPromoteSource.getSessionId() - initialValue) % tolerance == 0);
        }
        return shouldShow;
    }

    public static boolean isAlertCountUnderLimit() {
        int alertCountLimit = ConfigReader.getInt(5, "Application", "Modules", "CrossPromotion", "Pendant", "DisplayAlertCountLimit");
        // The limit is inclusive. With the default 5 the check still passes after five showings
        // and fails at the sixth. A recorded download click fails it whatever the count.
        return PromotePrefs.getPromoteAlertShowCount() <= alertCountLimit && !PromotePrefs.isPromoteAlertDownloadClicked();
    }
}
