/*
 * Static logging facade in which every method except logException ends in an empty body, so those
 * calls do nothing, and logException alone reaches Crashlytics. The short and alternate names only
 * forward to a few core methods: info, debug, the two-argument error, the three-argument warn and
 * traceError, so behavior placed in those bodies reaches every alias.
 */
package com.zentafen.matchlocal.log;

import com.crashlytics.android.Crashlytics;

public final class AppLogger {

    public static void info(String tag, String message) {

    }

    public static void fine(String tag, String message) {

    }

    /**
     * The only method with an effect: hands the throwable to Crashlytics.
     */
    public static void logException (Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public static void logDebug (String tag, String s) {
        debug(tag, s);
    }

    public static void logError  (String tag, String s) {
        error(tag, s);
    }

    public static void debug(String tag, String message) {

    }

    public static void trace(String tag, String message) {

    }

    public static void traceError(String tag, String message, Throwable throwable) {

    }

    public static void verbose(String tag, String format, Object... args) {

    }


    public static void warn(String tag, String message, Throwable throwable) {

    }

    public static void error(String tag, String message) {

    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    /**
     * Passes a null throwable to the three-argument warn.
     */
    public static void w(String tag, String message) {
        warn(tag, message, null);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    /**
     * Routes to traceError, not to the two-argument error.
     */
    public static void e(String tag, String message, Throwable throwable) {
        traceError(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message, null);
    }

    public static void warning(String tag, String message) {
        warn(tag, message, null);
    }

    /**
     * Funnels into the three-argument overload with no throwable, as w, warning and logWarning do.
     */
    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        traceError(tag, message, throwable);
    }
}
