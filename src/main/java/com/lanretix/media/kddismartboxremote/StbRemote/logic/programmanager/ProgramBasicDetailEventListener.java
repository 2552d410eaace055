/*
 * Callback that reports a program basic-detail request's result code, the detail object and the
 * device UDN string the request was for.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;

public interface ProgramBasicDetailEventListener {
    void onProgramBasicDetailComplete(ProgramManagerResult.CODE result, ProgramDetailInterface detail, String strUdn);
}
