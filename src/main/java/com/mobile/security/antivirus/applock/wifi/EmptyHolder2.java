/*
 * Final class with only a public no-argument constructor and no state.
 */
package com.mobile.security.antivirus.applock.wifi;

@AdsComponent
public final class EmptyHolder2 {

    public EmptyHolder2() {
    }
}
