package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The bottom sheet of the alert after a call, on a transparent window over the caller's screen.
 */
public class CallAlertDialog extends BottomSheetDialog {

    public CallAlertDialog(Context context) {
        super(context, R.style.i7_call_alert_sheet);
    }
}
