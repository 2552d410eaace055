package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

/**
 * Response event for a protocol info query that carries an ErrorType, the device UDN and two
 * protocol strings, one for source and one for sink.
 */
public class GetProtocolInfoEvent extends EventObject {
    private static final long serialVersionUID = 3164904317114850577L;
    private ErrorType errorType = ErrorType.NONE;
    private String udn = null;
    private String source = null;
    private String sink = null;

    public GetProtocolInfoEvent(Object src, ErrorType errorType, String udn, String source, String sink) {
        super(src);
        this.errorType = errorType;
        this.udn = udn;
        this.source = source;
        this.sink = sink;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }

    public String getUdn() {
        return this.udn;
    }

    /**
     * This override narrows the return type to String and returns the protocol source string, not
     * the object that raised the event. The origin object passed as src is still held by the
     * superclass field.
     */
    @Override
    public String getSource() {
        return this.source;
    }

    public String getSink() {
        return this.sink;
    }
}
