package logging;

/**
 * The debug log helper under the name the image views use (the same calls as LifecycleLogger).
 */
public class Logger2 extends LifecycleLogger {
}
