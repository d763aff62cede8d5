/*
 * Turns each kind of scan finding into a list of files and queues that list for deletion. The
 * clean calls return at once, before any file is gone. Batches run one after another in the order
 * they were queued, so the order in which JunkCleanUtils.runClean calls these methods is the order
 * of deletion.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deletes the junk a scan found. Deletion runs on one worker thread, in the order asked.
 */
public class JunkCleaner {
    /**
     * A single thread, so two batches never run at the same time and each keeps its place in the
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void cleanSystemJunks(List<File> junks) {
        // Copied so that later changes to the caller's list cannot reach the queued batch.
        delete(new ArrayList<>(junks));
    }

    public static void cleanCacheJunks(List<HSAppJunkCache> junks) {
        cleanAppJunks(junks);
    }

    public static void cleanResidualJunks(List<HSAppJunkCache> junks) {
        cleanAppJunks(junks);
    }

    public static void cleanApkJunks(List<HSCommonFileCache> junks) {
        List<File> files = new ArrayList<>();
        for (HSCommonFileCache junk : junks) {
            files.add(new File(junk.getPath()));
        }
        delete(files);
    }

    private static void cleanAppJunks(List<HSAppJunkCache> junks) {
        List<File> files = new ArrayList<>();
        for (HSAppJunkCache junk : junks) {
            files.add(new File(junk.getPath()));
        }
        delete(files);
    }

    private static void delete(final List<File> files) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        });
    }

    /**
     * Children are deleted first because File.delete fails on a folder that still has contents.
     * listFiles gives null for a plain file, which ends the recursion.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
