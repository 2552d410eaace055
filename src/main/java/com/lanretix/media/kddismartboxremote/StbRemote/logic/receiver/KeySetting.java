/*
 * Fixed remote-key settings held in static members: two millisecond thresholds, a table of
 * accepted Android key codes and a marker KeyEvent. The static initializer fills ACCEPT_KEYS once,
 * when the class is first loaded. HashMap.get returns null for a code that was never put, which is
 * how a key outside the table shows up.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * KeySettingクラス
 */
public final class KeySetting {

    /** 処理が継続しているとみなす間隔(ミリ秒) */
    public static final int INTERVAL = 200;

    /** 長押し判定時間（ミリ秒） */
    public static final int LONG_PRESS_DURATION = 400;

    /** キーボードを使うか * */
    private static final boolean sUsesKeyboard = false;

    /**
     * 受け付けるキーの一覧
     */
    public static final HashMap<Integer, Integer> ACCEPT_KEYS = new HashMap<Integer, Integer>();

    static {
        // テンキーをHashMapに登録
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_1, 188);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_2, 189);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_3, 190);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_4, 191);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_5, 192);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_6, 193);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_7, 194);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_8, 195);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_9, 196);
        // Zero maps to 197, right after nine's 196, so the digit values run 188 to 197 in key
        // order 1 through 9 and then 0.
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_0, 197);

        // KEYCODE_で登録
        // トップメニュー
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU);
        // スライダーキー
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        // From the menu key onward every entry maps a code to itself, so only the ten digit keys
        // get a different value.
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        // 決定
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        // 戻る
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);

        ACCEPT_KEYS.put(KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_SEARCH);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_PROG_RED);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_PROG_GREEN);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.KEYCODE_PROG_YELLOW);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_PROG_BLUE);
        // 情報
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_INFO);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_GUIDE, KeyEvent.KEYCODE_GUIDE);
        // 字幕
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_CAPTIONS, KeyEvent.KEYCODE_CAPTIONS);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_LANGUAGE_SWITCH, KeyEvent.KEYCODE_LANGUAGE_SWITCH);

        ACCEPT_KEYS.put(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL);
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER);
        // Each key is put once. DUMMY_KEY's code, Integer.MAX_VALUE, is not among these keys, so
        // looking it up here returns null.
        ACCEPT_KEYS.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * Key情報が1回分きたことを明示するためのダミーのKeyEvent。
     */
    public static final KeyEvent DUMMY_KEY = new KeyEvent(
            KeyEvent.ACTION_UP, Integer.MAX_VALUE);

    /**
     * Private, and the class has only static members, so it is never instantiated.
     */
    private KeySetting() {
    }

}
