/*
 * Placement handler named "SecurityReport". It reports false at the first failed check: the
 * notification is disabled, ClipboardUtils is unavailable, or external content is blocked. When
 * all three pass, it queues the trigger value as an app name and reports true.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SecurityReportHandler implements ToastPlacementHandler {

    @Override
    public String getName() {
        return "SecurityReport";
    }

    @Override
    public void check(String triggerValue, final PlacementListener.PlacementCallback callback) {

        if (!SecurityReportSettings.isNotificationEnabled()) {
            callback.onResult(false);
            return;
        }

        if (!ClipboardUtils.isAvailable()) {
            callback.onResult(false);
            return;
        }

        if (ExternalControlUtils.isExternalContentBlocked()) {
            callback.onResult(false);
            return;
        }

        // The trigger value is queued as an app name, and this also reposts the report
        // notification.
        PendingAppQueue.getInstance().addApp(triggerValue);
        callback.onResult(true);
    }
}
