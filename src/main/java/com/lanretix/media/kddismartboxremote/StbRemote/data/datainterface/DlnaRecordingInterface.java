package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

import java.io.Serializable;

/**
 * DLNA録画情報のインターフェース。
 */
public interface DlnaRecordingInterface extends Serializable {
    /**
     * タイトルを取得します。
     *
     * @return タイトル
     */
    public String getTitle();

    /**
     * ID番号を取得します.
     *
     * @return ID番号
     */
    public String getId();

    /**
     * Containerか否かを取得します。
     *
     * @return Containerか否か
     */
    public boolean isContainer();

    /**
     * ObjectTypeを取得します。
     *
     * @return ObjectType
     */
    public String getObjectType();

    /**
     * クリエイタを取得します。
     *
     * @return クリエイタ
     */
    public String getCreator();

    /**
     * 作成Dateを取得します。
     *
     * @return 作成Date
     */
    public String getDate();

    /**
     * URIを取得します。
     *
     * @return URI
     */
    public String getUri();

    /**
     * 録画時のサムネイルを取得します。
     *
     * @return 録画時のサムネイル
     */
    public Bitmap getThumbnail();

    /**
     * アルバムを取得します。
     *
     * @return アルバム
     */
    public String getAlbum();

    /**
     * ジャンルを取得します。
     *
     * @return ジャンル
     */
    public String getGenre();

    /**
     * 概要を取得します。
     *
     * @return 概要
     */
    public String getDescription();

    /**
     * アーティストを取得します。
     *
     * @return アーティスト名
     */
    public String getArtist();

    /**
     * 録画時間を取得します。
     *
     * @return 録画時間
     */
    public String getDuration();

    /**
     * チャンネル番号を取得します。
     *
     * @return チャンネル番号
     */
    public String getChannelNumber();

    /**
     * チャンネル名を取得します。
     *
     * @return チャンネル名
     */
    public String getChannelName();

    /**
     * 削除フラグを取得します。
     *
     * @return 削除フラグ
     */
    public boolean isDelete();

    /**
     * 削除フラグをセットします。
     *
     * @param deleteFlag 削除フラグ
     */
    public void setDeleteFlag(boolean deleteFlag);

    /**
     * 表示順コードを取得します。
     *
     * @return 表示順コード
     */
    public Integer getIndex();

    /**
     * アイテムインデックスを取得します。
     *
     * @return アイテムインデックス
     */
    public Integer getItemIndex();

    /**
     * 種別 を取得します。
     *
     * @return 種別
     */
    public BroadcastingType.CODE getBroadcastingType();

    /**
     * チャンネルのデジタル番号を取得します。
     *
     * @return チャンネルのデジタル番号
     */
    public int getThreeDigit();

    /**
     * 3 桁のチャンネルのデジタル番号を取得します。
     *
     * @return 3 桁のチャンネルのデジタル番号
     */
    public String getThreeDigitNumber();

    /**
     * 枝番号を含めた、チャンネルのデジタル番号を取得します。
     *
     * @return 枝番号を含めた3桁のチャンネルのデジタル番号
     */
    public String getThreeDigitWithBranch();

    /**
     * 枝番号を文字列形式で取得します。
     *
     * @return 枝番号
     */
    public String getBranchNumber();

    /**
     * 3 桁のチャンネルのデジタル番号の枝番号を取得します。
     *
     * @return 3 桁のチャンネルのデジタル番号の枝番号
     */
    public int getBranchRawNumber();

    /**
     * UDNを取得します。
     *
     * @return UDN
     */
    public String getUdn();

    /**
     * Class:property を取得します。
     *
     * @return Class:property
     */
    public String getClassProperty();

    /**
     * DTCP-IPコンテンツか否かを取得します。
     *
     * @return DTCP-IPコンテンツか否か
     */
    public ProgramManagerResult.CODE isDtcpIp();

    /**
     * 詳細 を取得します。
     *
     * @return 詳細
     */
    public String getDetailedDescription();

    /**
     * 視聴年齢層のレート を取得します。
     *
     * @return 視聴年齢層のレート
     */
    public ProgramManagerResult.CODE getParentalRate();

    /**
     * 指定した年齢制限で視聴制限されるかを取得します。
     *
     * @param photoAgeRate 年齢制限
     * @return 視聴制限される場合はtrue
     */
    public boolean isParentalRated(String photoAgeRate);

    /**
     * アップロード・ダビングの可否 を取得します。
     *
     * @return アップロード・ダビングの可否
     */
    public ProgramManagerResult.CODE isRestricted();
}
