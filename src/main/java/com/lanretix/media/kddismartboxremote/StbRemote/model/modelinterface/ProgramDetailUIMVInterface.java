package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ProgramDetailUIVMListeners;

import java.util.ArrayList;
import java.util.Date;

/**
 * Model-to-view contract for the program detail screen.
 */
public interface ProgramDetailUIMVInterface {
    /**
     * 番組詳細から取得する情報
     */
    public abstract ArrayList<ClickableStringInterface> parseClickableString(String aString);

    /**
     * リコメンドViewの情報を取得する
     * @param adapter
     */
    void getAdapterData(RecommendVodListAdapter adapter);

    /**
     * 番組タイトル取得
     */
    String getProgramTitle();

    /**
     * Broadcast start of the program; getProgramEndDate gives the end.
     */
    Date getProgramDate();
    Date getProgramEndDate();

    /**
     * 番組インフォメーション詳細発声文取得
     */
    public abstract String getProgramDescription();

    /**
     * チャンネル名取得
     */
    String getChannelName();

    /**
     * チャンネルインタフェース取得
     */
    ChannelInterface getChannel();


    /**
     * ジャンル情報を取得
     * @return
     */
    GenresInterface getGenres();

    /**
     * ロゴ情報を取得
     * @return
     */
    Bitmap getChannelLogo();

    /**
     * 協調状態取得
     * @return <li>true: 協調中
     *         <li>false: 非協調
     */
    public abstract boolean isCooperationConnecting();

    /**
     * PpvProgramか判定
     * @return PPV判定(true:PPV/false:非PPV)
     */
    public abstract boolean isPpvProgram();


    /**
     * Related VOD data shown in the recommendation area.
     */
    RelationVodsInterface getRecommendVodInfo();

    /**
     * パレンタルレーティング情報取得
     * @return パレンタルレーティング情報
     */
    public abstract int getParentalRating();

    /**
     * パレンタル制限状態取得
     * @return パレンタル制限状態(true：制限中/false：制限化外)
     */
    public abstract boolean isParentalRestrict();

    /**
     * スケジュール録画情報があるか判定
     * @return 番組判定(true:キャンセルあり/false:キャンセルなし)
     */
    public abstract boolean hasRecursiveParentSchedule();

    /**
     * 有料放送 録画代（税抜き）の取得
     * @return 有料放送 録画代（税抜き）
     */
    public abstract int getPpvFeeRecording();

    /**
     * 有料放送 視聴代（税抜き）の取得
     * @return 有料放送 視聴代（税抜き）
     */
    public abstract int getPpvFeeView();

    /**
     * スケジュール兼ね合いを取得
     * @return スケジュール録画タイプ
     * 0: 未登録  1: 録画予約済み  2: 重複
     */
    public abstract ScheduleRecordingType.CODE getScheduleRecordingType();

    /**
     * デジタルコピー情報取得
     * @return コピー情報(DigitalCopyInformationType.INFO_ALL：none/DigitalCopyInformationType.INFO_NONE：one generation)
     */
    public abstract DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation();

    /**
     * 放送種別取得
     * @return 放送種別
     */
    public abstract BroadcastingType.CODE getBroadcastingType();

    /**
     * 番組詳細情報セットチェック
     * @return true: 未セット
     *         <li>false: セット済み
     */
    public abstract boolean isErrorProgramBasicDetail();

    /**
     * 3桁＋側波帯番号取得
     * @return 三桁＋側波帯番号
     */
    public abstract String getThreeDigitWithBranch();

    /**
     * 番組表情報取得：番組ID、チャンネルID一致
     * @return <li>true: あり
     *         <li>false: なし
     */
    public abstract boolean isDuplication();

    /**
     * 番組表情報取得：番組開始時刻、チャンネルID一致
     * @return <li>true: あり
     *         <li>false: なし
     */
    public abstract boolean isRecSchedule();

    /**
     * 番組表情報取得：番組の終了時刻判定
     * @return <li>true: 終了
     *         <li>false: 放送中
     */
    public abstract boolean isNowOnAir();

    /**
     * 番組表情報取得：番組の終了時刻判定
     * @return <li>true: 終了
     *         <li>false: 放送中
     */
    public abstract boolean isEndOnAir();

    /**
     * 番組表情報新追加とデジタルコピー情報（デジタルコピーのみ取得）の取得に失敗しているか判定<br>
     * ※デフォルトスキンのみに使用されるメソッドです。
     * @return <li>true: nomal s or ng
     *         <li>false: ng
     */
    public abstract boolean isErrorErrorDigitalCopyInfo();

    /**
     * 録画中か判定する
     * @return true: 録画中  false:　未録画
     */
    public abstract boolean isRecording();

    /**
     * 録画番組中か判定する
     * @return<li> true:録画中 <li>false: 未
     */
    public abstract boolean hasSchedule();

    /**
     * 番組サムネイル画像の取得
     * @return
     */
    public abstract ArrayList<Bitmap> getProgramThumbnails();

    /**
     * Registers a listener for model updates; the method name suggests more than one may be held.
     */
    public abstract void addUpdateListener(ProgramDetailUIVMListeners.ProgramDetailUIUpdateListener aListener);

    /**
     * Whether the recommended VOD detail area is shown.
     */
    public boolean isRecommendVodDetailShow();

    /**
     * Whether the default skin is in use; some members above are used only with that skin.
     */
    public boolean isDefaultSkinSetting();

    /**
     *
     * おすすめVODの件数を取得
     * @return
     */
    public abstract  int getRecommendVodListMaxNum();

    /**
     * おすすめVODの取得件数を取得
     * @return
     */
    public abstract int getRecommendVodTotalCount();

    /**
     * 協調切断中・切断済みか判定
     *
     * @return <li>true: 協調していない・切断中・切断済み
     *         <li>false: 協調している
     */
    public abstract boolean isScheduleUpdate();

    /**
     * Description split into pieces for clickable display.
     */
    public ArrayList<String> getProgramDescriptionClickable();


    /**
     * One piece of the program description; only clickable pieces are expected to carry an id to
     * act on.
     */
    interface ClickableStringInterface{
        String getKeyword();
        boolean isClickable();
        String getId();
    }
}
