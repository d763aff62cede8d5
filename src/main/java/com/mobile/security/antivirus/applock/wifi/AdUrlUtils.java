package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

@Keep
public final class AdUrlUtils {
    /**
     * Adds the app instance id as the {@code fbs_aeid} query parameter when this is enabled and
     * the URI has no such parameter yet.
     *
     * @param uri     Original URI.
     * @param context Android context.
     * @return URI with the id appended, or the original URI.
     */
    public static Uri appendAdIdToUri(Uri uri, Context context) {
        // A fbs_aeid parameter that is present but empty counts as missing, so a second fbs_aeid
        // is added next to it. Uri.getQueryParameter throws for opaque URIs, so uri must be
        // hierarchical.
        if (AdServices.analyticsHelper().zzx(context) && TextUtils.isEmpty(uri.getQueryParameter("fbs_aeid"))) {
            String adIdApp = AdServices.analyticsHelper().zzab(context);
            uri = appendQueryParam(uri.toString(), "fbs_aeid", adIdApp);
            // This runs only after the id has been added, and receives the same id that went into
            // the URI.
            AdServices.analyticsHelper().zze(context, adIdApp);
        }
        return uri;
    }

    /**
     * Returns a {@link Uri} built from the given URI string plus one query parameter. The parameter
     * is inserted before an existing {@code adurl} parameter, or appended when there is none.
     *
     * @param uriString      the original uri string.
     * @param queryParameter the name of the query param.
     * @param value          the value of the query param.
     * @return The new Uri composed from the old Uri plus the query parameter.
     */
    private static Uri appendQueryParam(String uriString, String queryParameter, String value) {
        // find where the adurl parameter starts.
        int qindex = uriString.indexOf("&" + "adurl");
        // "&adurl" is searched first, and "?adurl" only if it is absent. Either way qindex points
        // at the separator character before adurl.
        if (qindex == -1) {
            qindex = uriString.indexOf("?" + "adurl");
        }
        Uri uri;
        if (qindex != -1) {
            // add the param before the ad url parameters when it exists.
            uri = Uri.parse(new StringBuilder(uriString.substring(0, qindex + 1))
                .append(queryParameter)
                .append("=")
                .append(value)
                .append("&")
                .append(uriString.substring(qindex + 1))
                .toString());
        } else {
            // append when there is no adurl parameter.
            uri = Uri.parse(uriString).buildUpon().appendQueryParameter(queryParameter, value).build();
        }
        return uri;
    }

    /**
     * Puts the app instance id into the URL, either in place of the configured macro or as the
     * {@code fbs_aeid} parameter.
     *
     * @param url     URL to attach the id to.
     * @param context Application context.
     * @return URL with the id attached, or the original URL.
     */
    public static String attachAdIdToUrl(String url, Context context) {
        // Nothing changes for a null or empty url, or when zzs(context) is false.
        if (AdServices.analyticsHelper().zzs(context) && !TextUtils.isEmpty(url)) {
            String adIdApp = AdServices.analyticsHelper().zzab(context);
            // The URL is left as is when zzab gives no id.
            if (adIdApp != null) {
                if (zzkb.zzik().zzd(zznk.zzaxr)) {
                    String macroName = zzkb.zzik().zzd(zznk.zzaxs);
                    // String.replace swaps every occurrence of the macro. A URL without the macro
                    // is returned unchanged.
                    if (url.contains(macroName)) {
                        // zzcx is checked before zzcy. Each branch records the id (zze or zzf)
                        // before rewriting the URL. A URL that matches neither is left unchanged
                        // and nothing is recorded.
                        if (AdServices.adUtils().zzcx(url)) {
                            AdServices.analyticsHelper().zze(context, adIdApp);
                            url = url.replace(macroName, adIdApp);
                        } else if (AdServices.adUtils().zzcy(url)) {
                            AdServices.analyticsHelper().zzf(context, adIdApp);
                            url = url.replace(macroName, adIdApp);
                        }
                    }
                } else {
                    // This is a substring test on the whole URL, so "fbs_aeid" anywhere (path,
                    // value or another parameter) stops the append.
                    if (!url.contains("fbs_aeid")) {
                        if (AdServices.adUtils().zzcx(url)) {
                            AdServices.analyticsHelper().zze(context, adIdApp);
                            url = appendQueryParam(url, "fbs_aeid", adIdApp).toString();
                        } else if (AdServices.adUtils().zzcy(url)) {
                            AdServices.analyticsHelper().zzf(context, adIdApp);
                            url = appendQueryParam(url, "fbs_aeid", adIdApp).toString();
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Puts the app instance id into the URL, either in place of the configured macro or as the
     * {@code fbs_aeid} parameter. If there is no id, the original URL is kept.
     *
     * @param url     URL in question.
     * @param context Application context.
     * @return URL with the id inserted, or the unmodified original URL.
     */
    public static String replaceAdIdInUrl(String url, Context context) {
        if (AdServices.analyticsHelper().zzs(context) && !TextUtils.isEmpty(url)) {
            String adIdApp = AdServices.analyticsHelper().zzab(context);
            // Unlike attachAdIdToUrl, this accepts only URLs that pass zzcy and records nothing
            // through zze or zzf.
            if (adIdApp != null && AdServices.adUtils().zzcy(url)) {
                if (zzkb.zzik().zzd(zznk.zzaxr)) {
                    String macroName = zzkb.zzik().zzd(zznk.zzaxs);
                    if (url.contains(macroName)) {
                        url = url.replace(macroName, adIdApp);
                    }
                } else {
                    if (!url.contains("fbs_aeid")) {
                        url = appendQueryParam(url, "fbs_aeid", adIdApp).toString();
                    }
                }
            }
        }
        return url;
    }
}
