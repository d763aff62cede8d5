package com.bridazo.test.module.appprotect;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.module.appprotect.intruderselfie.IntruderSelfieActivity;
import com.ihs.app.framework.HSApplication;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.PackageChangeWatcher;
import com.mobile.security.antivirus.applock.wifi.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lock over a locked app. While app lock is on, a locked app that comes to the front gets this
 * screen, which asks for the PIN: the right one lets the app through until it leaves the front, a
 * wrong one keeps it locked and takes an intruder selfie with the front camera.
 */
public class AppLockActivity extends ExternalAppCompatActivity {

    private static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";

    private static boolean watching;

    /** Watches the app in front; the application calls this in the main process. */
    public static synchronized void startWatching() {
        if (watching) {
            return;
        }
        watching = true;
        PackageChangeWatcher.getInstance().addListener(new PackageChangeWatcher.PackageChangeListener() {
            @Override
            public void onChanged(String packageName) {
                if (packageName.equals(AppLockProvider.getTemporaryUnlockPackage())) {
                    return;
                }
                AppLockProvider.setTemporaryUnlockPackage(null);
                if (AppLockProvider.isAppLockEnabled() && AppLockProvider.isAppLocked(packageName)
                        && !AppLockProvider.isLockIgnored(packageName)) {
                    Context context = HSApplication.c();
                    context.startActivity(new Intent(context, AppLockActivity.class)
                            .putExtra(EXTRA_PACKAGE_NAME, packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_lock_activity_guide);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.f_lock_title);
        findViewById(R.id.f_lock_confirm).setVisibility(View.GONE);
        showLockedApp();
        final EditText passwordEdit = (EditText) findViewById(R.id.f_lock_password);
        Button button = (Button) findViewById(R.id.f_lock_button);
        button.setText(R.string.f_lock_unlock_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLockProvider.checkPassword(passwordEdit.getText().toString())) {
                    AppLockProvider.setTemporaryUnlockPackage(getIntent().getStringExtra(EXTRA_PACKAGE_NAME));
                    finish();
                } else {
                    passwordEdit.setText("");
                    Toast.makeText(AppLockActivity.this, R.string.f_lock_wrong_pin, Toast.LENGTH_SHORT).show();
                    takeIntruderSelfie();
                }
            }
        });
    }

    /** Another locked app came to the front while this screen was up: the screen is for that app now. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showLockedApp();
    }

    private void showLockedApp() {
        ((TextView) findViewById(R.id.f_lock_description)).setText(getString(R.string.f_lock_unlock,
                AppNameResolver.getInstance().resolveName(getIntent().getStringExtra(EXTRA_PACKAGE_NAME))));
    }

    /** Back leaves the locked app for the home screen. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /** A photo from the front camera into the intruder selfie folder; none without a camera or its permission. */
    private void takeIntruderSelfie() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    Camera camera = Camera.open(id);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            camera.release();
                            File dir = IntruderSelfieActivity.getSelfieDir(AppLockActivity.this);
                            dir.mkdirs();
                            try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
                                out.write(data);
                            } catch (Exception e) {
                                Logger.error("AppLockActivity", "selfie not saved: " + e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.error("AppLockActivity", "front camera failed: " + e);
                }
                return;
            }
        }
    }
}
