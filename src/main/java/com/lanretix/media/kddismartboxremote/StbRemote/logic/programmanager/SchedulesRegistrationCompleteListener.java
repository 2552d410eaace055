/*
 * Callback reporting a schedule registration: overall result code, registration result type, an
 * int reason, the schedule ID, and an index and count.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;

public interface SchedulesRegistrationCompleteListener {
    void onSchedulesRegistrationComplete(ProgramManagerResult.CODE result, RegistrationResultType.CODE registrationResult, int reason, String scheduleId, int iIndex, int iCount);
}
