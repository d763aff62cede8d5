package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the sections that the settings screen shows. Providers build fresh sections on every
 * call, so each screen gets its own row objects.
 */
public class SectionRegistry {
    public interface SectionProvider {
        List<SettingSection> getSections();
    }

    private static final SectionRegistry instance = new SectionRegistry();
    private final List<SectionProvider> providers = new ArrayList<>();

    public static SectionRegistry getInstance() {
        return instance;
    }

    public synchronized void register(SectionProvider provider) {
        providers.add(provider);
    }

    public synchronized List<SettingSection> getSections() {
        List<SettingSection> sections = new ArrayList<>();
        for (SectionProvider provider : providers) {
            sections.addAll(provider.getSections());
        }
        return sections;
    }
}
