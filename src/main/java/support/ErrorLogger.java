package support;

/**
 * The error logger under this package name; it logs through {@link logging.ErrorLogger}.
 */
public class ErrorLogger extends logging.ErrorLogger {
}
