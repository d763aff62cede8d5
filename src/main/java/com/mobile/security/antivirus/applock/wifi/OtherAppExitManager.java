/*
 * Watches foreground package changes and, when a package in DimenUtils.getLauncherPackages follows
 * another app, offers that app's name to the registered exit handlers. Handlers are tried one at a
 * time in the order produced from the priorities table. Each answers through a callback; the first
 * that reports content is shown, and the rest are not asked. Nothing is dispatched while
 * CrossPromoteSource reports external content disabled.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OtherAppExitManager {
    /**
     * Integer values keyed by string, handed to the registry's sort on every dispatch; a handler's
     * place in the chain comes from this table.
     */
    private static Map<String, Integer> priorities = new HashMap<String, Integer>() {{
        put("JunkExternalSpecificJunkFound", 200);
        put("AppLockExternal", 300);
        put("SecurityExternalBrowsingHistory", 100);
        put("ExternalPrivateMessage", 1000);
        put("SafeBox", 1001);
        put("AppBackToLauncherTip", 201);
    }};

    private String lastPackageName;

    private HandlerRegistry<OtherAppExitHandler> handlers = new HandlerRegistry<>();

    private static class SingletonHolder {
        private static final OtherAppExitManager instance = new OtherAppExitManager();
    }

    private OtherAppExitManager() {
        registerPackageListener();
    }

    public static OtherAppExitManager getInstance() {
        return SingletonHolder.instance;
    }

    private void dispatch(String packageName) {
        if (!CrossPromoteSource.isExternalContentDisabled()) {
            dispatchTo(handlers.sortByPriority(priorities).items.iterator(), packageName);
        }
    }

    // Asks each handler in turn until one has content to show
    private void dispatchTo(final Iterator<OtherAppExitHandler> iterator, final String packageName) {
        if (iterator.hasNext()) {
            final OtherAppExitHandler handler = iterator.next();
            handler.requestPlacement(packageName, new OtherAppExitHandler.ExitCheckCallback() {
                @Override
                public void onResult(final boolean result) {
                    // The answer may arrive on any thread, so both showing and asking the next
                    // handler are posted to the main thread. Each step therefore also starts on a
                    // fresh stack instead of nesting inside the previous callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                handler.show();
                            } else {
                                dispatchTo(iterator, packageName);
                            }
                        }
                    });

                }
            });
        }
    }

    private void registerPackageListener() {
        PackageChangeWatcher.getInstance().addListener(new PackageChangeWatcher.PackageChangeListener() {
            @Override
            public void onChanged(String packageName) {
                Logger.debug("OtherAppExitManager", "onChanged packageName = " + packageName);

                // Example: the last package is some other app and a launcher package arrives, so
                // that app's name is dispatched and lastPackageName is left as it was. If the last
                // package was this app's own or null, the new package is stored instead and
                // nothing is dispatched.
                if (lastPackageName != null && !lastPackageName.equals(HSApplication.c().getPackageName())
                        && DimenUtils.getLauncherPackages().contains(packageName)) {
                    dispatch(lastPackageName);
                } else {
                    lastPackageName = packageName;
                }
            }
        });
    }

    public void addHandler(OtherAppExitHandler handler) {
        handlers.add(handler);
    }
}
