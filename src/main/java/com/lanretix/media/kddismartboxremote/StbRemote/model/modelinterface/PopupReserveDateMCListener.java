/*
 * Callbacks a listener receives: an error carrying a ProgramManagerResult code, a notification
 * with no payload, and a request error with no code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

public interface PopupReserveDateMCListener {

    /**
     * 取得に失敗した場合
     * @param aResult
     */
    void onGetManagerError(ProgramManagerResult.CODE aResult);

    void onGetManagerNotify();


    void onGetManagerRequestError();

}
