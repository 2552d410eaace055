/*
 * Event object that carries only its source, signalling a format change with no further data.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * フォーマット変更イベント。
 */
public class FormatChangeEvent extends EventObject {

    /** serialVersionUID. */
    private static final long serialVersionUID = -8754491091219000207L;

    /**
     * コンストラクタ.
     * @param source イベントのソース
     */
    public FormatChangeEvent(Object source) {
        super(source);
    }

}
