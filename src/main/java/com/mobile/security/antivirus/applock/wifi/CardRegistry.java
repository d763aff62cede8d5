package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The external cards of the work process: content placements, promote pages and other-app-exit
 * handlers, each kind in registration order.
 */
public class CardRegistry {

    private static final CardRegistry INSTANCE = new CardRegistry();

    private final List<ContentPlacement> placements = new ArrayList<>();
    private final List<PromoteProvider> promoteProviders = new ArrayList<>();
    private final List<OtherAppExitHandler> exitHandlers = new ArrayList<>();

    public static CardRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ContentPlacement placement) {
        placements.add(placement);
    }

    public synchronized void register(PromoteProvider provider) {
        promoteProviders.add(provider);
    }

    public synchronized void register(OtherAppExitHandler handler) {
        exitHandlers.add(handler);
    }

    /**
     * After an unlock that showed no user-present module: the content placements are asked in
     * registration order and the first with valid content is shown.
     */
    public void onUserPresentDelayed() {
        List<ContentPlacement> copy;
        synchronized (this) {
            copy = new ArrayList<>(placements);
        }
        askNext(copy.iterator());
    }

    private void askNext(final Iterator<ContentPlacement> iterator) {
        if (!iterator.hasNext()) {
            return;
        }
        final ContentPlacement placement = iterator.next();
        placement.checkContent(new ContentPlacement.ContentValidityCallback() {
            @Override
            public void onResult(boolean valid) {
                if (valid) {
                    placement.onUserPresentDelayed();
                } else {
                    askNext(iterator);
                }
            }
        });
    }

    /**
     * Opens the first promote page, in registration order, that may replace the done page of
     * moduleName; answers false when there is none.
     */
    public boolean launchPromotePage(Activity activity, String moduleName, String origin, String toolbarTitle,
                                     CharSequence labelTitle, CharSequence labelSubtitle) {
        List<PromoteProvider> copy;
        synchronized (this) {
            copy = new ArrayList<>(promoteProviders);
        }
        for (PromoteProvider provider : copy) {
            if (provider.isEligible(moduleName)) {
                provider.createLauncher().launchPromotePage(activity, moduleName, origin, toolbarTitle, labelTitle, labelSubtitle);
                return true;
            }
        }
        return false;
    }
}
