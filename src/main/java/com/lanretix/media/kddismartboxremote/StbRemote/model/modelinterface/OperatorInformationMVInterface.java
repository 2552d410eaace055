/*
 * Empty view-side interface for operator information, declaring no methods at all.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface OperatorInformationMVInterface {
}
