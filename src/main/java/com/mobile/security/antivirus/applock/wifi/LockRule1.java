/*
 * An EmptyContentPlacement whose only addition is the name Lock1.
 */
package com.mobile.security.antivirus.applock.wifi;

public class LockRule1 extends EmptyContentPlacement {
    public LockRule1() {
        super("Lock1");
    }
}
