package core;

/**
 * Stand-in for the PDF form SDK's form handler slot of the form view (the app sets none).
 */
public class FormHandler {
}
