/*
 * An EmptyContentPlacement whose only addition is the name Lock3.
 */
package com.mobile.security.antivirus.applock.wifi;

public class LockRule3 extends EmptyContentPlacement {
    public LockRule3() {
        super("Lock3");
    }
}
