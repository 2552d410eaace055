/*
 * Reads fields from a device description XML (root, then device, then one child) held as a DOM
 * document, which the constructor takes ready-made or parse builds from a string. Each getter
 * builds a name path and passes it to getXmlValue, which walks the tree through getXmlNode and
 * returns the first text child of the last element. The CAP getters then split that text on commas
 * and pick out prefixed tokens such as a DTCP+ value, a tuner value or version strings. A missing
 * element anywhere on the path yields null, not an exception.
 */
package com.belrobex.dixim.android.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DeviceDescriptionUtil {

    /**
     * Child element names under device; getXmlNode compares them with node names exactly, so case
     * must match the document.
     */
    public static final String MANUFACTURER = "manufacturer";
    public static final String MANUFACTURER_URL = "manufacturerURL";
    public static final String MODEL_DESCRIPTION = "modelDescription";
    public static final String MODEL_NAME = "modelName";
    public static final String PRESENTATION_URL = "presentationURL";

    /**
     * Prefixes of tokens inside comma-separated CAP text; VDMS_PREFIX has no trailing colon, so
     * everything after it is taken as the value.
     */
    private static final String VDMS_PREFIX = "v-dms"; 
    private static final String HAS_TUNER_PREFIX = "has-tuner:";
    private static final String DTCP_PLUS_PREFIX = "dtcp-plus:";
    /**
     * Qualified names including the namespace prefix; getNodeName returns the prefixed name, so
     * the document must use these exact prefixes.
     */
    private static final String DLPA_CAP_TAG = "dlpa:CAP";
    private static final String DLPA_IS_REMOTE_DEVICE = "dlpa:IsRemoteDevice";
    private static final String DIXIM_CAP_TAG = "dixim:CAP";
    private static final String DIXIM_IS_REMOTE_DEVICE = "dixim:IsRemoteDevice";
    private static final String TSHR_PREFIX = "tshr:";

    private final Document doc;

    public DeviceDescriptionUtil(Document doc) {
        this.doc = doc;
    }

    public static DeviceDescriptionUtil parse(String source)
            throws IOException, SAXException {
        // Parser IOException and SAXException propagate to the caller.
        Document doc = DomUtil.getDocumentBuilder(false).parse(
                new ByteArrayInputStream(source.getBytes("UTF-8")));
        return new DeviceDescriptionUtil(doc);
    }

    /**
     * Root -> Device -> modelDescription
     */
    public String getModelDescription() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(MODEL_DESCRIPTION);

        // Null when root, device or modelDescription is absent, or when that element has no text
        // child.
        return getXmlValue(searchList, null);
    }

    /**
     * Root -> Device -> manufacturerURL
     */
    public String getManufacturerURL() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(MANUFACTURER_URL);
        return getXmlValue(searchList, null);
    }

    /**
     * Root -> Device -> modelName
     */
    public String getModelName() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(MODEL_NAME);
        return getXmlValue(searchList, null);
    }

    /**
     * Root -> Device -> manufacturer
     */
    public String getManufacturer() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(MANUFACTURER);
        return getXmlValue(searchList, null);
    }

    /**
     * Root -> Device -> presentationURL
     */
    public String getPresentationURL() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(PRESENTATION_URL);
        return getXmlValue(searchList, null);
    }

    /**
     * attributeName null selects the element text; a non-null name selects that attribute instead.
     */
    private String getXmlValue(List<String> searchList, String attributeName) {
        return getXmlNode(doc, searchList, 0, attributeName);
    }

    /**
     * Returns only the first direct text child: <a>x<b/>y</a> yields "x", and an element with only
     * child elements, or nothing, yields null. Text inside nested elements is not collected.
     */
    private static String getText(Node current) {
        NodeList nodes = current.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node == null) {
                return null;
            }
            if (node.getNodeType() == Node.TEXT_NODE) {
                return node.getNodeValue();
            }
        }
        return null;
    }

    private static String getAttribute(Node current, String attributeName) {

        NamedNodeMap attributes = current.getAttributes();
        if (attributes != null) {
            Node attribute = attributes.getNamedItem(attributeName);
            if (attribute != null) {
                return attribute.getNodeValue();
            }
        }
        return null;
    }

    /**
     * At each level it scans the children in order, takes the first whose name equals
     * searchList[searchIndex], and either reads it (last step) or recurses one level down. It
     * never goes back to later siblings, so if the first device lacks the wanted child, a second
     * device element is not searched. searchList must be non-empty.
     */
    private static String getXmlNode(Node parent, List<String> searchList, int searchIndex,
            String attributeName) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node == null) {
                return null;
            }
            // Text and comment nodes have names such as "#text", so they never match an element
            // name.
            if (node.getNodeName().equals(searchList.get(searchIndex))) {
                searchIndex++;
                if (searchIndex >= searchList.size()) {
                    if (attributeName == null) {
                        return getText(node);
                    } else {
                        return getAttribute(node, attributeName);
                    }
                } else {
                    return getXmlNode(node, searchList, searchIndex, attributeName);
                }
            }
        }
        return null;
    }

    /**
     * Result holder; the fields keep their defaults (0 and null) unless a matching token sets
     * them.
     */
    public static class DtcpPlusVersionInfo {
        public int dlpaVersion;
        public String hasTunerValue;
        public String dtcpPlusValue;
    }

    /**
     * Example: dlpa:CAP text "dtcp-plus:1,has-tuner:1" gives dlpaVersion 2, dtcpPlusValue "1" and
     * hasTunerValue "1". Returns null unless a dtcp-plus token has a non-empty value, even when
     * has-tuner is present.
     */
    public DtcpPlusVersionInfo getSupportedDtcpPlusVersion() {
        DtcpPlusVersionInfo dtcpPlusVersionInfo = new DtcpPlusVersionInfo();
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DLPA_CAP_TAG);
        String value = getXmlValue(searchList, null);
        if (value != null) {
            // Tokens are tested before trimming, so " has-tuner:1" after a comma and a space does
            // not match; only the part after the prefix is trimmed. When a prefix appears twice,
            // the last non-empty value wins.
            String[] tokens = value.split(",");
            for (String token : tokens) {
                String prefix = DTCP_PLUS_PREFIX;
                if (token.startsWith(prefix)) {
                    token = token.substring(prefix.length()).trim();
                    if (!token.isEmpty()) {
                        dtcpPlusVersionInfo.dlpaVersion = 2;
                        dtcpPlusVersionInfo.dtcpPlusValue = token;
                    }
                }
                prefix = HAS_TUNER_PREFIX;
                if (token.startsWith(prefix)) {
                    token = token.substring(prefix.length()).trim();
                    if (!token.isEmpty()) {
                        dtcpPlusVersionInfo.hasTunerValue = token;
                    }
                }
            }
        }
        // dlpaVersion is set only together with dtcpPlusValue, so a non-zero value means a DTCP+
        // token was found.
        if (dtcpPlusVersionInfo.dlpaVersion > 0) {
            return dtcpPlusVersionInfo;
        }
        return null;
    }

    /**
     * Returns the first tshr: token with a non-empty value, e.g. dixim:CAP "v-dms1,tshr:2" gives
     * "2".
     */
    public String getDiximTshrVersion() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DIXIM_CAP_TAG);
        String value = getXmlValue(searchList, null);
        if (value != null) {
            String[] tokens = value.split(",");
            for (String token : tokens) {
                String prefix = TSHR_PREFIX;
                if (token.startsWith(prefix)) {
                    token = token.substring(prefix.length()).trim();
                    if (!token.isEmpty()) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    public String getDiximCap() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DIXIM_CAP_TAG);
        return getXmlValue(searchList, null);
    }

    public String getDlpaCap() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DLPA_CAP_TAG);
        return getXmlValue(searchList, null);
    }

    public String getDiximVdmsVersion() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DIXIM_CAP_TAG);
        return parseDiximVdmsVersion(getXmlValue(searchList, null));
    }

    /**
     * Static, so CAP text from getDiximCap can be parsed without a document. Example:
     * "v-dms2.0,tshr:1" yields "2.0"; null input, no v-dms token or an empty value yields null.
     */
    public static String parseDiximVdmsVersion(String dixim_cap) {
        if (dixim_cap != null) {
            String[] tokens = dixim_cap.split(",");
            for (String token : tokens) {
                String prefix = VDMS_PREFIX;
                if (token.startsWith(prefix)) {
                    token = token.substring(prefix.length()).trim();
                    if (!token.isEmpty()) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the raw element text with no boolean conversion.
     */
    public String getIsDlpaRemoteDevice() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DLPA_IS_REMOTE_DEVICE);
        return getXmlValue(searchList, null);
    }
    
    public String getIsDiximRemoteDevice() {
        List<String> searchList = new ArrayList<String>();
        searchList.add("root");
        searchList.add("device");
        searchList.add(DIXIM_IS_REMOTE_DEVICE);
        return getXmlValue(searchList, null);
    }
}
