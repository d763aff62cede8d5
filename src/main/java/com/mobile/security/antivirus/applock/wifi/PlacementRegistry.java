package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The modules registered for one placement. The placement's config (a map of module name to
 * priority at the path given to the constructor) decides which modules are valid and which one
 * comes first; a module missing from the config is not valid.
 */
public class PlacementRegistry<T extends PlacementModule> {
    private static final PlacementRegistry<PlacementModule> DEFAULT = new PlacementRegistry<>(
            "Application", "ContentRecommendRule", "PlacementsA", "Default", "Priority");

    private final String[] configPath;
    private final List<T> modules = new ArrayList<>();

    public PlacementRegistry(String... configPath) {
        this.configPath = configPath;
    }

    /**
     * The registry of the default placement.
     */
    public static PlacementRegistry<PlacementModule> getInstance() {
        return DEFAULT;
    }

    public synchronized void register(T module) {
        modules.add(module);
    }

    private Map<?, ?> priorities() {
        Map<?, ?> map = null;
        try {
            map = ConfigReader.getMap(configPath);
        } catch (Exception e) {
            Logger.debug("RR_PLACEMENT", "PlacementRegistry no priorities: " + e);
        }
        return map;
    }

    /**
     * True when the placement's config lists the given name (e.g. "Ad").
     */
    public boolean isValid(String name) {
        Map<?, ?> map = priorities();
        return map != null && map.get(name) instanceof Number;
    }

    /**
     * The valid module with the highest priority, or null.
     */
    public synchronized T getValidRule() {
        Map<?, ?> map = priorities();
        T best = null;
        int bestPriority = Integer.MIN_VALUE;
        if (map != null) {
            for (T module : modules) {
                Object priority = map.get(module.getName());
                if (priority instanceof Number && (best == null || ((Number) priority).intValue() > bestPriority)) {
                    best = module;
                    bestPriority = ((Number) priority).intValue();
                }
            }
        }
        return best;
    }
}
