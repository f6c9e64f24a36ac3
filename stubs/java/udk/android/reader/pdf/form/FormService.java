package udk.android.reader.pdf.form;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import core.ExportOption;
import core.FieldBound;

/**
 * Stand-in for the PDF engine's form fields of a document. Fields hold values and attributes; form
 * data is exported and read back as {@code <form><field name="..">value</field>...</form>}.
 */
public class FormService {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public String getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public String getStringAttribute(String name, String attr) {
        return attributes.get(name + "\u0000" + attr);
    }

    public void setStringAttribute(String name, String attr, String value) {
        attributes.put(name + "\u0000" + attr, value);
    }

    public boolean getBooleanAttribute(String name, String attr, boolean def) {
        String v = getStringAttribute(name, attr);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public String getFieldTypeName(String name) {
        return getStringAttribute(name, "type");
    }

    public List<FieldBound> getFieldBounds(String name) {
        return new ArrayList<FieldBound>();
    }

    public void clearAcroForm() {
        values.clear();
    }

    public String exportFormDataToXML(ExportOption option) {
        StringBuilder sb = new StringBuilder("<form>");
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append("<field name=\"").append(escape(e.getKey())).append("\">")
                    .append(escape(e.getValue() == null ? "" : e.getValue())).append("</field>");
        }
        return sb.append("</form>").toString();
    }

    /** Adds the fields of exported form data; false when the data can't be read. */
    public boolean putAddData(InputStream in) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList fields = doc.getElementsByTagName("field");
            for (int i = 0; i < fields.getLength(); i++) {
                Element f = (Element) fields.item(i);
                values.put(f.getAttribute("name"), f.getTextContent());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
