/*
 * Controller-side operator information contract: a no-argument setPrefectureLists beside the
 * getPrefectureLists getter, boolean-returning check and setters for operator id, registration
 * flag and URL, and a listener setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;

public interface OperatorInformationMCInterface {
    public void setPrefectureLists();
    public PrefectureListsInterface getPrefectureLists();
    public boolean checkOperatorId(String operatorId);
    public boolean setOperatorData(String operatorId, String operatorRegistFlag);
    public boolean setOperatorUrl(String operatorUrl);
    public void setModelListener(OperatorInformationMCListener listener);
}
