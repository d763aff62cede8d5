/*
 * Binder interface type for in-app purchase managers; it declares no methods of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;

public interface InAppPurchaseManager extends IInterface {
}
