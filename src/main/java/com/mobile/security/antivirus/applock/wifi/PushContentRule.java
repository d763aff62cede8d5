/*
 * EmptyContentPlacement constructed with the string "PushContent"; every behaviour is inherited
 * unchanged.
 */
package com.mobile.security.antivirus.applock.wifi;

public class PushContentRule extends EmptyContentPlacement {
    public PushContentRule() {
        super("PushContent");
    }
}
