package core;

/**
 * Stand-in for the PDF form SDK's event on a form field.
 */
public class FormFieldEvent {
    public String fieldName;
    public String typeName;
    public int action;
    public String value;
}
