/*
 * A serializable, read-only record of an operator (code, name, URL), a carrier (id, name) and a
 * course (id, name), all held as strings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface OperatorCourseInterface extends Serializable {
    String getOperatorCode();

    String getOperatorName();

    String getOperatorUrl();

    String getCarrierId();

    String getCarrierName();

    String getCourseId();

    String getCourseName();
}
