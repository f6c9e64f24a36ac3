package runtime;

/**
 * The app's logging facade under this package name; it logs through {@link logging.LifecycleLogger}.
 */
public class LifecycleLogger extends logging.LifecycleLogger {

    protected LifecycleLogger() {
    }

    /** Logs args at the given priority; depth is the caller's stack depth and is not used. */
    public static void log(int priority, int depth, Object[] args) {
        logging.LifecycleLogger.log(priority, args);
    }
}
