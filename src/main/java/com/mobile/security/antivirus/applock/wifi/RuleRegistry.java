package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The content rules and content creators of the main process, in registration order.
 */
public class RuleRegistry {

    private static final RuleRegistry INSTANCE = new RuleRegistry();

    private final List<ContentRule> rules = new ArrayList<>();
    private final List<ContentCreator> creators = new ArrayList<>();

    public static RuleRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ContentRule rule) {
        rules.add(rule);
    }

    public synchronized void register(ContentCreator creator) {
        creators.add(creator);
    }

    /** The screen turned off: each rule, in registration order, shows what it has for that. */
    public void onScreenOff(Context context) {
        List<ContentRule> copy;
        synchronized (this) {
            copy = new ArrayList<>(rules);
        }
        for (ContentRule rule : copy) {
            rule.onScreenOff(context);
        }
    }

    /**
     * Loads the content of a slot whose clicks are reported on clickUri: the creators, then the
     * rules, each in registration order, are asked, and the first available one creates the
     * content. The listener gets null when none is available.
     */
    public void loadContent(String clickUri, PromotionManager.PromotionLoadListener listener) {
        List<ContentCreator> creatorsCopy;
        List<ContentRule> rulesCopy;
        synchronized (this) {
            creatorsCopy = new ArrayList<>(creators);
            rulesCopy = new ArrayList<>(rules);
        }
        askNext(creatorsCopy.iterator(), rulesCopy.iterator(), clickUri, listener);
    }

    private void askNext(final Iterator<ContentCreator> creatorIterator, final Iterator<ContentRule> ruleIterator,
                         final String clickUri, final PromotionManager.PromotionLoadListener listener) {
        if (creatorIterator.hasNext()) {
            final ContentCreator creator = creatorIterator.next();
            creator.checkValidity(new ContentRequestManager.ContentRequestCallback() {
                @Override
                public void onResult(boolean available) {
                    if (available) {
                        listener.onLoaded(creator.createContent(clickUri));
                    } else {
                        askNext(creatorIterator, ruleIterator, clickUri, listener);
                    }
                }
            });
        } else if (ruleIterator.hasNext()) {
            final ContentRule rule = ruleIterator.next();
            rule.check(new ContentRequestManager.ContentRequestCallback() {
                @Override
                public void onResult(boolean available) {
                    if (available) {
                        listener.onLoaded(rule.createContent(clickUri));
                    } else {
                        askNext(creatorIterator, ruleIterator, clickUri, listener);
                    }
                }
            });
        } else {
            listener.onLoaded(null);
        }
    }
}
