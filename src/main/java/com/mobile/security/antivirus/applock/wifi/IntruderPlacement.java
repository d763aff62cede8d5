/*
 * A lazily created singleton that holds a registry of PlacementFactory objects, ordered by a
 * priority read from a config path. Callers register factories with addFactory.
 * createValidContent2 then asks the registry for a valid factory and builds its content, or
 * returns null when none qualifies.
 */
package com.mobile.security.antivirus.applock.wifi;

public class IntruderPlacement {
    private static volatile IntruderPlacement instance = null;

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static IntruderPlacement getInstance() {
        if (instance == null) {
            synchronized (IntruderPlacement.class) {
                if (instance == null)
                    instance = new IntruderPlacement();
            }
        }
        return instance;
    }

    private IntruderPlacement() {
        factories = new PlacementRegistry<>("Application", "ContentRecommendRule", "PlacementsA", "IntruderSelfie", "Priority");
    }

    private PlacementRegistry<PlacementFactory> factories;

    public void addFactory(PlacementFactory factory) {
        factories.register(factory);
    }

    /**
     * 获取满足条件的模块
     */
    public PlacementContent createValidContent2() {
        Logger.log("RR_PLACEMENT", "IntruderPlacement createValidContent()");
        PlacementFactory factory = factories.getValidRule();

        final PlacementContent content;
        // Null from getValidRule means no registered factory qualifies right now, and the caller
        // receives null content.
        if (factory == null) {
            Logger.log("RR_PLACEMENT", "IntruderPlacement createValidContent() The factory is null, Return!");
            content = null;
        } else {
            final String moduleName = factory.getName();
            Logger.log("RR_PLACEMENT", "IntruderPlacement createValidContent(), moduleName = " + moduleName);
            content = factory.createContent();
        }
        return content;
    }
}
