package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;

import java.io.Serializable;
import java.util.Date;

/**
 * チャンネル情報インターフェース
 */
public interface ChannelInterface extends Serializable {

    /**
     * チャンネル名を取得します。
     *
     * @return チャンネル名
     */
    String getName();

    /**
     * チャンネルの短縮名を取得します。
     *
     * @return チャンネルの短縮名
     */
    String getShortName();

    /**
     * トランスポートストリームIDを取得します。
     *
     * @return トランスポートストリームID
     */
    int getTsId();

    /**
     * サービスIDを取得します。
     *
     * @return サービスID
     */
    int getServiceId();

    /**
     * ネットワークIDを取得します。
     *
     * @return ネットワークID
     */
    int getNetworkId();

    /**
     * キー番号を取得します。
     *
     * @return キー番号
     */
    int getKeyNumber();

    /**
     * キー番号を文字列形式で取得します。
     *
     * @return キー番号の文字列
     */
    String getKeyNumberString();

    /**
     * 枝番号があるかを示す値を取得します。
     *
     * @return 枝番号がある場合はtrue
     */
    boolean isBranchNumber();

    /**
     * 枝番号を取得します。
     *
     * @return 枝番号
     */
    int getBranchRawNumber();

    /**
     * 枝番号を文字列形式で取得します。
     *
     * @return 枝番号の文字列
     */
    String getBranchNumber();

    /**
     * 枝番号をセットします。
     *
     * @param branchNumber 枝番号
     */
    void setBranchNumber(int branchNumber);

    /**
     * 3桁番号を取得します。
     *
     * @return 3桁番号
     */
    int getThreeDigit();

    /**
     * 3桁番号を文字列形式で取得します。
     *
     * @return 3桁番号
     */
    String getThreeDigitNumber();

    /**
     * 枝番号を含めた3桁番号を取得します。
     *
     * @return 枝番号を含めた3桁番号
     */
    String getThreeDigitWithBranch();

    /**
     * 3桁番号付きのチャンネル名を取得します。
     *
     * @return 3桁番号付きのチャンネル名
     */
    String getThreeDisitNumberName();

    /**
     * 有料チャンネルか否かを取得します。
     *
     * @return 有料チャンネルの場合はtrue
     */
    boolean isChannelCharge();

    /**
     * 放送種別を取得します。
     *
     * @return 放送種別
     */
    BroadcastingType.CODE getBroadcastingType();

    /**
     * Uriを取得します。
     *
     * @return uri
     */
    String getUri();

    /**
     * サービス種別を取得します。
     *
     * @return サービス種別
     */
    ServiceType.CODE getServiceType();

    /**
     * ロゴURLを取得します。
     *
     * @return ロゴURL
     */
    String getLogoUrl();

    /**
     * ロゴ画像をセットします。
     *
     * @param bitmap ロゴ画像
     */
    void setLogo(Bitmap bitmap);

    /**
     * ロゴ画像を取得します。
     *
     * @return ロゴ画像
     */
    Bitmap getLogo();

    /**
     * UI情報を取得します。
     *
     * @return UI情報
     */
    Object getUiInfo();

    /**
     * UI情報をセットします。
     *
     * @param uiInfo UI情報
     */
    void setUiInfo(Object uiInfo);

    /**
     * サービス種別をセットします。
     *
     * @param serviceType サービス種別
     */
    void setServiceType(ServiceType.CODE serviceType);

    /**
     * チャンネルのデジタル番号をセットします。
     *
     * @param myChannelNumber チャンネルのデジタル番号
     */
    void setMyChannelNumber(int myChannelNumber);

    /**
     * チャンネルのデジタル番号を取得します。
     *
     * @return チャンネルのデジタル番号
     */
    int getMyChannelNumber();

    /**
     * 主要チャンネル数をセットします。
     *
     * @param mainChanneCount 主要チャンネル数
     */
    void setMainChanneCount(int mainChanneCount);

    /**
     * 主要チャンネル数を取得します。
     *
     * @return 主要チャンネル数
     */
    int getMainChannelCount();

    /**
     * ネットワークIDをセットします。
     *
     * @param networkId ネットワークID
     */
    void setNetworkId(int networkId);

    /**
     * TSIDをセットします。
     *
     * @param tsId TSID
     */
    void setTsId(int tsId);

    /**
     * サービスIDをセットします。
     *
     * @param serviceId サービスID
     */
    void setServiceId(int serviceId);

    /**
     * 自チャンネルのJCL制限チャンネルフラグをセットします。
     *
     * @param jclFlag 自チャンネルのJCL制限チャンネルフラグ
     */
    void setJclHeIdFlag(boolean jclFlag);

    /**
     * 自チャンネルのJCL制限チャンネルフラグを取得します。
     *
     * @return true：制限あり、false：制限なし
     */
    boolean isJclHeIdFlag();

    /**
     * JCL制限チャンネルフラグを取得します。
     *
     * @return true：制限あり、false：制限なし
     */
    boolean isJclFlag();

    /**
     * 他チャンネルのJCL制限対象のチャンネルフラグをセットします。
     *
     * @param jclTargetFlag 他チャンネルのJCL制限対象のチャンネルフラグ
     */
    void setJclTargetFlag(boolean jclTargetFlag);

    /**
     * 他チャンネルのJCL制限対象のチャンネルフラグを取得します。
     *
     * @return true：制限あり、false：制限なし
     */
    boolean isJclTargetFlag();

    /**
     * JCL制限日をセットします。
     *
     * @param jclLimitDate JCL制限日
     */
    void setJclLimitDate(Date jclLimitDate);

    /**
     * JCL制限日を取得します。
     *
     * @return JCL制限日
     */
    Date getJclLimitDate();

    /**
     * 他チャンネルのJCL制限日フラグをセットします。
     *
     * @param jclLimitDateFlag 他チャンネルのJCL制限日フラグ
     */
    void setJclLimitDateFlag(boolean jclLimitDateFlag);

    /**
     * 他チャンネルのJCL制限日フラグを取得します。
     *
     * @return : true：制限あり、false：制限なし
     */
    boolean getJclLimitDateFlag();

    /**
     * このチャンネルの新しいインスタンスを取得します。
     *
     * @return 新しいインスタンス
     */
    Channel getNewInstance();

    /**
     * 指定したGCN情報からこのチャンネルの新しいインスタンスを取得します。
     *
     * @param channels GCN情報
     * @param tvId TV ID
     * @return 新しいインスタンス
     */
    Channel getNewInstance(GcnInterface channels, int tvId);
}
