package udk.ezpdfview.form.framework.doc;

import org.w3c.dom.Element;

import java.util.Vector;

/**
 * Stand-in for the PDF form SDK's base of the objects read from a form definition (XML).
 */
public abstract class XmlObject {

    /** Id of the element. */
    public String id;
    /** The page object this element belongs to (null until the form is read). */
    public XmlObject pageObject;
    /** The model the SDK keeps for this object (a page object holds a pdfcore.PageModel). */
    public Object model;
    /** Prefix of the form's field names. */
    public String formPrefix = "";

    abstract void load(Element e);

    public abstract void load(Element e, String id);

    public String getFormPrefix() {
        return formPrefix;
    }

    /** The number in text, or def when it is no number. */
    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String[] toArray(Vector<String> vector) {
        return vector.toArray(new String[0]);
    }
}
