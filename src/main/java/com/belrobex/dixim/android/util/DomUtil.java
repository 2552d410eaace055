/*
 * Builds a new DOM DocumentBuilder on each call, namespace-aware or not as asked, with the
 * DOCTYPE-refusing feature switched on first.
 */
package com.belrobex.dixim.android.util;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Makes the DOM parsers of the DIDL and device description readers; DOCTYPE declarations
 * (external entities) are refused where the parser supports it.
 */
public class DomUtil {
	public static DocumentBuilder getDocumentBuilder(boolean namespaceAware) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		try {
			// A parser that does not know this feature throws here, and the builder is then made
			// without it.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		try {
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
