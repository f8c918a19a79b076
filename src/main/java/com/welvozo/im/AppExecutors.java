package com.welvozo.im;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors of the IM library: exService runs attachment downloads off the main thread.
 */
public class AppExecutors {

    private static final ExecutorService SERVICE = Executors.newFixedThreadPool(3);

    public Executor exService() {
        return SERVICE;
    }
}
