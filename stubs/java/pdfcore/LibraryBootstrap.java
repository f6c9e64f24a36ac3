package pdfcore;

/**
 * Stand-in for the PDF form SDK's start-up. There is no native engine to load, so these steps only
 * record that they ran.
 */
public class LibraryBootstrap {
    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    public static void load() {
    }

    public static void verify() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
