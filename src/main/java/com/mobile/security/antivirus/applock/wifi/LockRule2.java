/*
 * An EmptyContentPlacement whose only addition is the name Lock2.
 */
package com.mobile.security.antivirus.applock.wifi;

public class LockRule2 extends EmptyContentPlacement {
    public LockRule2() {
        super("Lock2");
    }
}
