package udk.android.reader.lib.script;

/**
 * Stand-in for the PDF engine's script condition state.
 */
public class HSCondition {
    public static HSCondition instance;
}
