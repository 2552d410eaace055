/*
 * Immutable event delivering the outcome of one browse request to a BrowseResponseListener.
 * Besides the request id, ErrorType, returned XML and three counters seen in SearchResponseEvent,
 * it keeps the HTTP status code and SOAP error code as strings. It also holds the
 * BrowseRequestInfo that produced the response, so a listener can match each reply to its request.
 */
package com.belrobex.dixim.android.util;

import java.util.EventObject;

public class BrowseResponseEvent extends EventObject {

	private static final long serialVersionUID = -1386767979544082218L;
	private int requestedId;
	private ErrorType errorType;
	private String httpStatusCode;
	private String soapErrorCode;
	private String xml;
	private int numberReturned;
	private int totalMatches;
	private int updateId;
	private BrowseRequestInfo requestedInfo;

	/**
	 * No argument is checked; nulls are stored and returned as given.
	 */
	public BrowseResponseEvent(Object source, int requestedId, ErrorType errorType, String httpStatusCode, String soapErrorCode, String xml,
			int numberReturned, int totalMatches, int updateId, BrowseRequestInfo requestedInfo) {
		super(source);
		this.requestedId = requestedId;
		this.errorType = errorType;
		this.httpStatusCode = httpStatusCode;
		this.soapErrorCode = soapErrorCode;
		this.xml = xml;
		this.numberReturned = numberReturned;
		this.totalMatches = totalMatches;
		this.updateId = updateId;
		this.requestedInfo = requestedInfo;
	}

	public int getRequestedId() {
		return requestedId;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public String getHttpStatusCode() {
		return httpStatusCode;
	}

	public String getSoapErrorCode() {
		return soapErrorCode;
	}

	public String getXml() {
		return xml;
	}

	public int getNumberReturned() {
		return numberReturned;
	}

	public int getTotalMatches() {
		return totalMatches;
	}

	public int getUpdateId() {
		return updateId;
	}

	public BrowseRequestInfo getRequestedInfo() {
		return requestedInfo;
	}

	/**
	 * Static accessor for the serialization constant, independent of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
