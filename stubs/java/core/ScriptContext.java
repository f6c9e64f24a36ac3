package core;

/**
 * Stand-in for the PDF form SDK's script environment of a form (there is no script engine here).
 */
public class ScriptContext {
    public static ScriptContext instance;

    public Object engine;
    public Object scope;
    public Object document;
    public Object app;
    public Object event;
    public Object console;
    public Object util;
    public Object global;
    public Object field;
}
