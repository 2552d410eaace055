/*
 * Defines the touch IDs for buttons and list items across screens, each formed by multiplying a
 * screen code from ScreenIdType.CODE by a fixed offset of 4096 (1 << 12) and adding a small
 * per-screen button number. The outer class is only a holder and cannot be instantiated. CODE
 * stores each computed number, returns it from encode(), and decode(int) looks it up again through
 * a shared EnumDecoder built from all constants. The ID of a screen is therefore part of every
 * touch ID.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * 画面共通のonTouchId定義クラス
 */
public class OnTouchIdType {

    /**
     * Private so the class serves only as a namespace for CODE.
     */
    private OnTouchIdType() {
    }
    
    // すべてのonTouchIdは各画面共通のScreenIdを含むとこが前提。そのScreenIdの後ろに桁をしたいするれるだけ
    private final static int sBaseOffset = 1 << 12;
    /**
     * The offset is a compile-time constant, so it is inlined and already usable while the
     * constants below are built. The ScreenIdType.CODE calls make ScreenIdType initialize first.
     * With a screen code of 3, the first button is 3 * 4096 + 1 = 12289 and the second is 12290.
     * IDs stay distinct across screens only while screen codes differ and per-screen numbers stay
     * below 4096.
     */
    public enum CODE implements EnumEncodable<Integer>{
        // *** 各ポップアップ 画面共通 ボタン *** //
        POPUP_MESSAGE_ONE_BUTTON_BUTTON_FIRST(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON.encode()*sBaseOffset + 1),

        /**
         * The one-, two- and three-button popups each have their own screen code. Their FIRST
         * entries can all use +1 without clashing.
         */
        POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON.encode()*sBaseOffset + 1),
        POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON.encode()*sBaseOffset + 2),

        /**
         * The third button of the three-button popup takes +3. This keeps the count of buttons
         * visible in the low digits.
         */
        POPUP_MESSAGE_THREE_BUTTON_BUTTON_FIRST(ScreenIdType.CODE.POPUP_MESSAGE_THREE_BUTTON.encode()*sBaseOffset + 1),
        POPUP_MESSAGE_THREE_BUTTON_BUTTON_SECOND(ScreenIdType.CODE.POPUP_MESSAGE_THREE_BUTTON.encode()*sBaseOffset + 2),
        POPUP_MESSAGE_THREE_BUTTON_BUTTON_THIRD(ScreenIdType.CODE.POPUP_MESSAGE_THREE_BUTTON.encode()*sBaseOffset + 3),

        
        /**
         * The header buttons are keyed to the TOP screen code rather than to a header screen of
         * their own.
         */
        HEADER_MAIN_POWER(ScreenIdType.CODE.TOP.encode()*sBaseOffset + 1), 
        HEADER_MAIN_HOME(ScreenIdType.CODE.TOP.encode()*sBaseOffset + 2),
        HEADER_MAIN_SLIT(ScreenIdType.CODE.TOP.encode()*sBaseOffset + 3),
        
        
        /**
         * EDIT uses the list screen while COMPLETE and CANCEL use the edit-list screen. For that
         * reason, EDIT and COMPLETE can both end in +1.
         */
        FOOTER_TOOL_LIST_BUTTON_EDIT(ScreenIdType.CODE.FOOTER_TOOL_LIST.encode()*sBaseOffset + 1), 
        FOOTER_TOOL_LIST_BUTTON_COMPLETE(ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST.encode()*sBaseOffset + 1),
        FOOTER_TOOL_LIST_BUTTON_CANCEL(ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST.encode()*sBaseOffset + 2), 
        
        /**
         * The same split applies here. EDIT sits on FAVORITE_LIST and COMPLETE sits on
         * FAVORITE_LIST_EDIT, and both add 1.
         */
        FAVORITE_LIST_BUTTON_EDIT(ScreenIdType.CODE.FAVORITE_LIST.encode()*sBaseOffset + 1),
        FAVORITE_LIST_BUTTON_COMPLETE(ScreenIdType.CODE.FAVORITE_LIST_EDIT.encode()*sBaseOffset + 1),

        /**
         * The record list's menu, device and genre buttons take 1 to 3 on the FS_RECORDLIST screen
         * code.
         */
        RECORD_LIST_BUTTON_MENU(ScreenIdType.CODE.FS_RECORDLIST.encode()*sBaseOffset + 1), 
        RECORD_LIST_BUTTON_DEVICE(ScreenIdType.CODE.FS_RECORDLIST.encode()*sBaseOffset + 2),
        RECORD_LIST_BUTTON_GENRE(ScreenIdType.CODE.FS_RECORDLIST.encode()*sBaseOffset + 3),

        /**
         * The back and complete buttons of the recording-delete screen.
         */
        RECORD_DELETE_BUTTON_BACK(ScreenIdType.CODE.RECORDING_DELETE.encode()*sBaseOffset + 1),
        RECORD_DELETE_BUTTON_COMPLETE(ScreenIdType.CODE.RECORDING_DELETE.encode()*sBaseOffset + 2),
        
        /**
         * The order popup of the record list uses numbers 1 to 5. A new button here would take 6.
         */
        POPUP_RECORD_LIST_ORDER_BACK(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER.encode()*sBaseOffset + 1),
        POPUP_RECORD_LIST_ORDER_DEVICE(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER.encode()*sBaseOffset + 2),
        POPUP_RECORD_LIST_ORDER_GENRE(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER.encode()*sBaseOffset + 3),
        POPUP_RECORD_LIST_ORDER_DELETE(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER.encode()*sBaseOffset + 4),
        POPUP_RECORD_LIST_ORDER_RENEW(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER.encode()*sBaseOffset + 5),
        /**
         * The device-select and genre-select popups restart at 1 under their own screen codes.
         */
        POPUP_RECORD_DEVICE_SELECT_BACK(ScreenIdType.CODE.POPUP_RECORD_DEVICE_SELECT.encode()*sBaseOffset + 1),
        POPUP_RECORD_DEVICE_SELECT_CANCEL(ScreenIdType.CODE.POPUP_RECORD_DEVICE_SELECT.encode()*sBaseOffset + 2),
        POPUP_RECORD_GENRE_SELECT_BACK(ScreenIdType.CODE.POPUP_RECORD_GENRE_SELECT.encode()*sBaseOffset + 1),
    
        /**
         * These three entries are built on the RESERVE_LIST screen code, not on a popup screen
         * code.
         */
        POPUP_RESERVE_LIST_BUTTON_ORDER(ScreenIdType.CODE.RESERVE_LIST.encode()*sBaseOffset + 1),
        POPUP_RESERVE_LIST_BUTTON_PROGRAM_DETAIL(ScreenIdType.CODE.RESERVE_LIST.encode()*sBaseOffset + 2),
        POPUP_RESERVE_LIST_BUTTON_DATE(ScreenIdType.CODE.RESERVE_LIST.encode()*sBaseOffset + 3),

        /**
         * The order popup of the reserve list has its own screen code, so its numbers 1 to 4 do
         * not clash with the RESERVE_LIST entries above.
         */
        POPUP_RESERVE_LIST_ORDER_BACK(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER.encode()*sBaseOffset + 1),
        POPUP_RESERVE_LIST_ORDER_DELETE(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER.encode()*sBaseOffset + 2),
        POPUP_RESERVE_LIST_ORDER_ADD(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER.encode()*sBaseOffset + 3),
        POPUP_RESERVE_LIST_ORDER_GENRE(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER.encode()*sBaseOffset + 4),

        POPUP_RESERVE_GENRE_BACK(ScreenIdType.CODE.POPUP_RESERVE_GENRE.encode()*sBaseOffset + 1),
        
        /**
         * On the date popup, decision is +1 and cancel is +2. On the event popup below, the order
         * is reversed.
         */
        POPUP_RESERVE_DATE_BUTTON_DECISION(ScreenIdType.CODE.POPUP_RESERVE_DATE.encode()*sBaseOffset + 1),
        POPUP_RESERVE_DATE_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_DATE.encode()*sBaseOffset + 2),
    
        /**
         * Cancel comes first on this screen, with decision second and the reserve-date button
         * third.
         */
        POPUP_RESERVE_EVENTBUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_EVENT.encode()*sBaseOffset + 1),
        POPUP_RESERVE_EVENTBUTTON_DECISION(ScreenIdType.CODE.POPUP_RESERVE_EVENT.encode()*sBaseOffset + 2),
        POPUP_RESERVE_EVENTBUTTON_RESERVE_DATE(ScreenIdType.CODE.POPUP_RESERVE_EVENT.encode()*sBaseOffset + 3),

        /**
         * The date menu popup follows the decision-then-cancel order.
         */
        POPUP_DATE_MENU_BUTTON_DECISION(ScreenIdType.CODE.POPUP_DATE_MENU.encode()*sBaseOffset + 1),
        POPUP_DATE_MENU_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_DATE_MENU.encode()*sBaseOffset + 2),

        /**
         * These entries are keyed to POPUP_RESERVE_SETTING_TIME. The same popup's start or end
         * mode comes from PopSettingTimeScreenType, not from these IDs.
         */
        POPUP_TIME_SET_BUTTON_DECISION(ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME.encode()*sBaseOffset + 1),
        POPUP_TIME_SET_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME.encode()*sBaseOffset + 2),
    
        POPUP_RESERVE_WEEK_BUTTON_DECISION(ScreenIdType.CODE.POPUP_RESERVE_WEEK.encode()*sBaseOffset + 1),
        POPUP_RESERVE_WEEK_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_WEEK.encode()*sBaseOffset + 2),
        POPUP_RESERVE_WEEK_BUTTON_TEMPLETE(ScreenIdType.CODE.POPUP_RESERVE_WEEK.encode()*sBaseOffset + 3),

        /**
         * The week-template popup has a cancel button and one list-item ID.
         */
        POPUP_RESERVE_WEEKTEMPRATE_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE.encode()*sBaseOffset + 1),
        /**
         * A single ID covers every row of the list, so the touched row cannot be told from this
         * value alone.
         */
        POPUP_RESERVE_WEEKTEMPRATE_LISTITEM(ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE.encode()*sBaseOffset + 2),

        /**
         * As with the template popup, all rows of the network list share one LISTITEM ID.
         */
        POPUP_SELECTED_NETWORK_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_SELECTED_NETWORK.encode()*sBaseOffset + 1),
        POPUP_SELECTED_NETWORK_LISTITEM(ScreenIdType.CODE.POPUP_SELECTED_NETWORK.encode()*sBaseOffset + 2),

        POPUP_RESERVE_CHANNEL_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_CHANNEL.encode()*sBaseOffset + 1),
        
        POPUP_RESERVE_TREEINPUT_BUTTON_DECISION(ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT.encode()*sBaseOffset + 1),
        POPUP_RESERVE_TREEINPUT_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT.encode()*sBaseOffset + 2),
    
        POPUP_RESERVE_METHOD_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_METHOD.encode()*sBaseOffset + 1),
        /**
         * The method, HDD and record-mode popups each have only a cancel button at +1 under their
         * own screen codes.
         */
        POPUP_RESERVE_HDD_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_HDD.encode()*sBaseOffset + 1),
        POPUP_RESERVE_RECORDMODE_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE.encode()*sBaseOffset + 1),
    
        POPUP_CANCEL_DELETE_BUTTON_CANCEL(ScreenIdType.CODE.POPUP_CANCEL_DELETE.encode()*sBaseOffset + 1),

        /**
         * The back button of the player screen uses the RECORD_PLAYR screen code.
         */
        RECORD_PLAYR_BUTTON_BACK(ScreenIdType.CODE.RECORD_PLAYR.encode()*sBaseOffset + 1),

        // ID未定義 全スクリーン共通定義の末尾に追加すること
        ON_TOUCH_ID_UNDEF(-1),
        /**
         * ON_TOUCH_ID_UNDEF is not built from a screen code. Its fixed -1 is not derived from the
         * offset.
         */
        ;

        /**
         * Holds the already-combined screen-and-button number, not the button number alone.
         */
        private final Integer mNumber;

        /**
         * Receives the finished sum. The multiplication happens in each constant's argument, not
         * here.
         */
        CODE(int number) {
            this.mNumber = number;
        }

        /**
         * Returns the combined number, such as 12289 in the example above, ready to compare with a
         * touch ID that was received.
         */
        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Initialized after every constant exists, because enum static fields run after the
          * constants are built. As a result, values() holds all of them.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         /**
          * Maps a combined number back to its constant through the shared decoder. Callers pass
          * the full sum, not the button number alone.
          */
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }

    }

}
