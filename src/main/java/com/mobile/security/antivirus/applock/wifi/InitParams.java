package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;

/**
 * The parameters the analytics SDK is started with: app id and name, installer, whether
 * collection is on, and extra options.
 */
public class InitParams {
    String appId;
    String appName;
    String installerId;
    boolean collectionEnabled = true;
    Bundle extras;
}
