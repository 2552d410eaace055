package com.belrobex.dixim.android.util;

import android.text.Html;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * @class   DidlXmlUtil
 * @brief   XML adjustment common methods class.
 */
public class DidlXmlUtil {

	/**
	 * Generate and return Document object from XML string.
	 * 
	 * @return	Document object.
	 */
	public static Document getDomDocument(
			/** XML string. */final String xml
			) {
		// Null and empty input both return null without parsing, so callers cannot tell an empty
		// string from malformed XML.
		if (xml == null || xml.equals("")) {
			return null;
		}

		try {
			// The string is encoded as UTF-8 bytes before parsing; if the XML declaration names a
			// different encoding, the parser may decode these bytes differently.
			return DomUtil.getDocumentBuilder(false).parse(
					new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Every parse failure is logged and collapsed into null rather than thrown.
		return null;
	}

	/**
	 * Get and return the Element object matched with the index from child 
	 * element of the Element object specified the parent. Thereby, only the 
	 * node that can do the Element cast is handled as the target.
	 * 
	 * @return	Element object.
	 */
	public static Element getElementByIndex(
			/** Element object specified as the parent. */
			final Element parent,
			/** Target index. */
			final int index) {
		Node child;
		// A null parent throws NullPointerException here; the null check below covers only a null
		// child list.
		NodeList children = parent.getChildNodes();

		if (children == null) {
			return null;
		}

		// n counts only Element children, so text, comment and whitespace nodes do not shift the
		// index. For example, with children [text, <a>, text, <b>], index 1 returns <b>.
		int n = 0;
		final int len = children.getLength();
		for (int i = 0; i < len; i++) {
			child = children.item(i);

			if (child instanceof Element) {
				if (n == index) {
					return (Element) child;
				}
				n++;
			}
		}

		// An index that is negative or past the last element gives null.
		return null;
	}

	/**
	 * Get and return value. Attribute value is acquired when attribute name is 
	 * specified.
	 * 
	 * @return	Value string. When it cannot acquire, it's null.
	 */
	public static String getItemValue(
			/** Document object that is acquired from XML string. */
			final Document dom,
			/** Tag name. */
			final String tag,
			/** Attribute name. */
			final String attribute) {
		// The path always starts at DIDL-Lite/item, so only the first item of the document is
		// read.
		List<String> nodes = new ArrayList<String>();
		nodes.add("DIDL-Lite");
		nodes.add("item");
		// With a null tag, the value or attribute of the item element itself is read.
		if (tag != null) {
			nodes.add(tag);
		}

		return getXmlValue(dom, nodes, attribute);
	}

	/**
	 * Acquire the value of character string that exists just after a specified 
	 * node name. The arrangement which came and stored the node name string is 
	 * specified in keys. If the node do not have the target attribute name, 
	 * only text is acquired. Specify it to attribute with attribute.
	 * 
	 * @param	dom			Document object that is acquired from XML string.
	 * @param	keys		Differ from the node name character string with the 
	 * element name, the array that is decomposed and stored hierarchically
	 * @param	attribute	Attribute name of the object of acquisition.
	 * @return	Value string. When it cannot acquire, it's null.
	 */
	public static String getXmlValue(final Document dom,
			final List<String> keys, final String attribute) {

		// Only the first sibling matching each key is followed; later siblings with the same name
		// are never searched.
		return getXmlNode(dom, keys, 0, attribute);
	}

	/**
	 * Acquire text value of object node.
	 * 
	 * @param	node		Object node.
	 * @return	Text value. It's null when acquisition is impossible.
	 */
	private static String getText(final Node node) {
		Node child;

		final NodeList children = node.getChildNodes();
		// Only the first text child is returned, so text split by a child element or a CDATA
		// section yields just the leading fragment.
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child == null) {
				return null;
			}

			if (child.getNodeType() == Node.TEXT_NODE) {
				return child.getNodeValue();
			}
		}

		return null;
	}

	/**
	 * Acquire the attribute value of object node.
	 * 
	 * @param	node		Object node.
	 * @param	attribute	Attribute name of the object of acquisition.
	 * @return	Attribute value. It's null when acquisition is impossible.
	 */
	private static String getAttribute(Node node, final String attribute) {
		String result = null;

		// Non-element nodes have no attribute map, which is why null is checked here.
		NamedNodeMap map = node.getAttributes();
		if (map != null) {
			node = map.getNamedItem(attribute);
			if (node != null) {
				result = node.getNodeValue();
			}
		}

		return result;
	}

	/**
	 * Auxiliary method: Acquire the text value and attribute value of a 
	 * specified element name. Information of next depth is acquired by 
	 * recursive processing. The arrangement which came and stored the node 
	 * name string is specified in keys. Depth is index of this arrangement. 
	 * When it's a character string back, depth+1 is specified for next word 
	 * acquisition, a set number is the acquisition of text field. Do an 
	 * attribute field acquisition when a set character code of attribute is 
	 * specified.
	 * 
	 * @param	node		Parent node of object.
	 * @param	keys		Differ from the node name character string with the 
	 * element name, the array that is decomposed and stored hierarchically
	 * @param	depth		The number of recursions and characters.
	 * @param	attribute	Attribute name of the object of acquisition.
	 * @return	Value string. It's null when acquisition is impossible.
	 */
	private static String getXmlNode(final Node node, final List<String> keys,
			final int depth, final String attribute) {
		String result = null;
		Node child;

		final NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child == null) {
				break;
			}

			// Matching uses getNodeName, which includes the namespace prefix, so keys must carry
			// the same prefix as the document. An empty keys list throws
			// IndexOutOfBoundsException.
			if (child.getNodeName().equals(keys.get(depth))) {
				if ((depth + 1) >= keys.size()) {
					if (attribute == null) {
						result = getText(child);
					} else {
						result = getAttribute(child, attribute);
					}
				} else {
					result = getXmlNode(child, keys, (depth + 1), attribute);
				}
				// Stop at the first matching child even when the deeper lookup returned null;
				// sibling nodes with the same name are not tried.
				break;
			}
		}

		return result;
	}

	/**
	 * Acquire all text values of the node under Element object specified for 
	 * the parent on a specified name. 
	 * 
	 * @return	Text value list. It's empty when no corresponding node exists,
	 * never null.
	 */
	private static ArrayList<String> getElementValuesByTag(
			/**
			 * Element object specified for the direct parent element in batch.
			 */
			final Element parent,
			/** Element name of the object of acquisition. */
			final String tagName) {
		final ArrayList<String> list = new ArrayList<String>();
		// getElementsByTagName searches every descendant, not just direct children, and matches
		// the qualified name including the prefix.
		final NodeList nodeList = parent.getElementsByTagName(tagName);

		for (int i = 0; i < nodeList.getLength(); i++) {
			// The cast holds because getElementsByTagName returns only elements.
			Element element = (Element) nodeList.item(i);
			Node firstChild = element.getFirstChild();
			// Only the first child's value is taken; if the first child is an element, its node
			// value is null and the entry is skipped.
			String textValue = (firstChild == null) ? null : firstChild.getNodeValue();
			if (textValue != null) {
				list.add(textValue);
			}
		}

		return list;
	}

	/**
	 * Acquire the description values in the parent element specified 
	 * in DC, UPnP and ARIB namespaces.
	 * 
	 * @return	Character string that is combined description values acquired 
	 * by all elements specified in DC, UPnP and ARIB namespaces. When no
	 * character string exists, it's empty, never null.
	 */
	public static String getAllDescription(
			/** Parent element object. */
			final Element parent) {
		final StringBuilder builder = new StringBuilder();

		// The order is fixed: dc, then upnp, then arib. Each value is followed by a blank line.
		for (String desc : getElementValuesByTag(parent, "dc:description")) {
			builder.append(desc);
			builder.append("\n\n");
		}

		for (String longDesc : getElementValuesByTag(parent,
				"upnp:longDescription")) {
			builder.append(longDesc);
			builder.append("\n\n");
		}

		for (String longDescARIB : getElementValuesByTag(parent,
				"arib:longDescription")) {
			builder.append(longDescARIB);
			builder.append("\n\n");
		}

		// trim removes the trailing separator and any leading or trailing whitespace in the values
		// themselves.
		return builder.toString().trim();
	}
	
	/**
	 * Get DLNA.ORG_PN  from DIDL-Lite.
	 */
	public static String getDlnaPn(
			final String didlString) {
		String protocolInfo = getProtocolInfo(didlString);
		if (protocolInfo == null) {
			return null;
		}

		// protocolInfo has four colon-separated fields. If there are fewer, the [3] access throws
		// and is caught below, giving null.
		final String[] protocolInfoArray = protocolInfo.split(":");

		try {
			// The fourth field is passed through Html.fromHtml to unescape entities before the
			// DLNA.ORG_PN lookup.
			String additionalInfo = Html.fromHtml(protocolInfoArray[3])
					.toString();
			return DidlParseUtil.getValue(additionalInfo, "DLNA.ORG_PN");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Get protocolInfo  from DIDL-Lite.
	 */
	public static String getProtocolInfo(
			final String didlString) {

		final List<String> keys = new ArrayList<String>();
		keys.add("DIDL-Lite");
		keys.add("item");
		keys.add("res");

		final Document dom = getDomDocument(didlString);
		if (dom == null) {
			return null;
		}

		return getXmlValue(dom, keys, "protocolInfo");
	}
}
