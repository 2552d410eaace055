/*
 * Loads XML files into DOM documents, rewrites text at XPath locations and writes documents back
 * to disk. importDmsDescParameters chains these steps: it parses both files, copies values from
 * the source document into the destination document in memory, and then overwrites the destination
 * file.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.util.DomUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * Reads, edits and writes the media server's XML configuration files (dms.xml, device_conf.xml).
 */
public class XmlUtil {
    public static Document openXmlDocument(File path)
            throws ParserConfigurationException, IOException, SAXException {
        return openXmlDocument(path, false);
    }

    public static Document openXmlDocument(File path, boolean namespaceAware)
            throws ParserConfigurationException, IOException, SAXException {
        return DomUtil.getDocumentBuilder(namespaceAware).parse(path);
    }

    public static void setNodeValue(XPath xpath, Document document, String expression, String value)
            throws XPathExpressionException {
        // Only the first matching node is edited. When nothing matches, the document stays
        // unchanged and no error is raised. setTextContent replaces all of the node's children
        // with one text node.
        Node node = (Node) xpath.evaluate(expression, document, XPathConstants.NODE);
        if (node != null) {
            node.setTextContent(value);
        }
    }

    public static void outputXmlFile(Document document, File path) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(document), new StreamResult(path));
    }

    /**
     * Carries the friendly name, and the UDN unless resetUdn, from an earlier dms.xml into a new one.
     */
    public static void importDmsDescParameters(File src, File dst, boolean resetUdn) {
        XPath xpath = XPathFactory.newInstance().newXPath();
        try {
            Document srcDocument = openXmlDocument(src);
            Document dstDocument = openXmlDocument(dst);
            // With resetUdn true, only the friendly name is copied, so dst keeps its own UDN.
            // Otherwise both the friendly name and the UDN are carried over.
            String[] expressions = resetUdn ? new String[] {"/root/device/friendlyName"}
                    : new String[] {"/root/device/friendlyName", "/root/device/UDN"};
            for (String expression : expressions) {
                // XPath returns an empty string when the source has no such element. Empty values
                // are skipped, so dst keeps its existing text instead of being blanked.
                String value = xpath.evaluate(expression, srcDocument);
                if (value != null && !value.isEmpty()) {
                    setNodeValue(xpath, dstDocument, expression, value);
                }
            }
            outputXmlFile(dstDocument, dst);
        } catch (ParserConfigurationException | IOException | SAXException | XPathExpressionException
                | TransformerException e) {
            // Failures are only printed. If one occurs before outputXmlFile, the destination file
            // is left as it was.
            e.printStackTrace();
        }
    }
}
