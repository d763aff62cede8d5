package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads the launcher icon of an app, given its package name, into an ImageView off the main
 * thread. Unknown packages (and "") get the system's default app icon. When a recycled view is
 * bound to another package before a load ends, the late icon is dropped.
 */
public class ImageLoader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String packageName;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /** Icons are set without a fade in any case. */
    public ImageLoader dontAnimate() {
        return this;
    }

    public void into(final ImageView imageView) {
        final String target = packageName;
        imageView.setTag(R.id.image_loader_package, target);
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                Drawable icon;
                try {
                    icon = pm.getApplicationIcon(target);
                } catch (PackageManager.NameNotFoundException e) {
                    icon = pm.getDefaultActivityIcon();
                }
                final Drawable result = icon;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target.equals(imageView.getTag(R.id.image_loader_package))) {
                            imageView.setImageDrawable(result);
                        }
                    }
                });
            }
        });
    }
}
