package pdfcore;

/**
 * Stand-in for the PDF form SDK's event of a tapped form field.
 */
public class FieldTapEvent {
    public String fieldName;
    public String fieldType;

    public FieldTapEvent(String fieldName, String fieldType) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
    }
}
