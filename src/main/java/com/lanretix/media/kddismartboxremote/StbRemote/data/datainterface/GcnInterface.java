/*
 * Describes one serializable gcn entry: its gcn number, type, service, network and service-type
 * ids, title, three-digit string, host and main gcn. Only the logo and main logo strings have
 * setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface GcnInterface extends Serializable {
    int getGcn();

    String getType();

    int getServiceId();

    int getNetworkId();

    int getServiceType();

    String getTitle();

    String getLogo();

    void setLogo(String value);

    String getThreeDigits();

    int gethost();

    String getMainLogo();

    void setMainLogo(String value);

    int getMainGcn();
}
