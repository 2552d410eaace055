/*
 * Draws a header cell for the programme guide: the name of the left channel stored in the EpgDao
 * singleton, and a date string set from outside. Insets and font sizes come from dimension
 * resources, which can be resolved against supplied DisplayMetrics. On each draw, the orientation
 * reported by EpgDao picks the font size and the renderText position code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.lanretix.media.kddismartboxremote.R;

public class EpgBroadcastView extends PseudoView {

    private String mDateString;
    private Context mContext;

    private float mFont_title;
    private float mFont_date;
    private DisplayMetrics mDisplayMetrics;

    /**
     * Leaves mDisplayMetrics null, so dimensions resolve against the Resources' metrics as they
     * are.
     */
    public EpgBroadcastView(Context context) {
        super(context);
        mContext = context;
        this.initValue(mContext.getResources());
    }

    public EpgBroadcastView(Context context, DisplayMetrics displayMetrics) {
        super(context);
        mContext = context;
        mDisplayMetrics = displayMetrics;
        this.initValue(mContext.getResources());
    }

    public String getDateString() {
        return mDateString;
    }

    public void setDateString(String dateString) {
        mDateString = dateString;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float width = getWidth();
        float height = getHeight();

        RectF rcf = new RectF();
        EpgDao dao = EpgDao.INSTANCE;
        Resources res = mContext.getResources();
        // Copies the supplied metrics into the Resources' DisplayMetrics before any getDimension
        // call below, so every size in this draw follows them.
        if (mDisplayMetrics != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            metrics.setTo(mDisplayMetrics);
        }

        rcf.left = res.getDimension(R.dimen.dimens20px);
        rcf.top = res.getDimension(R.dimen.dimens2px);
        rcf.right = width - res.getDimension(R.dimen.dimens20px);
        rcf.bottom = height - res.getDimension(R.dimen.dimens2px);

        paint.setColor(dao.getDefaultTextColor());
        paint.setTextSize(mFont_title);
        // The title is skipped when no left channel is stored; landscape re-reads fontSize35px
        // rather than using mFont_title.
        if (dao.getEpgLeftChannel() != null) {
            String title = dao.getEpgLeftChannelString();
            if (dao.ismOrientationPortrait()) {
                this.renderText(canvas, title, rcf, 20, paint);
            } else {
                paint.setTextSize(res.getDimension(R.dimen.fontSize35px));
                this.renderText(canvas, title, rcf, 0, paint);
            }
        }
        // The date is drawn in either orientation; landscape replaces mFont_date with
        // fontSize20px.
        paint.setTextSize(mFont_date);
        if (dao.ismOrientationPortrait()) {
            this.renderText(canvas, mDateString, rcf, 22, paint);
        } else {
            paint.setTextSize(res.getDimension(R.dimen.fontSize20px));
            this.renderText(canvas, mDateString, rcf, 24, paint);
        }
    }

    private void initValue(Resources res) {
        if (mDisplayMetrics != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            metrics.setTo(mDisplayMetrics);
        }

        mFont_title = res.getDimension(R.dimen.fontSize35px);
        mFont_date = res.getDimension(R.dimen.fontSize25px);
    }
}
