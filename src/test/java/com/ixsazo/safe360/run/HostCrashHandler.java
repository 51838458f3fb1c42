/*
 * Installs one default uncaught-exception handler that prints the crashing thread's name and stack
 * trace, either at the start of a JUnit run or directly from AppLauncher.
 */
package com.ixsazo.safe360.run;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the JVM the default uncaught-exception handler a device always has (it logs the crash).
 * App.onCreate starts Bugly, which chains to the handler it finds; with none it would end the whole
 * JVM on any uncaught exception in any thread. Surefire installs this listener before the tests;
 * AppLauncher calls {@link #install()} itself.
 */
public class HostCrashHandler extends RunListener {

    public static void install() {
        // Only when none is set, so an earlier handler is kept and a second call adds nothing.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("FATAL EXCEPTION in thread " + thread.getName());
                e.printStackTrace();
            });
        }
    }

    @Override
    public void testRunStarted(Description description) {
        install();
    }
}
