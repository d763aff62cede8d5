/*
 * Stand-in for the HS device framework's app junk record (com.ihs.device.clean.junk.cache...),
 * which no registry serves: a folder of junk that belongs to a package, and its size in bytes.
 */
package com.ihs.device.clean.junk.cache.app.nonsys.junk;

public class HSAppJunkCache {
    private final String packageName;
    private final String path;
    private final long size;

    public HSAppJunkCache(String packageName, String path, long size) {
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
