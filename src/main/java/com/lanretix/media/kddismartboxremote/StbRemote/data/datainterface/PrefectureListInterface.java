/*
 * A serializable, read-only row that links a company (id, name, short name, operator code, name
 * and URL) to one prefecture code and name and a catv station name.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface PrefectureListInterface extends Serializable {
    int getCompanyId();

    String getOperatorCode();

    String getCompanyName();

    String getCompanyShortName();

    String getOperatorName();

    String getOperatorUrl();

    int getPrefectureCode();

    String getPrefectureName();

    String getCatvStationName();
}
