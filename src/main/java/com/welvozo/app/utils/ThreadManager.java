package com.welvozo.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pools: one for downloads, one for other short work.
 */
public class ThreadManager {
    private static ExecutorService sDownloadPool;
    private static ExecutorService sNormalPool;

    public static synchronized ExecutorService getDownloadPool() {
        if (sDownloadPool == null) {
            sDownloadPool = Executors.newFixedThreadPool(3);
        }
        return sDownloadPool;
    }

    public static synchronized ExecutorService getNormalPool() {
        if (sNormalPool == null) {
            sNormalPool = Executors.newFixedThreadPool(3);
        }
        return sNormalPool;
    }
}
