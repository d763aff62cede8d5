/*
 * IneligiblePromotion constructed with the string "Promote"; it adds no behaviour of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class PromoteHandler extends IneligiblePromotion {
    public PromoteHandler() {
        super("Promote");
    }
}
