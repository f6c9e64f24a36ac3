package org.krysalis.barcode4j.xalan;

import javax.xml.transform.TransformerException;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.xalan.extensions.XSLProcessorContext;
import org.apache.xalan.templates.ElemExtensionCall;
import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.BarcodeGenerator;
import org.krysalis.barcode4j.BarcodeUtil;
import org.krysalis.barcode4j.output.svg.SVGCanvasProvider;
import org.krysalis.barcode4j.tools.ConfigurationUtil;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XSLT extension for Xalan.
 *
 */
public class BarcodeExt {

    /**
     * Generates a barcode using a value in an XML configuration fragment.
     * @param config Configuration XML fragment
     * @param msg the message to encode
     * @return a new DocumentFragment containing the SVG fragment with the barcode
     * @throws SAXException if a SAX error occurs
     */
    public DocumentFragment generate(NodeList config, String msg)
            throws SAXException {
        try
        {
            // Only the first node of the list is used as the configuration.
            Configuration cfg = ConfigurationUtil.buildConfiguration(config.item(0));
            BarcodeGenerator gen = BarcodeUtil.getInstance().createBarcodeGenerator(cfg);

            // Orientation defaults to 0 when the attribute is absent and is normalized before any
            // canvas is built.
            int orientation = BarcodeDimension.normalizeOrientation(
                    cfg.getAttributeAsInteger("orientation", 0));

            SVGCanvasProvider canvas;
            // Namespaces are on by default, and the prefix attribute is read only in that case,
            // defaulting to "svg".
            if (cfg.getAttributeAsBoolean("useNamespace", true)) {
                String prefix = cfg.getAttribute("prefix", "svg");
                canvas = new SVGCanvasProvider(prefix, orientation);
            } else {
                canvas = new SVGCanvasProvider(false, orientation);
            }
            gen.generateBarcode(canvas, msg);
            DocumentFragment svgFrag = canvas.getDOMFragment();
            return svgFrag;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SAXException(e);
        }
    }

    /**
     * Generates a barcode using a value in an XML configuration fragment.
     * @param context the dynamic context
     * @param call element node for the extension function
     * @return a new DocumentFragment containing the SVG fragment with the barcode
     * @throws TransformerException if a transformation error occurs
     */
    public DocumentFragment barcode(XSLProcessorContext context, ElemExtensionCall call)
            throws TransformerException {
        try {
            // Here the configuration is the extension element itself and the message is read from
            // it, whereas generate takes the message as a separate argument.
            Configuration cfg = new ElemWrappingConfiguration(call);
            String msg = ConfigurationUtil.getMessage(cfg);
            BarcodeGenerator gen = BarcodeUtil.getInstance().createBarcodeGenerator(cfg);

            int orientation = BarcodeDimension.normalizeOrientation(
                    cfg.getAttributeAsInteger("orientation", 0));

            SVGCanvasProvider canvas;
            if (cfg.getAttributeAsBoolean("useNamespace", true)) {
                String prefix = cfg.getAttribute("prefix", "svg");
                canvas = new SVGCanvasProvider(prefix, orientation);
            } else {
                canvas = new SVGCanvasProvider(false, orientation);
            }
            gen.generateBarcode(canvas, msg);
            DocumentFragment svgFrag = canvas.getDOMFragment();
            return svgFrag;
        } catch (Exception e) {
            // As in generate, every failure reaches the caller as a TransformerException.
            e.printStackTrace();
            throw new TransformerException(e);
        }
    }


}
