package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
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
}
