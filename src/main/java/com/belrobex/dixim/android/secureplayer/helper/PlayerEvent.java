package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * プレイヤーイベント。
 */
public class PlayerEvent extends EventObject {

    /** serialVersionUID. */
    private static final long serialVersionUID = -2393220705342771251L;

    /** イベントID. */
    private final int event;

    /** 引数. */
    private final long arg;

    /**
     * コンストラクタ.
     * @param obj イベントソース
     * @param event イベントID
     * @param arg 引数
     */
    public PlayerEvent(Object obj, int event, long arg) {
        // The event ID is compared against the PE_ constants. Note that PE_OPENED and
        // PE_UNINITIALIZED share the value 1 and cannot be told apart.
        super(obj);
        this.event = event;
        this.arg = arg;
    }

    /**
     * 引数を取得します。
     * @return 引数
     */
    public long getArg() {
        return arg;
    }

    /**
     * イベントIDを取得します。
     * @return イベントID
     */
    public int getEvent() {
        return event;
    }

}
