package core;

/**
 * Stand-in for the PDF form SDK's export settings at scale 1.
 */
public class DefaultExportOption extends ExportOption {
}
