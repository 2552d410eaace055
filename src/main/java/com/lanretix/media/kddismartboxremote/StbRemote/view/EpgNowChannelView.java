/*
 * Draws one channel's row in an on-air programme guide and handles touches on it. Each draw first
 * refreshes the current programme and its schedule bits from the EpgDao cache for the broadcast
 * clock time. It then lays out a logo, schedule icons, channel number and name, air time, title
 * and a detail button in one of three layouts. The layout is the multi-column grid when more than
 * one column is set, otherwise the tablet list or the phone row. Taps, long presses and other
 * gestures map the touch point onto these areas and hand the channel or programme to the parent
 * EpgPseudoViewGroup. That parent is also asked to repaint, because this view's own postInvalidate
 * does nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as a PseudoView drawn by its parent EpgPseudoViewGroup, and as the listener for
 * asynchronous programme lookups in EpgDao.
 */
public class EpgNowChannelView extends PseudoView implements EpgStaff, EpgDao.OnGetProgramListener {

    /**
     * States of mDrawStatus, which is written only by updateAsyncPrograms and onGetProgram.
     */
    private static final int sDefault = 0;
    private static final int sRequest = 1;
    private static final int sComplete = 2;

    /**
     * Fixed zone that calDateOfTime uses to find the start of a day.
     */
    private static final String VALEU_TIMEZONE_JST = "GMT+9:00";
    private static final long VALEU_1HOUR_MS = 1000l * 60 * 60;
    private static final long VALEU_1DAY_MS = 1000l * 60 * 60 * 24;

    /**
     * Must be set before any draw or update runs, because the channel's URI, number, name and logo
     * are read without a null check.
     */
    private ChannelInterface mChannel;
    private int mDisplayIndex;
    private int mDisplayIndexMainShared;
    /**
     * Current programme for the channel. It is null until an update or callback finds one, and the
     * lookups never reset it to null.
     */
    private ProgramInterface mProgram;
    /**
     * Bit flags from EpgDao.getSchedules. Bit 0 selects the getRecIcon bitmap, bit 1 the
     * getReserveIcon bitmap and bit 3 the getRecduplicateIcon bitmap. A value with only bit 2 set
     * passes the non-zero test in the draw methods but matches no icon branch.
     */
    private int mSchedule;

    /**
     * Number of columns in the grid. Any value above 1 selects onDraw_tablet and makes taps report
     * the left edge of the tapped column.
     */
    private int mTableCountW;
    private int mTableCountH;
    /**
     * Stored only; the shown code never reads it.
     */
    private int mDisplayChannelCount;       // チャンネル情報の項目数

    private int mDrawStatus = sDefault;

    /**
     * True while a press is held on the detail button band. Drawing then asks EpgDao for the
     * pressed variant of the detail icon.
     */
    private boolean mProgramDetailflag;
    /**
     * Width of the detail button band measured from the right edge. Touches with a local x at or
     * beyond width minus this value count as detail touches. Both tablet draw methods overwrite
     * it, so the band follows the layout drawn last.
     */
    private float mProgramDetailDelta_x;

    private Paint mBitmapPaint;

    /**
     * Fixed at construction from ProgramManager's layout orientation; only consulted when there is
     * a single column.
     */
    boolean mIsTablet = false;

    public EpgNowChannelView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The phone default is the 60-unit right text inset plus 2, so the band covers exactly the
        // space to the right of the phone text area.
        mProgramDetailDelta_x = context.getResources().getDimension(R.dimen.dotSize60px);
        mProgramDetailDelta_x += 2;
        mProgramDetailflag = false;

        mIsTablet = ProgramManager.getSharedInstance().getLayoutOrientation()==1?true:false;

        // Shared by all bitmap draws here. Filtering and dither smooth logos and icons scaled into
        // their target rects.
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);
    }

    public ChannelInterface getChannel() {
        return mChannel;
    }

    public void setChannel(ChannelInterface channel) {
        mChannel = channel;
    }

    public int getDisplayIndex() {
        return mDisplayIndex;
    }

    public void setDisplayIndex(int index) {
        mDisplayIndex = index;
    }

    public int getDisplayMainSharedIndex() {
        return mDisplayIndexMainShared;
    }

    public void setDisplayMainSharedIndex(int diri) {
        mDisplayIndexMainShared = diri;
    }

    /**
     * Stores the grid column and row counts; the row count is only compared in onLongPress.
     */
    public void setTableCount(int tc_w,int tc_h) {
        mTableCountH=tc_h;
        mTableCountW=tc_w;
    }

    /**
     * The Resources argument is not used; only the count is stored.
     */
    public void setDisplayChannelCount(Resources res,int itemcount) {
        mDisplayChannelCount=itemcount;
    }

    public ProgramInterface getProgram() {
        return mProgram;
    }

    /**
     * Queries EpgDao directly through getAppointProgram, unlike updateProgramCache, which reads
     * the cached lookup.
     */
    public void updateProgram() {
        updatePrograms();
    }

    public void updateProgramCache() {
        updateProgramsCache();
    }

    public void setProgram(ProgramInterface program) {
        mProgram = program;
    }

    public int getSchedule() { return mSchedule; }

    public void setSchedule(int schedule) { mSchedule = schedule; }

    public boolean isProgramDetail() {
        return mProgramDetailflag;
    }

    public void setProgramDetail(boolean flag) {
        mProgramDetailflag = flag;
    }

    /**
     * Decides whether time, title and detail button may be shown. It is true with no programme,
     * when the programme is main-shared, or when it has no events (event count below 1).
     */
    public boolean isMainShared() {

        if(mProgram == null)
            return true;

        return mProgram.isMainShared() || mProgram.getEventCount() < 1;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no programme there is nothing to select, so the tap is consumed without any popup
        // or event.
        if(mProgram == null)
            return true;

        // onTouchEventの横幅が、番組詳細モード表示より大きいか小さいので処理を決める
        if ((e.getX() % this.getWidth()) < (getWidth() - mProgramDetailDelta_x)) {
            // EpgPseudoViewGroupのpopupSelectChannelを呼ぶ

            EpgPseudoViewGroup parent = (EpgPseudoViewGroup)this.getParent();
            // The touch X may span several columns, so the width is used to find the tapped
            // column's left edge. Example: width 320 and a tap at x=700 give column 2 and x=640.
            // With one column, x stays 0.
            int px=0;
            float x=0.0f;
            px = getWidth();

            // 横に複数並ぶ場合は、タップされた列の左端位置を求める
            if(mTableCountW>1) x=px*(int)(e.getX()/getWidth());

            // The analytics event is sent before the popup is opened.
            GASingleton.getInstance().sendUserEvent(UserEvent.OnAir_Select);
            parent.popupSelectChannel(this, (int)x, (int)e.getY(), getChannel());
        } else {
            // 番組詳細表示の処理
            if (this.isTimeString() == false)   return true;
            // This branch is reached only when the programme has a valid time; otherwise the early
            // return above skips the detail flag reset and the parent repaint below.
            EpgPseudoViewGroup parent = (EpgPseudoViewGroup)this.getParent();
            GASingleton.getInstance().sendUserEvent(UserEvent.OnAir_Detail);
            parent.changeDetail(getProgram());
        }
        // Clears the pressed state set by onDown, then repaints through the parent because this
        // view's own postInvalidate is a no-op.
        setProgramDetail(false);
        this.getParent().postInvalidate();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Long presses are ignored while ProgramManager reports its STB check as active.
        if(ProgramManager.getSharedInstance().isStbCheck())
            return;

        // 番組表関連からの各アクション
        float x = e.getX() % this.getWidth();
        // Modulo turns parent-relative coordinates into coordinates inside this cell. The popup
        // calls below still pass the raw event position.
        float y = e.getY() % this.getHeight();

        float width  = getWidth();
        float height = getHeight();

        boolean is_stationview = false;
        boolean is_programview = false;

        // 開始位置と幅の設定
        RectF ar = new RectF();
        // Grid cells use fixed rects: the station area is x 2..300 and y 0..100, and the programme
        // area is x 2..320 from y 100 to the bottom inset. isInQuadrangle tests the local point
        // against each rect.
        if(mTableCountW>1)
        {
            ar.left   = 2;
            ar.top    = 0;
            ar.right  = 300;
            ar.bottom = 100;
            is_stationview = isInQuadrangle(ar, x, y);

            ar.left   = 2;
            ar.top    = 100;
            ar.right  = 320;
            ar.bottom = height - 2;
            is_programview = isInQuadrangle(ar, x, y);
        }
        else	// mTableCountW==1の時
        {
            // Both row-count branches build the same rects: the station area over the logo column
            // x 30..130, and the programme area from x 130 to the right inset.
            if(mTableCountH<6)
            {
                ar.left   = 30;
                ar.top    = 2;
                ar.right  = 130;
                ar.bottom = height - 2;
                is_stationview = isInQuadrangle(ar, x, y);

                ar.left   = 130;
                ar.top    = 2;
                ar.right  = width - 2;
                ar.bottom = height - 2;
                is_programview = isInQuadrangle(ar, x, y);
            }
            else
            {
                ar.left   = 30;
                ar.top    = 2;
                ar.right  = 130;
                ar.bottom = height - 2;
                is_stationview = isInQuadrangle(ar, x, y);

                ar.left   = 130;
                ar.top    = 2;
                ar.right  = width - 2;
                ar.bottom = height - 2;
                is_programview = isInQuadrangle(ar, x, y);
            }
        }


        EpgPseudoViewGroup parent = (EpgPseudoViewGroup)this.getParent();
        // The two checks are independent, so a point inside both rects opens both popups, the
        // channel one first.
        if (is_stationview) {
            parent.popupFavorite(this, (int)e.getX(), (int)e.getY(), getChannel());
        }

        if (is_programview) {
            parent.popupFavorite(this, (int)e.getX(), (int)e.getY(), getProgram());
        }

        setProgramDetail(false);
        this.getParent().postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The programme and schedule bits are refreshed from the cache on every draw, before any
        // layout reads them.
        updateProgramsCache();

        // タブレットか携帯かで描写を切り替える

        if(mTableCountW>1)
        {
            // The column count decides the layout first, so the grid layout is used even on a
            // device where mIsTablet is false.
            onDraw_tablet(canvas);
        }
        else
        {
            // 新レイアウト追加による場合分け
            if(mIsTablet)
                onDraw_tablet_List(canvas);
            else
                onDraw_phone(canvas);
        }
    }

    /**
     * Phone row layout. The logo sits at top 2 and is 80 by 45 units, with a 30-unit icon strip
     * below it. A text area starts past the 30-unit margin and logo, ends 60 units before the
     * right inset, and holds a 25-unit line for number, name and time and a 35-unit title line.
     * The detail button sits to the right of the text.
     */
    private void onDraw_phone(Canvas canvas) {
        // EpgDaoインスタンスを取得
        Resources res = this.getContext().getResources();
        EpgDao epgDao = EpgDao.INSTANCE;

        // paintを作成
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        /*-------------------------
         * 描画エリア作成
         *------------------------*/
        float width = this.getWidth();
        float height = this.getHeight();

        RectF ar = new RectF();

        ar.left   = 2;
        ar.top    = 2;
        ar.right  = width - 2;
        ar.bottom = height - 2;

        /*-------------------------
         * 放送局ロゴ画像
         *------------------------*/
        //指定エリアのサイズを再セット
        ar.left   = res.getDimension(R.dimen.dotSize20px);
        // The logo rect keeps top 2 from the full-area rect above and is positioned from the
        // 20-unit left margin.
        ar.right  = ar.left + res.getDimension(R.dimen.dotSize80px);
        ar.bottom = ar.top  + res.getDimension(R.dimen.dotSize45px);

        // ロゴ画像を描写
        onDraw_logos(canvas, ar);

        /*-------------------------
         * ++番組表関連マーク＋
         *------------------------*/
        if ((mSchedule & 0xf) != 0) {
            //指定エリアのサイズを再セット
            ar.top    = ar.bottom;
            ar.bottom = ar.top + res.getDimension(R.dimen.dotSize30px);

            // Masks are tested from most to fewest flags so that combined states win. 0xb needs
            // bits 0, 1 and 3; 3 needs bits 0 and 1; 0xa needs bits 1 and 3.
            if ( (mSchedule & 0xb) == 11) {
                // 録画＋予約＋重複予約

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dotSize45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.left  = ar.right - res.getDimension(R.dimen.dotSize5px);
                // Each following icon starts 5 units inside the previous icon's right edge.
                // Example from logo left L: rec at L..L+45, reserve at L+40..L+70, duplicate at
                // L+65..L+95.
                ar.right = ar.left + res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);

                // 三つ目のマーク描写
                ar.left = ar.right - res.getDimension(R.dimen.dotSize5px);
                ar.right = ar.left + res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, ar, mBitmapPaint);
            }else if ( (mSchedule & 3) == 3) {
                // 録画＋予約         右詰めで描画

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dotSize45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.right = ar.left + res.getDimension(R.dimen.dotSize80px);
                // The reserve icon is right-aligned to the logo's 80-unit width (L+50..L+80), with
                // rec at L..L+45 on the left.
                ar.left  = ar.right - res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);
            } else if ((mSchedule & 0xa) == 10) {
                // 予約＋重複予約     右詰めで描画

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.right = ar.left + res.getDimension(R.dimen.dotSize80px);
                ar.left  = ar.right - res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, ar, mBitmapPaint);
            }
            else if ( (mSchedule & 2) == 2){
                // 予約マーク描写
                ar.left  = ar.left + res.getDimension(R.dimen.dotSize25px);
                // Gives L+25..L+55, whose centre matches the centre of the 80-unit logo above.
                ar.right = ar.left + res.getDimension(R.dimen.dotSize30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);
            }
            else if ((mSchedule & 1) == 1)
            {
                // 録画マーク描写
                ar.right = ar.right - res.getDimension(R.dimen.dotSize16px);
                // ar.right still holds the logo's right edge, so trimming 16 from each side leaves
                // a 48-unit icon centred under the logo.
                ar.left = ar.left + res.getDimension(R.dimen.dotSize16px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);
            }
        }
        /*-------------------------
         * --番組表関連マーク-
         *------------------------*/
        ar.left = 2;
        ar.top = 2;
        ar.right = width - 2;
        ar.bottom = height - 2;

        /*-------------------------
         * 番組名・放送局名・時刻・放送タイトル
         *------------------------*/
        ar.left   = ar.left + res.getDimension(R.dimen.dotSize30px) + res.getDimension(R.dimen.dotSize80px);
        // The left edge is the 2-unit inset plus the 30-unit margin plus the 80-unit logo. The
        // right edge leaves room for the detail button band.
        ar.right  = ar.right - res.getDimension(R.dimen.dotSize60px);
        ar.bottom = ar.top + res.getDimension(R.dimen.dotSize25px);
        String chtext = "";
        // チューンなら色を設定
        if (epgDao.isTunedChannel(mChannel.getUri())) {
            paint.setColor(epgDao.getTunedTextColor());
        }
        else {
            paint.setColor(epgDao.getDefaultTextColor());
        }
        // 放送局名、放送時刻を描写
        paint.setTextSize(res.getDimension(R.dimen.fontSize20px));
        String str = getTimeString();
        // getTimeString returns an empty string when the programme has no valid time, leaving the
        // channel number and name followed by a trailing space.
        chtext = mChannel.getThreeDigitNumber() + " " + mChannel.getName() + " " + str;
        renderText(canvas, chtext, ar, 48, paint);

        // 番組名を描写
        ar.top = ar.bottom;
        // The title line starts where the 25-unit channel line ends.
        ar.bottom = ar.top + res.getDimension(R.dimen.dotSize35px);
        paint.setTextSize(res.getDimension(R.dimen.dotSize30px));

        // The title is empty when there is no programme or it is not main-shared, and drawing it
        // is then skipped.
        String teststr = getTitleString();
        if (!Strings.isEmpty(teststr)) {
            renderText(canvas, teststr, ar, 48, paint);
        }

        /*-------------------------
         * 番組詳細ボタンアイコン
         *------------------------*/
        float y = (ar.bottom + ar.top) / 2;
        // The button is vertically centred on the title line.
        float eventDetailBtnSize = res.getDimension(R.dimen.dotSize45px);
        // The button starts at the same distance from the right edge that touch handling uses for
        // the detail band.
        ar.left = width - mProgramDetailDelta_x;
        ar.right = ar.left + eventDetailBtnSize;
        ar.top = y - eventDetailBtnSize / 2;
        ar.bottom = ar.top + eventDetailBtnSize;

        // The button is hidden when there is no valid time, which matches the early return in
        // onSingleTapConfirmed's detail branch.
        if(isTimeString())
        {
            Bitmap btn = epgDao.getProgramDetailIcon(mProgramDetailflag);
            canvas.drawBitmap(btn, null, ar, mBitmapPaint);
        }
    }

    /**
     * Height of the phone row, summing the same parts onDraw_phone stacks: the 2-unit top inset,
     * the 45-unit logo, the 30-unit icon strip and a 9-unit bottom allowance.
     */
    static public float getPhoneHeight(final Context context)
    {
        // フレームの縦幅を計算
        final Resources res = context.getResources();
        // 2pix + ロゴ + 番組表関連マーク(30) + 下側の補正
        float h = 2
                + res.getDimension(R.dimen.dotSize45px)
                + res.getDimension(R.dimen.dotSize30px)
                + res.getDimension(R.dimen.dotSize9px);		// ドットサイズを小さくしたことによる下側の補正
        return h;
    }

    /**
     * Grid cell layout, about 320 units wide. From the top, it has a 30-unit icon strip, then the
     * logo with the channel name and detail button, then the time at 85 units, then a title block
     * at 115 units.
     */
    private void onDraw_tablet(Canvas canvas) {
        // EpgDaoインスタンスを取得
        EpgDao epgDao = EpgDao.INSTANCE;

        // Resourcesを取得
        Resources res = this.getContext().getResources();

        // paintを作成
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        /*-------------------------
         * 描画エリア作成
         *------------------------*/
        float width = this.getWidth();
        float height = this.getHeight();

        RectF ar = new RectF();
        ar.left = 0;
        ar.top = 0;
        ar.right = width;
        ar.bottom = height;

        /*-------------------------
         * 放送局ロゴ画像
         *------------------------*/
        //指定エリアのサイズを再セット
        ar.left   = 0;
        // The 30-unit top offset leaves the icon strip free above the logo.
        ar.top    = 0 + res.getDimension(R.dimen.dimens30px);
        ar.right  = width;
        ar.bottom = 0 + res.getDimension(R.dimen.dimens75px);

        ar.left   = 0;
        ar.right  = ar.left + res.getDimension(R.dimen.dimens80px);
        ar.bottom = ar.top  + res.getDimension(R.dimen.dimens45px);

        // ロゴ画像を描写
        onDraw_logos(canvas, ar);

        // 番組詳細ボタンのアイコン描画
        mProgramDetailDelta_x = res.getDimension(R.dimen.dimens40px) +
                res.getDimension(R.dimen.dimens35px);
        // The detail band becomes 40 plus 35 units wide for touch tests. The 40-unit button is
        // drawn with its right edge at 320 units, level with the logo top.
        float eventDetailBtnSize = res.getDimension(R.dimen.dimens40px);
        ar.right = res.getDimension(R.dimen.dimens320px);
        ar.left  = ar.right - eventDetailBtnSize;
        ar.bottom = ar.top + eventDetailBtnSize;

        if(isTimeString())	{
            Bitmap btn = epgDao.getProgramDetailIcon(mProgramDetailflag);
            canvas.drawBitmap(btn, null, ar, mBitmapPaint);
        }

        // チャンネル名を描写
        {
            // The name runs from the logo's right edge to the button's left edge.
            ar.left   = res.getDimension(R.dimen.dimens80px);
            ar.right  = res.getDimension(R.dimen.dimens320px) - res.getDimension(R.dimen.dimens40px);
            ar.bottom = ar.top  + res.getDimension(R.dimen.dimens45px);

            if (epgDao.isTunedChannel(mChannel.getUri())) {
                paint.setColor(epgDao.getTunedTextColor());
            }
            else {
                paint.setColor(epgDao.getDefaultTextColor());
            }

            paint.setTextSize(res.getDimension(R.dimen.fontSize20px));
            renderText(canvas, mChannel.getThreeDigitNumber() + " " + mChannel.getName(), ar, 2, paint);
        }

        /*-------------------------
         * ++番組表関連マーク+
         *------------------------*/
        ar.left   = 0;
        ar.top    = 0;
        ar.right  = width;
        // Resets the rect to the 30-unit strip at the very top, starting at x 0.
        ar.bottom = 0 + res.getDimension(R.dimen.dimens30px);

        if ((mSchedule & 0xf) != 0) {
            //指定エリアのサイズを再セット
            ar.top    = 0;
            ar.bottom = ar.top + res.getDimension(R.dimen.dimens30px);

            // Here the three icons sit edge to edge without overlap: rec at 0..45, reserve at
            // 45..75, duplicate at 75..105.
            if ( (mSchedule & 0xb) == 11) {
                // 録画＋予約＋重複予約

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.left  = ar.right;
                ar.right = ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);

                // 三つ目のマーク描写
                ar.left = ar.right;
                ar.right = ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, ar, mBitmapPaint);
            }
            else if ( (mSchedule & 3) == 3) {
                // 録画＋予約  右詰めで描画

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.right = res.getDimension(R.dimen.dimens80px);
                // The second icon is right-aligned to 80 units, the logo's right edge, so it fills
                // 50..80.
                ar.left  = ar.right - res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);
            }
            else if( (mSchedule & 0xa) == 10){
                // 予約＋重複予約  右詰めで描画

                // 一つ目のマーク描画
                ar.right = ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);

                // 二つ目のマーク描写
                ar.right = res.getDimension(R.dimen.dimens80px);
                ar.left  = ar.right - res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, ar, mBitmapPaint);
            }
            else if ( (mSchedule & 2) == 2) {
                // 予約マーク描写
                ar.left  = res.getDimension(R.dimen.dimens25px);
                // Reserve only occupies 25..55, the same centre-aligned spot as in the phone
                // layout.
                ar.right = ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, ar, mBitmapPaint);
            }
            else if ((mSchedule & 1) == 1) {
                // 録画マーク描写
                ar.right = res.getDimension(R.dimen.dimens62px);
                // Rec only occupies 17..62, roughly centred over the 80-unit logo.
                ar.left  = ar.right - res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, ar, mBitmapPaint);
            }
        }
        /*-------------------------
         * --番組表関連マーク-
         *------------------------*/

        // 時間表記を描写
        ar.left   = 0;
        // The time line starts 85 units down, just below the 30-unit strip plus the logo area.
        ar.top    = 0 + res.getDimension(R.dimen.dimens85px);
        ar.right  = 0 + res.getDimension(R.dimen.dimens320px);
        ar.bottom = ar.top + res.getDimension(R.dimen.dimens30px);
        String str = getTimeString();
        paint.setTextSize(res.getDimension(R.dimen.fontSize20px));
        renderText(canvas, str, ar, 50, paint);

        // 番組名を描写
        ar.left   = 0;
        ar.top    = 0 + res.getDimension(R.dimen.dimens115px);
        ar.right  = 0 + res.getDimension(R.dimen.dimens320px);
        ar.bottom = ar.top + res.getDimension(R.dimen.dimens110px);
        PseudoView.renderTextParam arp;
        String teststr = getTitleString();

        if (!Strings.isEmpty(teststr)) {
            // The title goes through renderTextDetail with a 110-unit tall rect and a larger
            // 26-unit font.
            arp = new PseudoView.renderTextParam(teststr, 0,
                    1.0f,
                    res.getDimension(R.dimen.dimens33px)
                            - res.getDimension(R.dimen.dimens26px));     // 番組名は２行描画する想定でオフセットの値を設定する
            paint.setTextSize(res.getDimension(R.dimen.fontSize26px));
            renderTextDetail(canvas, ar, paint, arp);
        }
    }

    //
    // タブレット　新レイアウト記述
    //
    private void onDraw_tablet_List(Canvas canvas) {
        // EpgDaoインスタンスを取得
        EpgDao epgDao = EpgDao.INSTANCE;

        // Resourcesを取得
        Resources res = this.getContext().getResources();

        // paintを作成
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        /*-------------------------
         * 描画エリア作成
         *------------------------*/
        float width =  this.getWidth();
        float height = this.getHeight();

        // Tablet list row on a single column. It uses base insets of 32 units on the left and 2
        // units elsewhere, and the rect is reset to these insets after the logo and icons are
        // drawn.
        RectF ar = new RectF();
        ar.left   = res.getDimension(R.dimen.dimens32px);
        ar.top    = res.getDimension(R.dimen.dimens2px);
        ar.right  = width  - res.getDimension(R.dimen.dimens2px);
        ar.bottom = height - res.getDimension(R.dimen.dimens2px);

        /*-------------------------
         * 放送局ロゴ画像
         *------------------------*/
        //指定エリアのサイズを再セット

        // 上部に余白をつけて下にずらす
        ar.top += res.getDimension(R.dimen.dimens15px);

        // The logo starts 52 units from the left (32 + 20) and 17 units from the top (2 + 15), and
        // measures 80 by 45.
        ar.left   += res.getDimension(R.dimen.dimens20px);
        ar.right  = ar.left + res.getDimension(R.dimen.dimens80px);
        ar.bottom = ar.top  + res.getDimension(R.dimen.dimens45px);

        // ロゴ画像を描写
        onDraw_logos(canvas, ar);

        /*-------------------------
         * ++番組表関連マーク＋
         *------------------------*/
        if ((mSchedule & 0xf) != 0) {

            // マーク描画用のエリアはロゴ画像のエリアを元に作成する
            RectF marks_ar = new RectF(ar);

            //指定エリアのサイズを再セット
            marks_ar.top    = ar.bottom;
            // The icon strip is a copy of the logo rect moved below it, so the logo rect ar stays
            // intact for the extra rec icon.
            marks_ar.bottom = marks_ar.top + res.getDimension(R.dimen.dimens30px);

            // With all three flags, reserve and duplicate share the strip at L+5..L+35 and
            // L+45..L+75. The rec icon goes in a separate row 25 units below the logo.
            if ( (mSchedule & 0xb) == 11) {

                // 録画＋予約＋重複予約　３つのアイコン

                // 一つ目のマーク描画
                marks_ar.left   += res.getDimension(R.dimen.dimens5px);
                marks_ar.right  = marks_ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, marks_ar, mBitmapPaint);

                // 二つ目のマーク描写
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens70px);
                marks_ar.left  = marks_ar.right - res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, marks_ar, mBitmapPaint);

                // 録画マークはロゴ画像から離して下に描画
                RectF rec_ar = new RectF(ar);
                // The separate rec row is L+17..L+62 horizontally and 30 units tall.
                rec_ar.top    = rec_ar.bottom + res.getDimension(R.dimen.dimens25px);
                rec_ar.bottom = rec_ar.top + res.getDimension(R.dimen.dimens30px);
                rec_ar.left  += res.getDimension(R.dimen.dimens17px);
                rec_ar.right = rec_ar.left + res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, rec_ar, mBitmapPaint);
            }else if ((mSchedule & 3) == 3) {
                // 録画＋予約     ２つのアイコン

                // 一つ目のマーク描画
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, marks_ar, mBitmapPaint);

                // 二つ目のマーク描写
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens80px);
                // The reserve icon is right-aligned to the logo's 80-unit width, next to rec at
                // L..L+45.
                marks_ar.left  = marks_ar.right - res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, marks_ar, mBitmapPaint);
            } else if ((mSchedule & 0xa) == 10) {
                // 予約＋重複予約　　　　　２つのアイコン

                // 一つ目のマーク描画
                marks_ar.left += res.getDimension(R.dimen.dimens5px);
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, marks_ar, mBitmapPaint);

                // 二つ目のマーク描写
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens70px);
                marks_ar.left  = marks_ar.right - res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, marks_ar, mBitmapPaint);
            }
            else if ( (mSchedule & 2) == 2) {
                // 予約のみ
                marks_ar.left  += res.getDimension(R.dimen.dimens25px);
                // Reserve alone takes L+25..L+55, centred under the logo.
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens30px);
                canvas.drawBitmap(epgDao.getReserveIcon(), null, marks_ar, mBitmapPaint);
            }
            else if ((mSchedule & 1) == 1) {
                // 録画のみ
                marks_ar.left  += res.getDimension(R.dimen.dimens17px);
                // Rec alone takes L+17..L+62 in the strip directly under the logo.
                marks_ar.right = marks_ar.left + res.getDimension(R.dimen.dimens45px);
                canvas.drawBitmap(epgDao.getRecIcon(), null, marks_ar, mBitmapPaint);
            }
        }
        /*-------------------------
         * --番組表関連マーク-
         *------------------------*/
        ar.left   = res.getDimension(R.dimen.dimens32px);
        ar.top    = res.getDimension(R.dimen.dimens2px);
        ar.right  = width  - res.getDimension(R.dimen.dimens2px);
        ar.bottom = height - res.getDimension(R.dimen.dimens2px);

        /*---------------------------------
         * +描画[チャンネル名]＋
         *--------------------------------*/
        // 開始位置を変更
        ar.top   = res.getDimension(R.dimen.dimens2px);
        // The text column starts 110 units past the 32-unit inset and ends 115 units before the
        // right inset, leaving room for the logo and the detail button.
        ar.left  += res.getDimension(R.dimen.dimens110px);
        ar.right -= res.getDimension(R.dimen.dimens115px);
        ar.bottom = ar.top  + res.getDimension(R.dimen.dimens22px);

        if (epgDao.isTunedChannel(mChannel.getUri())) {
            paint.setColor(epgDao.getTunedTextColor());
        }
        else {
            paint.setColor(epgDao.getDefaultTextColor());
        }

        paint.setTextSize(res.getDimension(R.dimen.fontSize22px));
        renderText(canvas, mChannel.getThreeDigitNumber() + " " + mChannel.getName(), ar, 48, paint);

        /*---------------------------------
         * ++番描画[チャンネル時刻]++
         *--------------------------------*/
        // 開始位置を変更
        String str = getTimeString();
        // The time line reuses the 22-unit font and colour from the channel line, 8 units lower.
        ar.top    = ar.bottom + res.getDimension(R.dimen.dimens8px);
        ar.bottom = ar.top + res.getDimension(R.dimen.dimens22px);

        renderText(canvas, str, ar, 48, paint);

        /*---------------------------------
         * ++描画[チャンネル詳細]++
         *--------------------------------*/
        // 開始位置を変更
        ar.top    = ar.bottom + res.getDimension(R.dimen.dimens8px);
        // The title fills the rest of the height down to the 2-unit bottom inset.
        ar.bottom = height    - res.getDimension(R.dimen.dimens2px);

        paint.setTextSize(res.getDimension(R.dimen.fontSize30px));

        String titlestring = getTitleString();
        if (!Strings.isEmpty(titlestring)) renderText(canvas, titlestring, ar, 48, paint);

        /*---------------------------------
         * 番組詳細ボタンアイコン
         *--------------------------------*/
        mProgramDetailDelta_x = res.getDimension(R.dimen.dimens115px);
        // The detail band is 115 units wide, so the 50-unit button starts just right of where the
        // text column ends, at the top inset.
        float eventDetailBtnSize = res.getDimension(R.dimen.dimens50px);

        ar.left = width - mProgramDetailDelta_x;
        ar.right = ar.left + eventDetailBtnSize;
        ar.top   = res.getDimension(R.dimen.dimens2px);
        ar.bottom = ar.top + eventDetailBtnSize;

        if(isTimeString())
        {
            Bitmap btn = epgDao.getProgramDetailIcon(mProgramDetailflag);
            canvas.drawBitmap(btn, null, ar, mBitmapPaint);
        }
    }
    //
    //　新レイアウト記述ここまで
    //

    private boolean isTimeString(){
        // A valid time requires a programme, the main-shared condition from isMainShared, and a
        // programme id of at least 1.
        if(mProgram == null)
            return false;

        if(!isMainShared()) {
            return false;
        }

        // Ids of 0 or below have no time, so the time text and the detail button are both
        // suppressed.
        return (mProgram.getProgramId() < 1) ? false : true;
    }

    private String getTimeString(){

        // Falls back to an empty string, so callers can concatenate or render the result without
        // null checks.
        String str = "";

        if(isTimeString())
            str = DateUtility.toScheduleDataString(mProgram.getBroadcastingDate(), mProgram.getBroadcastingEndDate());

        return str;
    }

    private String getTitleString(){
        // Returns an empty string for no programme or a programme that is not main-shared.
        String str = "";

        if(mProgram == null) return str;

        if(!isMainShared()) {
            return str;
        }

        str = mProgram.getTitle();
        String ratestring = EpgDao.INSTANCE.getParentalRate();
        // When the programme is rated under EpgDao's current parental setting, the title is masked
        // with one "・" per character, keeping its length.
        if(mProgram.isParentalRated(ratestring)) str = Strings.repeat("・", str.length());

        return str;
    }

    /**
     * Returns midnight of the given instant's calendar day in the GMT+9 zone, plus the given hours
     * and minutes. Example: hour 5 and minute 30 add 19,800,000 ms to that midnight.
     */
    private Date calDateOfTime(Date date, int hour, int minute ) {
        Calendar  cal =  Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone(VALEU_TIMEZONE_JST);
        cal.setTime(date);
        cal.setTimeZone(tz);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Month is read with +1 and written back with -1, so the day is kept unchanged. Only hour,
        // minute and second are zeroed here.
        cal.set(year, month-1, day, 0, 0, 0);

        Date currentDate = cal.getTime();
        // The minute offset is computed in int arithmetic, while the hour offset is promoted to
        // long through the constant.
        Date updatedDate = new Date(currentDate.getTime() + hour*VALEU_1HOUR_MS + minute*60*1000);

        return updatedDate;
    }

    /**
     * Looks up the programme airing at EpgDao's broadcast clock time for this channel.
     */
    private void updatePrograms() {

        EpgDao epgDao = EpgDao.INSTANCE;
        Date curDate = epgDao.getTotTime();
        ProgramInterface newProgram = epgDao.getAppointProgram(mChannel, curDate);
        // A null lookup keeps the previous programme and schedule bits rather than clearing them.
        // The postInvalidate call is this class's no-op override.
        if (newProgram != null) {
            mProgram = newProgram;
            mSchedule = epgDao.getSchedules(mProgram);
            postInvalidate();
        }
    }

    private void updateProgramsCache() {

        EpgDao epgDao = EpgDao.INSTANCE;
        Date curDate = epgDao.getTotTime();
        // Same flow as updatePrograms, but reads through EpgDao's cache. onDraw runs it on every
        // draw.
        ProgramInterface newProgram = epgDao.getProgramCache(mChannel, curDate);
        if (newProgram != null) {
            mProgram = newProgram;
            mSchedule = epgDao.getSchedules(mProgram);
            postInvalidate();
        }
    }

    /**
     * Requests programmes for a range whose start and end are both the current broadcast time,
     * with this view as the callback. The canvas argument is not used.
     */
    private void updateAsyncPrograms(Canvas canvas) {

        EpgDao epgDao = EpgDao.INSTANCE;
        Date curDate = epgDao.getTotTime();

        Date endDate = curDate;
        boolean result = epgDao.getAsyncPrograms(mChannel, curDate, endDate, this);
        // Whether the request was accepted decides the state: sRequest while waiting, sDefault if
        // EpgDao refused.
        if (result == true) {
            mDrawStatus = sRequest;
        }
        else {
            mDrawStatus = sDefault;
        }
    }

    /**
     * Takes the first returned programme. An empty list keeps the current one. mSchedule is not
     * recomputed here.
     */
    @Override
    public void onGetProgram(List<ProgramInterface> programList) {
        if (programList.isEmpty() == false) {
            mProgram = programList.get(0);
        }

        mDrawStatus = sComplete;
    }

    /**
     * The EpgStaff notifications below are all accepted and ignored by this view.
     */
    @Override
    public void relocate(int width, int height) {
    }

    @Override
    public void setController(AbstractEpgFrame frame) {

    }

    @Override
    public void notifyScroll(int scrollX, int scrollY, int distance) {
    }

    @Override
    public void notifyEndScroll() {
    }

    @Override
    public void notifyZoom(int zoom, int width) {
    }

    @Override
    public void notifyTouchUp() {

    }

    /**
     * Layout requests and self-invalidation are no-ops, so repaints happen only through
     * getParent().postInvalidate().
     */
    @Override
    public void requestLayout() {}

    @Override
    public void postInvalidate() {}

    /**
     * Draws the channel's own logo when it has one, otherwise EpgDao's generic channel icon,
     * scaled into the given area.
     */
    private void onDraw_logos(Canvas canvas, RectF area) {
        EpgDao epgDao = EpgDao.INSTANCE;

        if (mChannel.getLogo() != null) {
            canvas.drawBitmap(mChannel.getLogo(), null, area, mBitmapPaint);
        } else {
            canvas.drawBitmap(epgDao.getChannelOfIcon(), null, area, mBitmapPaint);
        }
    }

    /**
     * Marks the detail button as pressed when the touch lands in the right-hand detail band, and
     * asks the parent to repaint so the pressed icon shows. Returns true even without a programme,
     * so later gesture callbacks still arrive.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        super.onDown(e);
        if(mProgram==null)
            return true;

        // onTouchEventの横幅が、番組詳細モード表示より大きいか小さいので処理を決める
        if (!((e.getX() % this.getWidth()) < (getWidth() - mProgramDetailDelta_x))) {
            // The flag stays set until a tap, long press, scroll, fling or double tap clears it.
            setProgramDetail(true);
            this.getParent().postInvalidate();
        }

        return true;
    }

    /**
     * Clears the pressed state without asking the parent to repaint, unlike the other gesture
     * handlers.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        super.onScroll(e1, e2, distanceX, distanceY);
        setProgramDetail(false);

        return true;
    }

    /**
     * A fling cancels the pressed detail state and repaints through the parent.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        setProgramDetail(false);
        this.getParent().postInvalidate();

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Both double-tap callbacks clear the pressed state so a double tap never leaves the
        // button shown as pressed.
        super.onDoubleTap(e);
        setProgramDetail(false);
        this.getParent().postInvalidate();

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        super.onDoubleTapEvent(e);
        setProgramDetail(false);
        this.getParent().postInvalidate();

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Also clears the flag on finger-up. The tap action itself is decided later in
        // onSingleTapConfirmed, which checks the touch position rather than this flag.
        super.onSingleTapUp(e);
        setProgramDetail(false);
        this.getParent().postInvalidate();

        return true;
    }
}
