/*
 * Stand-in for the HS device framework's app filter (com.ihs.device.common), which no registry
 * serves: which installed apps a scan leaves out (system apps unless included, and a set of
 * packages).
 */
package com.ihs.device.common;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public class HSAppFilter {
    private final boolean includeSystemApps;
    private final Set<String> excludedPackages = new HashSet<>();

    public HSAppFilter(boolean includeSystemApps) {
        this.includeSystemApps = includeSystemApps;
    }

    public HSAppFilter exclude(String packageName) {
        if (packageName != null) {
            excludedPackages.add(packageName);
        }
        return this;
    }

    /** Adds a custom rule; the rules this app builds add nothing beyond the filter itself. */
    public HSAppFilter a(CustomFilterAndRule rule) {
        return this;
    }

    public boolean isExcluded(ApplicationInfo info) {
        if (excludedPackages.contains(info.packageName)) {
            return true;
        }
        return !includeSystemApps && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
    }

    public static class CustomFilterAndRule {
        public CustomFilterAndRule a() {
            return this;
        }

        public CustomFilterAndRule b() {
            return this;
        }
    }
}
