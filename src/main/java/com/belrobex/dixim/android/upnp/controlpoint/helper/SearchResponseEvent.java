/*
 * Immutable event that carries the outcome of one search request to a SearchResponseListener. It
 * holds the request id, an error type, the returned XML, three integer counters and the
 * SearchRequestInfo that was sent. Every value is fixed in the constructor and only read back
 * through getters, so a listener can pass the event along without worrying about later changes.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

public class SearchResponseEvent extends EventObject {
	private static final long serialVersionUID = -1386767979544082218L;
	private int requestedId;
	private ErrorType errorType;
	private String xml;
	private int numberReturned;
	private int totalMatches;
	private int updateId;
	private SearchRequestInfo requestedInfo;
	
	public SearchResponseEvent(Object source, int requestedId, ErrorType errorType, 
		String xml, int numberReturned, int totalMatches, int updateId, SearchRequestInfo requestedInfo) {
		super(source);
		this.requestedId = requestedId;
		this.errorType = errorType;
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

	public SearchRequestInfo getRequestedInfo() {
		return requestedInfo;
	}

	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
