/*
 * Invites the user to turn on the call assistant from a full-screen page with a flashing action
 * button. onCreate finds the views and calls bindContent, which fills the texts and wires the
 * button; onNewIntent rebinds. If the required permissions are already held, the button enables
 * the feature at once; otherwise it requests them with code 1 or, when earlier requests were
 * recorded and no rationale is due, opens the app's system settings page.
 * onRequestPermissionsResult re-checks the permissions, and on success enables the feature and
 * sends an in-app broadcast. The page finishes on stop, on the close view, and after any
 * permission result, while the back key does nothing.
 */
package com.bridazo.test.module.callassistant.callidlealert;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.security.antivirus.applock.wifi.AppLockGuard;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.CallAssistantHelper;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.PermissionUtils;
import com.mobile.security.antivirus.applock.wifi.PromptManager;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.view.FlashButton;

public class CallIdlePromoteActivity extends ExternalAppCompatActivity {

    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;

    private FlashButton actionButton;
    private ImageView bannerView;

    @Override
    protected int getThemeRes() {
        return R.style.o3;
    }

    /**
     * Left empty so the back key cannot close the page; only the close view or the actions end it.
     */
    @Override
    public void onBackPressed() {

    }

    protected void applyTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hz);
        this.applyTranslucentStatusBar();
        this.iconView = (ImageView) this.findViewById(R.id.aqt);
        this.titleView = (TextView) this.findViewById(R.id.aey);
        this.descriptionView = (TextView) this.findViewById(R.id.aty);
        this.actionButton = (FlashButton) this.findViewById(R.id.pv);
        // Flashes 10 times; onDestroy stops it.
        this.actionButton.setRepeatCount(10);
        this.actionButton.startFlash();
        this.bannerView = (ImageView) this.findViewById(R.id.a_6);
        // VectorDrawableCompat.create may return null, so the tint and image are applied only when
        // a drawable exists.
        final Drawable create = VectorDrawableCompat.create(this.getResources(), R.drawable.x8, null);
        if (create != null) {
            create.setColorFilter(ColorUtils.getColor(this, R.color.kq), PorterDuff.Mode.SRC_ATOP);
            this.bannerView.setImageDrawable(create);
        }
        this.findViewById(R.id.a_7).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                CallIdlePromoteActivity.this.finish();
            }
        });
        this.bindContent();
    }

    @Override
    protected void onDestroy() {
        this.actionButton.stopFlash();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.bindContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses a fade instead of the default transition when the page goes away.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Code 1 is the one both requestPermissions calls in bindContent use; any other code just
     * finishes. The grant array is not read; hasRequiredPermissions decides instead.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            default: {
                this.finish();
                break;
            }
            case 1: {
                if (CallAssistant.hasRequiredPermissions()) {
                    Toast.makeText(this.getApplicationContext(), R.string.xi, Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent("CALL_PERMISSION_RECEIVER_ACTION");
                    // setPackage limits the broadcast to receivers in this app.
                    intent.setPackage(this.getPackageName());
                    this.sendBroadcast(intent);
                    SettingProvider.setCallAssistantEnabled(this, true);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any move to the background, such as opening system settings, ends the page.
        this.finish();
    }

    private void bindContent() {
        this.bannerView.setVisibility(View.VISIBLE);
        final StringBuilder sb = new StringBuilder();
        // When the extra hint applies, it comes first with a line break before the title, giving
        // "hint\ntitle".
        if (CallAssistant.needsExtraHint()) {
            sb.append(this.getResources().getString(R.string.xq));
            sb.append("\n");
        }
        sb.append(this.getResources().getString(R.string.xn));
        this.titleView.setText(sb.toString());
        this.descriptionView.setText(R.string.xr);
        // The extra text is set only on API 23 and later, where permissions are granted at
        // runtime.
        if (Build.VERSION.SDK_INT >= 23) {
            final String string = this.getString(R.string.a8q) + "\n" + this.getString(R.string.zg);
            ((TextView) this.findViewById(R.id.a2u)).setText(string);
        }
        this.iconView.setImageDrawable(VectorDrawableCompat.create(this.getResources(), R.drawable.r9, null));
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                Analytics.logEvent("CallAss_Spread_Button_Clicked", new String[]{"SceneType", "Call", "AlertType", "Syn", "osversion", String.valueOf(Build.VERSION.SDK_INT)});

                if (!CallAssistant.hasRequiredPermissions()) {
                    // True if any of three permissions warrants a rationale; GET_ACCOUNTS is
                    // requested below but not checked here.
                    final boolean shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(CallIdlePromoteActivity.this, "android.permission.READ_PHONE_STATE") || PermissionUtils.shouldShowRequestPermissionRationale(CallIdlePromoteActivity.this, "android.permission.READ_CONTACTS") || PermissionUtils.shouldShowRequestPermissionRationale(CallIdlePromoteActivity.this, "android.permission.CALL_PHONE");
                    Logger.d("CallIdlePromoteActivity", "shouldRationale " + shouldShowRationale);
                    Logger.d("CallIdlePromoteActivity", "!hasRequest " + (!AppLockGuard.isPermissionRequested(1006) || !AppLockGuard.isPermissionRequested(1007)));
                    // Android reports no rationale both before the first request and after a
                    // permanent denial, so ids 1006 and 1007 record earlier requests to tell the
                    // two apart: never asked leads to a request, asked before with no rationale
                    // leads to the settings page.
                    if (shouldShowRationale) {
                        PermissionUtils.requestPermissions(CallIdlePromoteActivity.this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.CALL_PHONE"}, 1);
                        AppLockGuard.markPermissionRequested(1006);
                        AppLockGuard.markPermissionRequested(1007);
                    } else if (AppLockGuard.isPermissionRequested(1006) && AppLockGuard.isPermissionRequested(1007)) {
                        // Permissions were asked before and denied for good: send the user to the app's settings page.
                        AppLockProvider.setTemporaryUnlockPackage("com.android.settings");
                        PromptManager.getInstance().show(CallIdlePromoteActivity.this, 1006);
                        final Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", CallIdlePromoteActivity.this.getPackageName(), null));
                        CallIdlePromoteActivity.this.startActivity(intent);
                        CallIdlePromoteActivity.this.finish();
                    } else {
                        PermissionUtils.requestPermissions(CallIdlePromoteActivity.this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.CALL_PHONE"}, 1);
                        AppLockGuard.markPermissionRequested(1006);
                        AppLockGuard.markPermissionRequested(1007);
                    }
                } else {
                    // Permissions already held: the feature is enabled straight away, the same
                    // result as the successful permission callback.
                    Toast.makeText(CallIdlePromoteActivity.this.getApplicationContext(), R.string.xi, Toast.LENGTH_SHORT).show();
                    SettingProvider.setCallAssistantEnabled(CallIdlePromoteActivity.this, true);
                    CallIdlePromoteActivity.this.finish();
                }
            }
        });
        // Runs on every bind, so a rebind from onNewIntent is recorded again.
        CallAssistantHelper.recordPromoteViewed();
        CallAssistantHelper.updatePromoteState();
        Analytics.logEvent("CallAss_Spread_Viewed", new String[]{"SceneType", "Call", "AlertType", "Syn", "osversion", String.valueOf(Build.VERSION.SDK_INT)});

        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


}
