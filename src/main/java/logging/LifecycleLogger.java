package logging;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's static logging facade. The same helper is named from several one-word packages
 * (util, support, ...); those classes extend this one, so every name logs the same way.
 */
public class LifecycleLogger {

    private static final String TAG = "LifecycleLogger";

    protected LifecycleLogger() {
    }

    public static void log(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void log(int priority, Object... args) {
        print(priority, args);
    }

    /** Priority, a nesting level of the trace, then the values (the level is not printed). */
    public static void log(int priority, int level, Object... args) {
        print(priority, args);
    }

    public static void d(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logDebug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void v(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void logInfo(Object... args) {
        print(Log.INFO, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    public static void logError(Object... args) {
        print(Log.ERROR, args);
    }

    public static void logMessage(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logLifecycle(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logEvent(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logIntent(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logValues(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logArgs(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logSelection(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logTransition(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void record(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void reportEvent(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void trace(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void 출력(Object... args) {
        print(Log.DEBUG, args);
    }

    private static void print(int priority, Object[] args) {
        StringBuilder message = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (message.length() > 0) message.append(' ');
                if (arg instanceof Throwable) {
                    message.append(Log.getStackTraceString((Throwable) arg));
                } else if (arg instanceof Object[]) {
                    message.append(Arrays.deepToString((Object[]) arg));
                } else {
                    message.append(arg);
                }
            }
        }
        Log.println(priority, TAG, message.toString());
    }
}
