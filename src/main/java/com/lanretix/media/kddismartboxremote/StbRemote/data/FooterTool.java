/*
 * Pairs a screen id with an arbitrary payload object for one footer slot. The screen id is checked
 * once through DataCheck and kept. The payload is not checked, may be null, and can be swapped
 * later through setSerializedBuffer.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class FooterTool implements FooterToolInterface {
    private static final long serialVersionUID = -3841050488100117764L;

    private ScreenIdType.CODE mScreenId;
    private Object mSerializedBuffer;

    public FooterTool(ScreenIdType.CODE screenId, Object serializedBuffer) {
        this.mScreenId = DataCheck.checkScreenIdType(screenId, ErrorState.CODE.DATA99040_FOOTER_TOOL);
        this.mSerializedBuffer = serializedBuffer;
    }

    @Override
    public void setSerializedBuffer(Object serializedBuffer) {
        this.mSerializedBuffer = serializedBuffer;
    }

    @Override
    public ScreenIdType.CODE getmScreenId() {
        return this.mScreenId;
    }

    @Override
    public Object getSerializedBuffer() {
        return this.mSerializedBuffer;
    }

    @Override
    public String toString() {
        // Logs the screen id three ways: its toString, its enum name and its encode() value. The
        // payload is left out.
        return "{FooterTool" +
                "(mScreenId=" + this.mScreenId.toString() +
                ",(name=" + this.mScreenId.name() +
                ",number=" + this.mScreenId.encode() + ")}";
    }

}
