/*
 * Holds one programme genre as a genre ID and a sub-genre ID, each checked against the range 0 to
 * 255, together with a genre type, display strings and list positions. The constructor settles the
 * genre type first, because checkGenreId picks its out-of-range fallback from it, and a null type
 * becomes ARIB. getGenreColor then looks the genre ID up in the ARIB or G-GUIDE table for that
 * type and falls back to NONE. The two display strings and the two positions are filled in
 * afterwards through setters, so until then they are null and 0.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreCodeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

public class Genre implements GenreInterface {
    private static final long serialVersionUID = 5189691212635058975L;
    // ジャンルID
    private final int mGenreId;
    // サブジャンルID
    private final int mSubGenreId;
    // ジャンル文字列
    private String mGenre;
    // サブジャンル文字列
    private String mSubGenre;
    // ジャンル種別
    private final GenreType.CODE mGenreType;
    // 拡張ジャンルフラグ
    private final boolean mExtendedGenreFlag;

    // ジャンル番号
    private int mPos;
    // リスト表示の際の番号
    private int mListPos;
    /**
     * コンストラクタ
     *
     * @param genreId
     * @param subGenreId
     * @param genreType
     * @param extendedGenreFlag
     */
    public Genre(final int genreId, final int subGenreId, final GenreType.CODE genreType, final boolean extendedGenreFlag) {
        super();
        // セットする前に種別から設定する
        mGenreType = this.checkGenreType(genreType);
        // その後ジャンルID/サブジャンルIDをセットする(デフォルト値が種別に依存するため)
        mGenreId = this.checkGenreId(genreId, "genreId");
        // Both IDs share the same fallback. For example, with type G_GUIDE a genreId of 300 is
        // logged and stored as 0, while with ARIB a subGenreId of -1 is logged and stored as 255.
        mSubGenreId = this.checkGenreId(subGenreId, "subGenreId");
        // その後拡張ジャンルフラグをセットする
        mExtendedGenreFlag = extendedGenreFlag;
    }

    /**
     * Routes the value through DataCheck.checkStringNull with this class's genre error code, and
     * setSubGenre below does the same for the sub-genre string.
     */
    @Override
    public void setGenre(final String genre) {
        mGenre = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(genre, "genre",
                ErrorState.CODE.DATA99024_GENRE);
    }

    @Override
    public void setSubGenre(final String subGenre) {
        mSubGenre = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(subGenre, "subGenre",
                ErrorState.CODE.DATA99024_GENRE);
    }

    @Override
    public int getGenreId() {
        return mGenreId;
    }

    @Override
    public int getSubGenreId() {
        return mSubGenreId;
    }

    @Override
    public String getGenre() {
        return mGenre;
    }

    @Override
    public String getSubGenre() {
        return mSubGenre;
    }

    @Override
    public GenreType.CODE getGenreType() {
        return mGenreType;
    }

    @Override
    public GenreColorType.CODE getGenreColor() {
        // Only mGenreId is looked up, so the sub-genre plays no part in the colour. mGenreType
        // cannot be null here because the constructor replaced a null type with ARIB.
        GenreColorType.CODE result = null;
        // null時はNONEで返却するため、ここではnullチェックを行わない。
        switch (mGenreType) {
            case ARIB:
                //ARIBジャンルカラーの取得
                result = GenreCodeType.ARIB_MAP.get(mGenreId);
                break;
            case G_GUIDE:
                //G-GUIDEジャンルカラーの取得
                result = GenreCodeType.GGUIDE_MAP.get(mGenreId);
                break;
        }
        // Covers an ID that is absent from the chosen table and any genre type other than ARIB or
        // G_GUIDE, so callers never receive null.
        if (result == null) {
            // Key値を持たない場合、NONEを返す
            result = GenreColorType.CODE.NONE;
        }
        return result;
    }

    @Override
    public boolean getExtendedGenreFlag() {
        return mExtendedGenreFlag;
    }

    /**
     * Lists the IDs, the strings and the type, but leaves out the extended flag and both
     * positions.
     */
    @Override
    public String toString() {
        final StringBuilder log_message = new StringBuilder();
        log_message.append("{Genre(");
        log_message.append("mGenreId=");
        log_message.append(String.valueOf(this.mGenreId));
        log_message.append(",");
        log_message.append("mSubGenreId=");
        log_message.append(String.valueOf(this.mSubGenreId));
        log_message.append(",");
        log_message.append("mGenre=");
        log_message.append(this.mGenre);
        log_message.append(",");
        log_message.append("mSubGenre=");
        log_message.append(this.mSubGenre);
        log_message.append(",");
        log_message.append("mGenreType=");
        log_message.append(this.mGenreType);
        log_message.append(",");
        log_message.append(")}");
        return log_message.toString();
    }

    /**
     * ジャンル種別チェック
     *
     * @param genreType
     * @return
     */
    private GenreType.CODE checkGenreType(GenreType.CODE genreType) {
        // Only a null type is replaced; the error is logged and the object is still built.
        if (genreType == null) {
            // ARIBのジャンルを設定する。
            genreType = GenreType.CODE.ARIB;
            LogManager.setLogError(ErrorState.CODE.DATA99024_GENRE, "genreType is null");
        }
        return genreType;
    }

    /**
     * ジャンルIDチェック
     *
     * @param id
     *            ID
     * @param name
     *            名前文字列
     * @return ID
     */
    private int checkGenreId(final int id, final String name) {
        // Reads mGenreType, so it must run after that final field is assigned. If it were called
        // earlier, the switch would see null and throw a NullPointerException.
        ErrorState.CODE message_id = ErrorState.CODE.DATA99024_GENRE;
        int result = id;
        final int defaultValue;
        // G_GUIDE falls back to 0, while ARIB and every other type fall back to 255, which is also
        // the top of the accepted range.
        switch (this.mGenreType) {
            case G_GUIDE:
                defaultValue = 0;
                break;
            // ARIBとしてのデフォルトを設定する。
            default:
                defaultValue = 255;
                break;
        }
        // 最小値より少ない場合
        if (0 > result) {
            // Logs the field name and the rejected value, then substitutes the type's default. The
            // bounds are inclusive, so 0 and 255 themselves pass unchanged.
            final StringBuilder message = new StringBuilder();
            {
                message.append(name);
                message.append("is ");
                message.append(result);
                LogManager.setLogError(message_id, message.toString());
            }
            result = defaultValue;
        }
        // 最大値より大きい場合
        else if (255 < result) {
            final StringBuilder message = new StringBuilder();
            {
                message.append(name);
                message.append("is ");
                message.append(result);
                LogManager.setLogError(message_id, message.toString());
            }
            result = defaultValue;
        }
        return result;
    }

    /**
     * Positions are stored as given with no range check, and they are independent of the genre
     * IDs.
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
