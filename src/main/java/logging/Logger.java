/*
 * Static wrappers that forward each message or throwable straight to Timber at a fixed priority,
 * so what is kept or reported depends only on which trees are planted. The throwable-only calls
 * log, logError, logException, exception, report and error all log at error level alike.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log facade. Messages go to the planted Timber trees, so the crash-reporting trees
 * planted at start-up receive the errors and reports too.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Sets a one-shot tag that Timber applies to the next log call made on the calling thread.
     */
    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    /**
     * The args are handed to Timber, which formats the message with them the way String.format
     * does.
     */
    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Logs at debug level, the same as debug(String), not at error level like its Throwable
     * overload.
     */
    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    /**
     * Both warn overloads that take a throwable make the same Timber call; only the argument order
     * differs.
     */
    public static void warn(String message, Throwable throwable) {
        Timber.w(throwable, message);
    }

    public static void warn(Throwable throwable, String message) {
        Timber.w(throwable, message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void error(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void exception(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void report(Throwable throwable) {
        Timber.e(throwable);
    }
}
