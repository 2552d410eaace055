/*
 * Callback that delivers a program list request's result code, the programs object and the UDN
 * string of the device queried.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

public interface ProgramListInfoEventListener {
    void onProgramListComplete(ProgramManagerResult.CODE result, ProgramsInterface program, String strUdn);
}
