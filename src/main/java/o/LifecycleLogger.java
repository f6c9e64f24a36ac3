package o;

/**
 * The app's logging facade under this package name; it logs through {@link logging.LifecycleLogger}.
 */
public class LifecycleLogger extends logging.LifecycleLogger {

    protected LifecycleLogger() {
    }
}
