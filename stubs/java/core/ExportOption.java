package core;

/**
 * Stand-in for the PDF form SDK's form-data export settings: the scale of exported drawings.
 */
public class ExportOption {
    public float scale = 1f;
}
