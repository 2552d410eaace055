/*
 * Splits search text into words on half-width and full-width spaces, and extracts the part of a
 * channel number before its first hyphen. Both methods walk the input one character at a time; for
 * null input, splitting returns an empty list and channel extraction returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.util.ArrayList;

/**
 * 日本語文字列をスペース(半角、全角)単位に分割するためのユーティリティクラス
 *
 *
 */
public class SearchWordPartition {
    /*
     * 全角スペース
     */
    private static final char BLANK_FULL = '　';
    /*
     * 半角スペース
     */
    private static final char BLANK_HALF = ' ';

    /*
     * 半角ハイフォン
     */
    private static final char HYPHEN = '-';

    private SearchWordPartition() {
    }

    /**
     * 日本語文字列をスペース(半角、全角)単位に分割するメソッド<br />
     * データをリストに格納して返却
     *
     * @param partWord
     *            パース対象データ
     * @return リストデータ
     */
    public static ArrayList<String> searchWordPartition(String partWord) {

        // 返却用、分割リスト
        ArrayList<String> splitList = new ArrayList<String>();

        // nullで来た場合は、処理しない
        if (partWord == null) {
            // Returns an empty, modifiable list rather than null.
            return splitList;
        }

        // 文字列をCHARに直してデータを格納
        char[] splitChar = partWord.toCharArray();

        // リストに格納する文字列バッファ
        String set_word = "";
        for (int i = 0; i < splitChar.length; i++) {

            // 配列の文字が全角の場合
            if (splitChar[i] == BLANK_FULL) {
                // リストに格納する文字列が存在する場合のみ、リストに格納
                // 例：「aaa　　bbb」などの、スペースが並んでいた場合
                if (!set_word.equals("")) {
                    splitList.add(set_word);
                }
                set_word = "";
                // 配列の文字が半角の場合
            } else if (splitChar[i] == BLANK_HALF) {
                // リストに格納する文字列が存在する場合のみ、リストに格納
                // 例：「aaa　　bbb」などの、スペースが並んでいた場合
                if (!set_word.equals("")) {
                    splitList.add(set_word);
                }
                set_word = "";
                // スペース以外の文字は連結させる
            } else {
                // Only the two space characters separate words, so tabs and other whitespace stay
                // inside words.
                set_word = set_word + splitChar[i];
            }
        }

        // 文字が残っている場合はリストに格納
        if (!set_word.equals("")) {
            // Adds the last word when the input does not end with a space.
            splitList.add(set_word);
        }

        return splitList;
    }

    /**
     * 入力された文字列のハイフンより前のチャンネルナンバーを取得します。
     *
     * @param channelNumber
     *            チャンネル番号
     * @return 三桁のチャンネル番号
     */
    public static String getThreeDigit(String channelNumber) {

        String partChannelNo = null;

        // nullで来た場合は、処理しない
        if (channelNumber == null) {
            // Null input gives null, while an empty string gives "".
            return partChannelNo;
        }

        // 文字列をCHARに直してデータを格納
        char[] splitChar = channelNumber.toCharArray();

        // チャンネル番号用文字バッファ
        partChannelNo = "";

        // チャンネル番号を1文字ずつチェックします。
        for (int i = 0; i < splitChar.length; i++) {
            // 配列の文字が「-」以外の場合
            if (splitChar[i] != HYPHEN) {
                // チャンネル番号を連結させる.
                partChannelNo = partChannelNo + splitChar[i];
            } else {
                // Stops at the first hyphen, so "101-2" gives "101". Input with no hyphen is
                // returned whole ("1234" stays "1234"), and a leading hyphen gives "".
                break;
            }

        }
        return partChannelNo;
    }
}
