/*
 * Builds the ordered footer-tool list for a layout. Each setDefault method appends FooterTool
 * entries for a fixed sequence of screens, chosen by layout orientation or by the stick variant,
 * and by BuildConfig.IS_AU_DEST. After filling, each method builds a FooterToolListCreateData from
 * the list and stores it as the payload of the FOOTER_TOOL_LIST entry, found by a fixed index.
 * Because entries are appended, the list should be empty before one of these methods runs, or the
 * fixed index would land on a different entry.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FooterToolListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;

public class FooterTools extends ArrayList<FooterToolInterface> implements FooterToolsInterface {

    private static final long serialVersionUID = -2363805977745440754L;

    // フッターツール一覧のデータをセットする要素の位置
    private static final int sToolNumber = 4;

    public FooterTools() {
        super();
    }

    @Override
    public void setDefaultSetting() {
        // Starts at 0 so that, if reading the orientation throws, the else order is used.
        int val = 0;
        try {
            val = ProgramManager.getInstance().getLayoutOrientation();
        } catch (StbRemoteException e) {
        }

        // Orientation 1 gets its own 11-entry order; in both branches entry 6 is FOOTER_TOOL_LIST.
        if (val == 1) {
            this.add(new FooterTool(ScreenIdType.CODE.RESERVE_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.REMOTE_GESTURE, null));
            this.add(new FooterTool(ScreenIdType.CODE.REMOTE_HARD, null));

            // With IS_AU_DEST, indices 3 and 5 become APP_CONTENTS and INPUT_TEXT_HELP; otherwise
            // they are INPUT_TEXT_HELP and HELP.
            if (BuildConfig.IS_AU_DEST) {
                this.add(new FooterTool(ScreenIdType.CODE.APP_CONTENTS, null));
            } else {
                this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));
            }

            this.add(new FooterTool(ScreenIdType.CODE.MENU_LIST, null));
            if (BuildConfig.IS_AU_DEST) {
                this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));
            } else {
                this.add(new FooterTool(ScreenIdType.CODE.HELP, null));
            }
            this.add(new FooterTool(ScreenIdType.CODE.FOOTER_TOOL_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.FOOTER_LINK, null));
            this.add(new FooterTool(ScreenIdType.CODE.FAVORITE_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.EPG_MAIN_NOW_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.EPG_MAIN, null));
        } else {
            // Ten entries in this order. APP_CONTENTS sits near the end, and IS_AU_DEST is not
            // consulted.
            this.add(new FooterTool(ScreenIdType.CODE.RESERVE_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.REMOTE_GESTURE, null));
            this.add(new FooterTool(ScreenIdType.CODE.REMOTE_HARD, null));
            this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));
            this.add(new FooterTool(ScreenIdType.CODE.MENU_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.HELP, null));
            this.add(new FooterTool(ScreenIdType.CODE.FOOTER_TOOL_LIST, null));
            this.add(new FooterTool(ScreenIdType.CODE.EPG_MAIN, null));
            this.add(new FooterTool(ScreenIdType.CODE.APP_CONTENTS, null));
            this.add(new FooterTool(ScreenIdType.CODE.FAVORITE_LIST, null));
        }
        // Built only after every entry has been added, so it is constructed from the complete
        // list, then attached as the payload of the entry at index 6.
        FooterToolListCreateData footerCreateData = new FooterToolListCreateData(this);
        this.get(6).setSerializedBuffer(footerCreateData);
    }

    @Override
    public void setDefaultSettingStick() {

        // The stick order is PROC_POWER_KEY, REMOTE_GESTURE, REMOTE_HARD, HELP, FOOTER_TOOL_LIST
        // at index 4, EPG_MAIN, INPUT_TEXT_HELP, then APP_CONTENTS only with IS_AU_DEST, then
        // FAVORITE_LIST and MENU_LIST. That gives 10 entries with the flag and 9 without.
        boolean isAuDest = BuildConfig.IS_AU_DEST;

        this.add(new FooterTool(ScreenIdType.CODE.PROC_POWER_KEY, null));
        this.add(new FooterTool(ScreenIdType.CODE.REMOTE_GESTURE, null));
        this.add(new FooterTool(ScreenIdType.CODE.REMOTE_HARD, null));
        this.add(new FooterTool(ScreenIdType.CODE.HELP, null));
        this.add(new FooterTool(ScreenIdType.CODE.FOOTER_TOOL_LIST, null));
        this.add(new FooterTool(ScreenIdType.CODE.EPG_MAIN, null));
        this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));

        // The optional entry comes after index 4, so sToolNumber still points at FOOTER_TOOL_LIST
        // with or without it.
        if (isAuDest) {
            this.add(new FooterTool(ScreenIdType.CODE.APP_CONTENTS, null));
        }

        this.add(new FooterTool(ScreenIdType.CODE.FAVORITE_LIST, null));

        this.add(new FooterTool(ScreenIdType.CODE.MENU_LIST, null));

        FooterToolListCreateData footerCreateData = new FooterToolListCreateData(this);
        // Same step as in setDefaultSetting, but at index sToolNumber (4).
        this.get(sToolNumber).setSerializedBuffer(footerCreateData);
    }

    @Override
    public void setDefaultSettingStickTablet() {

        // The tablet stick order keeps FOOTER_TOOL_LIST at index 4 by filling index 3 with
        // APP_CONTENTS or INPUT_TEXT_HELP. With IS_AU_DEST, INPUT_TEXT_HELP moves after HELP,
        // giving 9 entries; otherwise there are 8.
        boolean isAuDest = BuildConfig.IS_AU_DEST;

        this.add(new FooterTool(ScreenIdType.CODE.PROC_POWER_KEY, null));
        this.add(new FooterTool(ScreenIdType.CODE.REMOTE_GESTURE, null));
        this.add(new FooterTool(ScreenIdType.CODE.REMOTE_HARD, null));
        if (isAuDest) {
            this.add(new FooterTool(ScreenIdType.CODE.APP_CONTENTS, null));
        } else {
            this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));
        }
        this.add(new FooterTool(ScreenIdType.CODE.FOOTER_TOOL_LIST, null));

        this.add(new FooterTool(ScreenIdType.CODE.HELP, null));
        if (isAuDest) {
            this.add(new FooterTool(ScreenIdType.CODE.INPUT_TEXT_HELP, null));
        }
        this.add(new FooterTool(ScreenIdType.CODE.FAVORITE_LIST, null));

        this.add(new FooterTool(ScreenIdType.CODE.MENU_LIST, null));

        FooterToolListCreateData footerCreateData = new FooterToolListCreateData(this);
        this.get(sToolNumber).setSerializedBuffer(footerCreateData);

    }

    @Override
    public String toString() {
        return "{FooterTools" +
            "(this=" + LogUtility.format(this) + ")}";
    }
}
