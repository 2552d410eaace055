/*
 * Draws one channel cell of the programme guide: a filled background, the channel name, its
 * three-digit number and a logo, with an icon from the EpgDao singleton as fallback. Layout values
 * are static, so all cells share them. initValue sets colours and logo size by orientation, and
 * setDisplayChannelCount sets the top margin, title font and line count from the number of
 * channels shown. The line count decides whether number and logo sit side by side under the name,
 * or the logo is centred alone below.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

public class EpgChannelView extends PseudoView {
    private ChannelInterface mChannel;

    private int mDisplayIndex;

    /**
     * Static fields are shared by every cell; each constructor or setDisplayChannelCount call
     * overwrites them for all instances.
     */
    private static int mColor_title;
    private static int mColor_ChannneCell;

    private static float mFont_title;
    private static float mBitmap_logo_w;
    private static float mBitmap_logo_h;
    private static float mMargin_top;
    private static float mMargin_bottom;

    private static int mLines;

    private int mDisplayChannelCount;

    private DisplayMetrics mDisplayMetrics;

    public EpgChannelView(Context context, DisplayMetrics displayMetrics) {
        super(context);
        mDisplayMetrics = displayMetrics;
        this.initValue(context.getResources());
    }
    /**
     * Returns true and does nothing else, so a single tap on the cell triggers no action here.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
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

    /**
     * Needs to run before the first draw, because only initValueChannle fills mMargin_top,
     * mFont_title and mLines; before that mLines is 0 and onDraw takes the 2-line layout.
     */
    public void setDisplayChannelCount(Resources res, int displayChannelCount) {
        mDisplayChannelCount = displayChannelCount;
        this.initValueChannle(res);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // STBの場合、番組登録無効
        if(!ProgramManager.getSharedInstance().isStbCheck()) {
            // The parent must be an EpgPseudoViewGroup or the cast throws ClassCastException;
            // touch coordinates are truncated to int for the popup position.
            EpgPseudoViewGroup viewGroup = (EpgPseudoViewGroup)this.getParent();
            viewGroup.popupFavorite(this, (int) e.getX(), (int)e.getY(), this.getChannel());
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float width = getWidth();
        float height = getHeight();
        RectF rcf = new RectF();
        EpgDao dao = EpgDao.INSTANCE;

        // 「チャンネル選曲セル背景」
        rcf.left = 2.0f;
        rcf.top = 0.0f;
        rcf.right = width - 2.0f;
        rcf.bottom = height - 2.0f;

        // 背景塗りつぶし処理
        paint.setColor(mColor_ChannneCell);
        canvas.drawRect(rcf, paint);

        // The name band's bottom is mMargin_bottom minus mMargin_top, so for example top 10 and
        // bottom 40 give a band from 10 to 30.
        rcf.top = mMargin_top;
        rcf.bottom = mMargin_bottom - rcf.top;
        paint.setColor(mColor_title);
        paint.setTextSize(mFont_title);
        renderText(canvas, mChannel.getName(), rcf, Gravity.CENTER, paint);
        String chName = mChannel.getThreeDigitNumber();

        // With 2 lines the number fills the left half under the name band, for example width 200
        // gives a right edge of 98; with 3 lines it spans the full width in the band between the
        // margins.
        if(mLines <= 2) {
            // チャンネル番号描画
            rcf.right = width/2 - 2f;
            rcf.top = mMargin_bottom;
            rcf.left = 2.0f;
            rcf.bottom = rcf.top + mBitmap_logo_h;
            renderText(canvas, chName, rcf, 26, paint);
        } else {
            // チャンネル番号描画
            rcf.left = 2.0f;
            rcf.right = width - 2.0f;
            rcf.top = mMargin_top;
            rcf.bottom = mMargin_bottom;
            renderText(canvas, chName, rcf, 25, paint);
        }
        // The logo starts at mMargin_bottom either way; in 3-line mode it is centred, for example
        // width 200 and logo width 48 give left 76 and right 124.
        if(mLines <= 2) {
            // 「チャンネルロゴマーク」
            rcf.top = mMargin_bottom;
            rcf.left = width / 2 + 2f;
            rcf.right = rcf.left + mBitmap_logo_w;
            rcf.bottom = rcf.top + mBitmap_logo_h;
        } else {
            // 「チャンネルロゴマーク」
            rcf.top = mMargin_bottom;
            rcf.left = (width / 2) - (mBitmap_logo_w / 2);
            rcf.right = rcf.left + mBitmap_logo_w;
            rcf.bottom = rcf.top + mBitmap_logo_h;
        }
        // The channel's own logo wins; nothing is drawn when both it and the shared icon are null.
        if (mChannel.getLogo() != null) {
            canvas.drawBitmap(mChannel.getLogo(), null, rcf, null);
        } else {
            if (dao.getChannelOfIcon() != null) {
                canvas.drawBitmap(dao.getChannelOfIcon(), null, rcf, null);
            }
        }
    }

    private void initValue(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        EpgDao dao = EpgDao.INSTANCE;
        if (dao.ismOrientationPortrait()) {
            mMargin_bottom = res.getDimension(R.dimen.dotSize35px);
            mBitmap_logo_w = res.getDimension(R.dimen.dotSize48px);
            mBitmap_logo_h = res.getDimension(R.dimen.dotSize27px);
        } else {
            mMargin_bottom = res.getDimension(R.dimen.dimens35px);
            mBitmap_logo_w = res.getDimension(R.dimen.dimens48px);
            mBitmap_logo_h = res.getDimension(R.dimen.dimens27px);
        }
        mColor_ChannneCell = res.getColor(R.color.epgChanneCell);
        mColor_title = res.getColor(R.color.textDefColor);
    }

    private void initValueChannle(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        // Portrait gives 2 lines up to 3 channels, and 3 lines with a smaller margin and font
        // beyond that; landscape moves the threshold to 5, so 4 channels give 3 lines in portrait
        // but 2 in landscape.
        EpgDao dao = EpgDao.INSTANCE;
        if (dao.ismOrientationPortrait()) {
            if (mDisplayChannelCount <= 1) {
                mMargin_top = res.getDimension(R.dimen.dotSize9px);
                mFont_title = res.getDimension(R.dimen.dotSize16px);
                mLines = 2;
            } else if (mDisplayChannelCount <= 3) {
                mMargin_top = res.getDimension(R.dimen.dotSize9px);
                mFont_title = res.getDimension(R.dimen.dotSize16px);
                mLines = 2;
            } else {
                mMargin_top = res.getDimension(R.dimen.dotSize5px);
                mFont_title = res.getDimension(R.dimen.dotSize12px);
                mLines = 3;
            }
        } else {
            if (mDisplayChannelCount <= 3) {
                mMargin_top = res.getDimension(R.dimen.dimens9px);
                mFont_title = res.getDimension(R.dimen.dimens16px);
                mLines = 2;
            } else if (mDisplayChannelCount <= 5) {
                mMargin_top = res.getDimension(R.dimen.dimens9px);
                mFont_title = res.getDimension(R.dimen.dimens16px);
                mLines = 2;
            } else {
                mMargin_top = res.getDimension(R.dimen.dimens5px);
                mFont_title = res.getDimension(R.dimen.dimens12px);
                mLines = 3;
            }
        }
    }
}
