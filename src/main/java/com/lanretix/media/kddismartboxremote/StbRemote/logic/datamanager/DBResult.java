package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

import java.io.Serializable;

/**
 * Holds either text content or a program list, never both: the content constructor leaves programs
 * null and the program constructor sets content to an empty string.
 */
public class DBResult implements Serializable {

    private static final long serialVersionUID = -6513662233551576698L;
    private final String mKey;
    private final long mTimestamp;
    private final String mContent;
    private final ProgramsInterface mPrograms;


    /**
     * DB Resultコンストラクタ - Content用
     *
     * @param key       キー
     * @param timestamp タイムスタンプ
     * @param content   内容
     */
    DBResult(final String key, final long timestamp, final String content) {
        this.mKey = key;
        this.mTimestamp = timestamp;
        this.mContent = content;
        this.mPrograms = null;
    }

    /**
     * DB Resultコンストラクタ - Program用
     *
     * @param key          キー
     * @param timestamp    タイムスタンプ
     * @param iProgramsMW 内容
     */
    DBResult(final String key, final long timestamp, final ProgramsInterface iProgramsMW) {
        this.mKey = key;
        this.mTimestamp = timestamp;
        // Content is empty rather than null here, so callers can read it without a null check.
        this.mContent = "";
        this.mPrograms = iProgramsMW;
    }

    /**
     * Keyを取得する
     *
     * @return キー
     */
    public String getKey() {
        return this.mKey;
    }

    /**
     * タイムスタンプを取得する
     *
     * @return タイムスタンプ
     */
    public long getTimestamp() {
        return this.mTimestamp;
    }

    /**
     * Contentを取得する
     *
     * @return コンテンツ
     */
    public String getContent() {
        return this.mContent;
    }

    /**
     * Programsを取得する
     *
     * @return Programs
     */
    public ProgramsInterface getPrograms() {
        return this.mPrograms;
    }
}
