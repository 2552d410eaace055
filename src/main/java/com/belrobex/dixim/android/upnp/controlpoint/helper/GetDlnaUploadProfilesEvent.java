/*
 * Response event for a DLNA upload profiles query that carries an ErrorType, the device UDN and
 * the profiles string, all set by the constructor.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.EventObject;

public class GetDlnaUploadProfilesEvent extends EventObject {
    private static final long serialVersionUID = -5515327448905281710L;
    /**
     * The constructor always overwrites these initializers, so a null errorType argument makes
     * getErrorType return null rather than NONE.
     */
    ErrorType errorType = ErrorType.NONE;
    String udn = null;
    String profiles = null;
    String sink = null;

    public GetDlnaUploadProfilesEvent(Object source, ErrorType errorType, String udn, String profiles) {
        super(source);
        this.errorType = errorType;
        this.udn = udn;
        this.profiles = profiles;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }

    public String getUdn() {
        return this.udn;
    }

    public String getProfiles() {
        return this.profiles;
    }
}
