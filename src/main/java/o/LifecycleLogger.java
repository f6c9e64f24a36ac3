package o;

import android.util.Log;

/**
 * Debug trace of screen lifecycles and events. Each call writes its arguments, joined by spaces,
 * to the debug log; an Object[] argument is written element by element.
 */
public class LifecycleLogger {

	private static final String TAG = "Lifecycle";

	private LifecycleLogger() {
	}

	private static void write(int priority, Object... args) {
		StringBuilder sb = new StringBuilder();
		append(sb, args);
		Log.println(priority, TAG, sb.toString().trim());
	}

	private static void append(StringBuilder sb, Object[] args) {
		if (args == null) {
			return;
		}
		for (Object arg : args) {
			if (arg instanceof Object[]) {
				append(sb, (Object[]) arg);
			} else {
				sb.append(arg).append(' ');
			}
		}
	}

	public static void log(Object... args) { write(Log.DEBUG, args); }
	public static void d(Object... args) { write(Log.DEBUG, args); }
	public static void debug(Object... args) { write(Log.DEBUG, args); }
	public static void logDebug(Object... args) { write(Log.DEBUG, args); }
	public static void v(Object... args) { write(Log.VERBOSE, args); }
	public static void trace(Object... args) { write(Log.VERBOSE, args); }
	public static void info(Object... args) { write(Log.INFO, args); }
	public static void logInfo(Object... args) { write(Log.INFO, args); }
	public static void e(Object... args) { write(Log.ERROR, args); }
	public static void error(Object... args) { write(Log.ERROR, args); }
	public static void logError(Object... args) { write(Log.ERROR, args); }
	public static void logMessage(Object... args) { write(Log.DEBUG, args); }
	public static void logArgs(Object... args) { write(Log.DEBUG, args); }
	public static void logValues(Object... args) { write(Log.DEBUG, args); }
	public static void logEvent(Object... args) { write(Log.DEBUG, args); }
	public static void reportEvent(Object... args) { write(Log.DEBUG, args); }
	public static void logIntent(Object... args) { write(Log.DEBUG, args); }
	public static void logLifecycle(Object... args) { write(Log.DEBUG, args); }
	public static void logSelection(Object... args) { write(Log.DEBUG, args); }
	public static void logTransition(Object... args) { write(Log.DEBUG, args); }
	public static void record(Object... args) { write(Log.DEBUG, args); }
}
