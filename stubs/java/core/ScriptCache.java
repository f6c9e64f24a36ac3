package core;

/**
 * Stand-in for the PDF form SDK's cache of compiled form scripts.
 */
public class ScriptCache {
    public static ScriptCache instance;
    public static Object scripts;
}
