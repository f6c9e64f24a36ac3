package core;

/**
 * Stand-in for the PDF form SDK's registry of form scripts.
 */
public class ScriptRegistry {
    public static ScriptRegistry instance;
}
