/*
 * Content placement named "Notification"; all behaviour comes from EmptyContentPlacement.
 */
package com.mobile.security.antivirus.applock.wifi;

public class NotificationRule extends EmptyContentPlacement {
    public NotificationRule() {
        super("Notification");
    }
}
