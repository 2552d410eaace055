package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 番組表用疑似ViewGroup クラス
 */
public class EpgPseudoViewGroup extends PseudoViewGroup implements EpgStaff, EpgConstants {
// === 定数 ===

    // JST（日本時間）
    private static final String VALEU_TIMEZONE_JST = "GMT+9:00";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long VALEU_1HOUR_MS = 1 * 60 * 60 * 1000L;
    /**
     * One day in milliseconds: 24 * 3,600,000 = 86,400,000.
     */
    private static final long VALEU_1DAY_MS = 24 * 60 * 60 * 1000L;
    
// === 変数 ===
    
    /* コントローラ */
    private AbstractEpgFrame mController;
    
    /** ヘッダーサイズ */
    private int mheaderSize = 0;
    /** フッターサイズ */
    private int mfooterSize = 0;
// === メソッド ===

    /**
     * コンストラクタ
     * @param context Context
     */
    public EpgPseudoViewGroup(final Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context Context
     * @param attrs AttributeSet
     */
    public EpgPseudoViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle StylerRes
     */
    public EpgPseudoViewGroup(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コントローラセット
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.EpgStaff#setController(
     * com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractEpgFrame)
     * @param controller 制御コントローラ
     */
    @Override
    public void setController(final AbstractEpgFrame controller) {
        // Every delegating method below dereferences mController, so this must be called before
        // any event or delegate reaches this group.
        mController = controller;
    }

    /**
     * コントローラから委譲
     * @return int
     */
    protected int getDisplayChannelCount() {
        return mController.getDisplayChannelCount();
    }

    /**
     * コントローラへ委譲
     * @param addCount ad
     * @return add
     */
    protected boolean addDisplayChannelCount(final int addCount) {
        return mController.addDisplayChannelCount(addCount);
    }

    /**
     * コントローラへ委譲
     * @param addCount add
     * @return add hour
     */
    protected boolean addDisplayHourCount(final int addCount) {
        return mController.addDisplayHourCount(addCount);
    }

    /**
     * コントローラから委譲
     * @return display hour
     */
    protected int getDisplayHourCount() {
        return mController.getDisplayHourCount();
    }

    /**
     * 表示可能番組数取得
     * @return 表示可能番組数
     */
    protected int getDisplayProgramCount() {
        return mController.getDisplayProgramCount();
    }

    /**
     * 表示可能番組数セット
     * @param count 番組数
     */
    protected void setDisplayProgramCount(final int count) {
        mController.setDisplayProgramCount(count);
    }

    /**
     * EPGが縦長表示か
     * @return true:縦長, false:横長
     */
    protected boolean isVertical() {
        return mController.isVertical();
    }

    /**
     * 表示している番組表の一番最初の時間を返す
     * @return 時間
     */
    protected Date getEpgFirstTime(){
        return mController.getEpgFirstTime();
    }

    /**
     * 表示している番組表の一番最後の時間を返す
     * @return 時間
     */
    protected Date getEpgLastTime(){
        return mController.getEpgLastTime();
    }

    /**
     * 詳細要求
     * <br />番組IDが不正もしくは終了時間が現在時間より前の番組の場合、詳細画面要求を行わない
     * @param info 番組情報
     */
    public void changeDetail(final ProgramInterface info) {


        EpgDao dao = EpgDao.INSTANCE;
        // An ID below 1 means there is no program data for this cell. This check runs before the
        // time and parental checks.
        if (info.getProgramId() < 1L) {
            /* 番組データが存在しない場合は詳細画面を呼び出さない */
            return;
        }

        // "Now" is the TOT time held by EpgDao, not the device clock. This keeps the check in step
        // with the broadcast time.
        final long totms = dao.getTotTime().getTime();
        // A program that ends exactly at the TOT time still passes and opens.
        if (info.getBroadcastingEndDate().getTime() < totms) {
            /* 終了時間が現在時間より前の為、詳細画面を呼び出さない */
            return;
        }

        // A parental-rated program goes to the unlock flow instead of the detail screen. The
        // program info is not passed on in that case.
        boolean parental = info.isParentalRated(dao.getParentalRate());

        if(parental) {
            mController.changeParentalUnlock();
        } else {
            mController.changeDetail(info);
        }
    }

    /**
     * 前日指示
     */
    public void changeYesterday() {
        mController.changeYesterday();
    }

    /**
     * 翌日指示
     */
    public void changeTomorrow() {
        mController.changeTomorrow();
    }

    /**
     * 指定日付(JST)の0時0分0秒に指定の時・分を加えた日時を算出
     * @param date 基準日付
     * @param hour 時
     * @param minute 分
     * @return 算出した日時
     */
    private Date calDateOfTime(final Date date, final int hour, final int minute) {
        // Worked example: with hour 5 and minute 30, the result is JST midnight of the date plus 5
        // * 3,600,000 + 30 * 60,000 = 19,800,000 ms.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone(VALEU_TIMEZONE_JST);
        cal.setTime(date);
        // The zone is set after setTime, so the instant is kept and the date fields below are read
        // as JST.
        cal.setTimeZone(tz);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Date base = cal.getTime();
        // hour * VALEU_1HOUR_MS is computed as a long. The minute term is an int product.
        return new Date(base.getTime() + hour * VALEU_1HOUR_MS + minute * 60 * 1000);
    }

    /**
     * 時間指定ポップアップ
     * @param self PseudoView
     * @param x x座標
     * @param y y座標
     * @param chinfo 表示されているチャンネル
     */
    public void popupSelectChannel(final PseudoView self, final int x, final int y,
            final ChannelInterface chinfo) {
    	final EpgDao dao = EpgDao.INSTANCE;
        // This is the program airing on the channel at the current TOT time. If there is none, the
        // tap does nothing at all.
        final ProgramInterface prinfo =
                dao.getAppointProgram(chinfo, dao.getTotTime());
        if (prinfo != null) {
            if (prinfo.isParentalRated(dao.getParentalRate())) {
                mController.changeParentalUnlock();
            } else {
                mController.popupSelectChannel(self, x, y, chinfo);
            }
        }
    }

   
    
    /**
     * お気に入り選択
     * @param button ボタン
     * @param x x座標
     * @param y y座標
     * @param chinfo 表示されているチャンネル
     */
    public void popupFavorite(final PseudoView button, final int x, final int y, 
    		final ChannelInterface chinfo){
        // While the STB check is true, the favorite popup is suppressed.
        if(ProgramManager.getSharedInstance().isStbCheck()){
            return;
        }

    	mController.popupFavorite(button, x, y, chinfo);

    }

    /**
     * お気に入り選択
     * @param button ボタン
     * @param x x座標
     * @param y y座標
     * @param program 表示されている番組
     */
    public void popupFavorite(final PseudoView button, final int x, final int y, 
            final ProgramInterface program){
        if(ProgramManager.getSharedInstance().isStbCheck()){
            return;
        }

        // The checks run in order: STB check, then null, then invalid ID, then parental. Unlike
        // changeDetail, a rated program just returns here and no unlock is requested.
        if (program == null) return;
    	if ( program.getProgramId() < 1L ) return;
        
        /* ペアレンタル設定されている場合 */
        if ( program.isParentalRated(EpgDao.INSTANCE.getParentalRate()) ) return;
    	mController.popupFavorite(button, x, y, program);
    }
    
    /**
     * リモコン操作
     * @param prinfo 番組情報
     */
    public void changeMain(final ProgramInterface prinfo) {

        mController.changeMain(prinfo);

    }

    /**
     * onFingFlingイベント
     * @param type move type
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     * @param endy ey
     */
    @Override
    protected void doFling(final int type, final int beginX, final int beginY,
            final int endx, final int endy) {
        // The fling is dropped entirely when the controller disallows it.
        if (mController.canFling()) {
            super.doFling(type, beginX, beginY, endx, endy);
        }

    }


    /**
     * onFlingHourイベント
     * @param index sx
     * @param offset iy
     * @return adjustHourFling
     */
    protected int adjustHourFling(final int index, final int offset) {
        return mController.adjustHourFling(index, offset);
    }

    /**
     * コントローラへの委譲メソッド
     * @return changeHour
     */
    protected int changeHour() {
        return mController.changeHour();
    }
    
    /**
     * oonScrollイベント
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     */
    @Override
    public void doScroll(final int beginX, final int beginY, final int endx) {
        // Scroll is not applied here directly. The controller gets this group's size and sends the
        // scroll back through notifyScroll.
        mController.dispatchScroll(
                beginX, beginY, endx, getWidth(), getHeight());
    }

    protected void reloadGrid(final Context context, final EpgPseudoViewGroup view,
            final int beforeRow, final int maxChannel,
            final RequestChannelType.CODE epgDownloadRequestType, final boolean isHour) {

        mController.reloadGrid(context, view, beforeRow, maxChannel,
                epgDownloadRequestType, isHour);
    }

    /**
     * onEndScrollイベント
     */
    @Override
    public void doEndScroll() {
        mController.dispatchEndScroll();
    }

    /**
     * onZoomイベント
     * @param beginX bx
     * @param beginY by
     */
    @Override
    public void doZoom(final int beginX, final int beginY) {
        mController.dispatchZoom(beginX, beginY);
    }

    /**
     * ontouchUpイベント
     */
    @Override
    public void doTouchUp() {
        mController.dispatchTouchUp();
    }

    /**
     * onScrollイベント通知＆通知処理のOR
     * @param beginX bx
     * @param beginY by
     * @param endx ex
     */
    @Override
    public void notifyScroll(final int beginX, final int beginY, final int endx) {
        // This calls super.doScroll to skip this class's override. Going through that override
        // would send the scroll back to the controller again.
        super.doScroll(beginX, beginY, endx);
    }

    /**
     * EndScrollイベント通知＆通知処理のOR
     */
    @Override
    public void notifyEndScroll() {
        // Same reason as notifyScroll: this calls super.doEndScroll to skip the override that
        // forwards to the controller.
        super.doEndScroll();
    }

    /**
     * onzoomイベント通知（処理なし）
     * @param beginX bx
     * @param beginY by
     */
    @Override
    public void notifyZoom(final int beginX, final int beginY) {
    }

    /**
     * onTouchUP通知＆通知処理のOR
     */
    @Override
    public void notifyTouchUp() {
        // This calls super.doTouchUp so the touch-up is not forwarded to the controller a second
        // time.
        super.doTouchUp();
    }
    
    /**
     * ヘッダーのサイズを取得
     * 
     * @return int ヘッダーサイズ
     */
    public int getHeaderSize() {
    	return mheaderSize;
    }
    
    /**
     * ヘッダーのサイズを設定
     * 
     * @param size ヘッダーサイズ
     */
    public void setHeaderSize(final int size) {
    	mheaderSize = size;
    }
    
    /**
     * フッターのサイズを取得
     * 
     * @return int フッターサイズ
     */
    public int getFooterSize() {
    	return mfooterSize;
    }
    
    /**
     * フッターのサイズを設定
     * 
     * @param size フッターサイズ
     */
    public void setFooterSize(final int size) {
    	mfooterSize = size;
    }
}
