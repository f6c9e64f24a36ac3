/*
 * Holds the attributes and text of one call element, read from a DOM Element by load(Element,
 * String). Each string attribute is stored as "" when it is missing or empty. The page attributes
 * go through XmlObject.parseInt with -1 as the second argument. The parameter attribute is also
 * split on '|' into the parameters list, with empty pieces dropped. The TYPE given to the
 * constructor is kept in type.
 */
package udk.ezpdfview.form.framework.doc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * call 요소의 데이터 객체
 */
public final class CallObject extends XmlObject {

    /*
     callid 속성
     */
    public String callId;

    /*
     parameter 속성
     */
    public String parameter;

    /*
     parameter 속성을 '|' 기준으로 나눈 값 목록
     */
    public ArrayList<String> parameters = new ArrayList<String>();

    /*
     focus 속성
     */
    public String focus;

    /*
     xmldata 속성이 "true"인지 여부
     */
    public boolean xmlData = false;

    /*
     signpages 속성
     */
    private int signPages;

    /*
     from_page 속성
     */
    public int fromPage;

    /*
     to_page 속성
     */
    public int toPage;

    /*
     notify 속성
     */
    public String notify;

    /*
     요소의 텍스트 내용
     */
    public String text;

    /*
     returnparameter 속성
     */
   private String returnParameter;

    public boolean parsed = false;

    public TYPE type;

    public CallObject(TYPE type) {
        this.type = type;
    }

    /**
     * The single-argument form does nothing; all reading happens in load(Element, String).
     */
    @Override
    final void load(Element e) {
    }

    /**
     * 요소의 속성과 텍스트 내용을 읽어 값을 설정한다.
     */
    @Override
    public final void load(Element e, String id) {
        this.id = id;

        String callIdAttr = e.getAttribute("callid");
        // DOM getAttribute returns an empty string for an absent attribute, so this check turns
        // both absent and empty values into "" and never stores null.
        this.callId = TextUtils.isEmpty(callIdAttr) ? "" : callIdAttr;

        String parameterAttr = e.getAttribute("parameter");
        this.parameter = TextUtils.isEmpty(parameterAttr) ? "" : parameterAttr;

        String focusAttr = e.getAttribute("focus");
        this.focus = TextUtils.isEmpty(focusAttr) ? "" : focusAttr;
        this.xmlData = "true".equals(e.getAttribute("xmldata"));
        this.signPages = XmlObject.parseInt(e.getAttribute("signpages"), -1);
        this.fromPage = XmlObject.parseInt(e.getAttribute("from_page"), -1);
        this.toPage = XmlObject.parseInt(e.getAttribute("to_page"), -1);
        String notifyAttr = e.getAttribute("notify");
        this.notify = TextUtils.isEmpty(notifyAttr) ? "" : notifyAttr;
        String textContent = e.getTextContent();
        this.text = TextUtils.isEmpty(textContent) ? "" : textContent;
        String returnParameterAttr = e.getAttribute("returnparameter");
        this.returnParameter = TextUtils.isEmpty(returnParameterAttr) ? "" : returnParameterAttr;

        // parameter를 '|' 기준으로 나눈다
        String source = this.parameter;
        String[] parts;
        if (source == null) {
            parts = new String[0];
        } else {
            char separator = "|".charAt(0);
            // Takes the splitting branch whenever the value contains a '|'; otherwise the whole
            // value becomes the only part.
            if (source.indexOf(separator) != -1
                    && (source.lastIndexOf(separator) != source.indexOf(separator) || source.lastIndexOf(separator) != source.length())) {
                Vector<String> vector = new Vector<>();
                int start;
                int index;
                // Collects each piece that ends at a '|', so "a||b|" yields "a", "" and "b", and
                // the tail left after the last '|' is empty.
                for (start = 0; (index = source.indexOf("|", start)) != -1; start = index + "|".length()) {
                    vector.add(source.substring(start, index));
                }
                // The tail is kept only if it has non-space characters, so "a|b| " gives just a
                // and b.
                String rest = source.substring(start);
                if (rest != null && !rest.trim().equals("")) {
                    vector.add(rest);
                }
                parts = XmlObject.toArray(vector);
            } else {
                parts = new String[]{source};
            }
        }
        // Empty pieces, such as the one between "||", are dropped here, so "a||b|" ends as [a, b].
        // Pieces made only of spaces that sit between separators are kept.
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                this.parameters.add(p);
            }
        }

        // Set last, so an exception earlier in load leaves it false.
        this.parsed = true;
    }

    public static enum TYPE {
        POPUP,

        IN,

        OUT
    }
}
