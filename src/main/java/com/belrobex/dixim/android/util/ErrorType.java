/*
 * Seven error categories as plain constants, with no fields or methods.
 */
package com.belrobex.dixim.android.util;

public enum ErrorType {
    NONE,
    SOCKET,
    SOAP,
    HTTP,
    CANCELED,
    INVALID_ACTION,
    OTHER
}
