/*
 * Holds configuration copied from an optional InitParams at construction; with a null InitParams,
 * every field but appContext and collectionEnabled stays null, and collectionEnabled keeps its
 * default of true.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

public final class AnalyticsConfig {
    final Context appContext;
    String appId;
    String appInstallerId;
    String appName;
    Boolean dataCollectionDefault;
    boolean collectionEnabled = true;

    public AnalyticsConfig(Context context, InitParams parse) {
        NullChecks.requireNonNull(context);
        // Stores the application context of the given context, not the context itself, after
        // checking both with requireNonNull.
        Context applicationContext = context.getApplicationContext();
        NullChecks.requireNonNull(applicationContext);
        this.appContext = applicationContext;
        if (parse != null) {
            this.appId = parse.appId;
            this.appName = parse.appName;
            this.appInstallerId = parse.installerId;
            this.collectionEnabled = parse.collectionEnabled;
            if (parse.extras != null) {
                // Only set when extras are present, with true passed as the fallback for the key;
                // without extras this field stays null.
                this.dataCollectionDefault = Boolean.valueOf(parse.extras.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
