/*
 * Every method forwards to a LogUtil level, so LogUtil's enabled switch governs all of them. d,
 * debug, logDebug and log go to debug; i, info and logInfo go to info; w and warn go to warn.
 * error, errorWithCause, debugError and printException go to error, and the last three pass the
 * throwable along.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * Other names of LogUtil's levels.
 */
public class LogUtil2 {

    public static void d(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        LogUtil.debug(tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    /**
     * Verbose text is written at debug level because it goes to LogUtil.debug.
     */
    public static void verbose(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        LogUtil.info(tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        LogUtil.error(tag, msg, tr);
    }

    public static void debugError(String tag, String msg, Throwable tr) {
        LogUtil.error(tag, msg, tr);
    }

    public static void printException(String tag, String msg, Throwable tr) {
        LogUtil.error(tag, msg, tr);
    }
}
