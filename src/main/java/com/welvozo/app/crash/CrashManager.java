package com.welvozo.app.crash;

/**
 * Hands every uncaught exception to the installed ExceptionHandler (which reports it), then to
 * the handler that was in place before, so the crash itself goes on as usual.
 */
public class CrashManager {

    public interface ExceptionHandler {
        void handlerException(Thread t, Throwable thr);
    }

    private static Thread.UncaughtExceptionHandler sPrevious;
    private static boolean sInstalled;

    public static synchronized void install(final ExceptionHandler handler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler previous = sPrevious;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (handler != null) {
                try {
                    handler.handlerException(t, e);
                } catch (Throwable ignored) {
                }
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }

    public static synchronized void uninstall() {
        if (!sInstalled) {
            return;
        }
        sInstalled = false;
        Thread.setDefaultUncaughtExceptionHandler(sPrevious);
        sPrevious = null;
    }
}
