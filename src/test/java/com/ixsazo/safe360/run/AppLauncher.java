/*
 * Command-line entry point that runs LauncherSession.run as a single JUnit test and turns the
 * outcome into the exit status: 0 when it passed, 1 otherwise, with each failure's trace on
 * stderr.
 */
package com.ixsazo.safe360.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: boots Robolectric outside Surefire and runs the manifest's launcher activity.
 *
 * <p>Robolectric only runs inside its JUnit runner (it builds the sandbox class loader), so this
 * main() hands one "test", {@link LauncherSession}, to JUnitCore. Arguments form a script of
 * commands separated by ';' (see {@link LauncherSession}); "-" reads commands from stdin.
 */
public final class AppLauncher {
    private AppLauncher() {}

    public static void main(String[] args) {
        // Set only when absent, so a value given with -D still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) {
            // Joining with spaces keeps the ';' separators, so "a b; c" arrives as two commands.
            System.setProperty(LauncherSession.SCRIPT_PROPERTY, String.join(" ", args));
        }
        HostCrashHandler.install();
        Result result = new JUnitCore().run(Request.method(LauncherSession.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // System.exit ends the JVM even if threads the app started are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
