/*
 * Holds one performer's ID, name, syllabary reading and thumbnail URL, each checked through
 * DataCheck.checkStringNull in the constructor. It also holds a thumbnail bitmap and two position
 * numbers that are set later. The bitmap is transient, so after Java deserialization it is null
 * until setThumbnail is called again, while the URL string is kept.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;

/**
 * 人物
 */
public class Person implements PersonInterface{
    private static final long serialVersionUID = 598371521436787266L;
    // 出演者の情報ID
    private String mTalentId;
    // 出演者の名前
    private String mName;
    // 50音
    private String mJapaneseSyllabary;
    // 出演者の顔写真  ※シリアライズ時にSerializeしないように
    private transient Bitmap mThumbnail;
    // 出演者の顔画像のURL
    private String mThumbnailUrl;

    // 番組の出演者配列中の順番
    private int mPos;
    // リスト表示の際の番号
    private int mListPos;

    /**
     * コンストラクタ
     *
     * @param talentId
     *            出演者の情報ID
     * @param name
     *            出演者の名前
     * @param japaneseSyllabary
     *            50音
     * @param thumbnailUrl
     *            出演者の顔画像のURL
     */
    public Person(final String talentId, final String name, final String japaneseSyllabary, final String thumbnailUrl) {
        // Each of the four strings is tagged with its field name and the person error code for
        // logging.
        super();
        // 出演者の情報ID
        this.mTalentId = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(talentId,
                "talentId", ErrorState.CODE.DATA99032_PERSON);
        // 出演者の名前
        this.mName = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(name, "name",
                ErrorState.CODE.DATA99032_PERSON);
        // The syllabary reading gets the same null check and the same error code as the other
        // three strings.
        mJapaneseSyllabary = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(
                japaneseSyllabary, "japaneseSyllabary", ErrorState.CODE.DATA99032_PERSON);
        // 出演者の顔画像のURL
        this.mThumbnailUrl = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(thumbnailUrl,
                "thumbnailUrl", ErrorState.CODE.DATA99032_PERSON);
    }

    /**
     * The bitmap is stored as given with no check, so passing null clears it.
     */
    @Override
    public void setThumbnail(final Bitmap thumbnail) {
        this.mThumbnail = thumbnail;
    }

    @Override
    public String getTalentId() {
        return this.mTalentId;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public String getJapaneseSyllabary() {
        return this.mJapaneseSyllabary;
    }

    /**
     * Returns null when no bitmap has been set, or after the object has been deserialized.
     */
    @Override
    public Bitmap getThumbnail() {
        return this.mThumbnail;
    }

    @Override
    public String getThumbnailUrl() {
        return this.mThumbnailUrl;
    }

    /**
     * Writes the ID, name, bitmap and URL, but leaves out the syllabary reading and both
     * positions.
     */
    @Override
    public String toString() {
        final StringBuilder log_message = new StringBuilder();
        log_message.append("{Person(");
        log_message.append("mTalentId=");
        log_message.append(this.mTalentId);
        log_message.append(",");
        log_message.append("mName=");
        log_message.append(this.mName);
        log_message.append(",");
        log_message.append("mThumbnail=");
        log_message.append(this.mThumbnail);
        log_message.append(",");
        log_message.append("mThumbnailUrl=");
        log_message.append(this.mThumbnailUrl);
        log_message.append(",");
        log_message.append(")}");
        return log_message.toString();
    }


    /**
     * Both positions are stored without range checks and are independent of each other.
     */
    @Override
    public void setPos(int pos) {
        this.mPos = pos;
    }
    @Override
    public int getPos(){
        return this.mPos;
    }
    @Override
    public void setListPos(int listPos) {
        this.mListPos = listPos;
    }
    @Override
    public int getListPos() {
        return this.mListPos;
    }
    }
