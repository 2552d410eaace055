/*
 * Paints one hour cell of the EPG time axis. It fills a rectangle inset by 2 px with a color
 * picked by the hour of mStartDate. When mOnDisplay is set, it also draws that hour centered
 * horizontally. The colors, font size and text color are static fields, so they are shared by all
 * instances, and each constructor call reloads them from resources.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.Gravity;

import com.lanretix.media.kddismartboxremote.R;

import java.util.Calendar;

public class EpgHourView extends EpgTimeView {

    /**
     * Indexed by hour of day, 0 to 23.
     */
    private static int[] HOUR_COLORS;
    private static float mFont_hours = 0.0f;
    private static int mColor_hours = 0;

    public EpgHourView(Context context) {
        super(context);
        setHourColor(context.getResources());
    }

    @Override
    public void onDraw(Canvas canvas) {

        // A new paint is built on every draw, with anti-aliasing.
        final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final Calendar c = Calendar.getInstance();
        c.setTime(mStartDate);

        final int width_parent = this.getWidth();
        final int height_parent = this.getHeight();

        // HOUR_OF_DAY gives 0 to 23, which matches the 24 array entries. For example, a start of
        // 19:30 picks epgHourColor19.
        int hour = c.get(Calendar.HOUR_OF_DAY);

        paint.setColor(HOUR_COLORS[hour]);
        final RectF rectF = new RectF();
        rectF.left = 2;
        rectF.top = 2;
        rectF.right = width_parent - 2;
        rectF.bottom = height_parent - 2;
        canvas.drawRect(rectF, paint);

        if(mOnDisplay) {
            paint.setTextSize(mFont_hours);
            paint.setColor(mColor_hours);

            // "%2d" pads single digits with a leading space, so hour 7 is drawn as " 7".
            renderText(canvas, String.format("%2d", hour), rectF, Gravity.CENTER_HORIZONTAL, paint);
        }
    }

    private void setHourColor(Resources resouce) {
        // The entry at index h comes from epgHourColor h, so the order must stay 00 to 23.
        HOUR_COLORS = new int[] {
                resouce.getColor(R.color.epgHourColor00), resouce.getColor(R.color.epgHourColor01) ,resouce.getColor(R.color.epgHourColor02), resouce.getColor(R.color.epgHourColor03),
                resouce.getColor(R.color.epgHourColor04), resouce.getColor(R.color.epgHourColor05) ,resouce.getColor(R.color.epgHourColor06), resouce.getColor(R.color.epgHourColor07),
                resouce.getColor(R.color.epgHourColor08), resouce.getColor(R.color.epgHourColor09) ,resouce.getColor(R.color.epgHourColor10), resouce.getColor(R.color.epgHourColor11),
                resouce.getColor(R.color.epgHourColor12), resouce.getColor(R.color.epgHourColor13) ,resouce.getColor(R.color.epgHourColor14), resouce.getColor(R.color.epgHourColor15),
                resouce.getColor(R.color.epgHourColor16), resouce.getColor(R.color.epgHourColor17) ,resouce.getColor(R.color.epgHourColor18), resouce.getColor(R.color.epgHourColor19),
                resouce.getColor(R.color.epgHourColor20), resouce.getColor(R.color.epgHourColor21) ,resouce.getColor(R.color.epgHourColor22), resouce.getColor(R.color.epgHourColor23),
        };
        if(EpgDao.INSTANCE.ismOrientationPortrait()) {
            mFont_hours = resouce.getDimension(R.dimen.fontSize26px);
        }else{
            mFont_hours = resouce.getDimension(R.dimen.fontSize26px);
        }
        // The text color and font size are read here, once per constructor call.
        mColor_hours  = resouce.getColor(R.color.textDefColor);
    }
}
