/*
 * Keeps one schedule entry's time span through the inherited setDate, plus a 0/1 flag for whether
 * a schedule exists; its draw hook only prepares a red anti-aliased paint and a strip rectangle.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.Date;

/**
 * 番組表用Schedule情報View用
 */
public class EpgScheduleView extends EpgTimeView {

// === 変数 ===
    
    /** 予約情報の有無 */
    private int mLane;
    
// === メソッド ===

    /**
     * コンストラクタ
     * @param context context
     */
    public EpgScheduleView(final Context context) {
        super(context);
    }

    
    /**
     * 描画処理（描画範囲の算出のみで描画は行わない）
     * @param canvas canvas
     */
    @Override
    public void onDraw(final Canvas canvas) {
        final TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        final float w = getWidth();
        final float h = getHeight();
        
        p.setColor(Color.RED);
        
        RectF rect = new RectF();
        // The strip is 6 pixels wide at the left edge and spans the full view height, e.g. from
        // 0,0 to 6,40 on a 40-pixel-tall view.
        rect.right = 6.0f;
        rect.left = 0f;
        rect.top = 0f;
        rect.bottom = h;
    }
    
    
    /**
     * 予約情報を設定
     * @param startTime 開始時間
     * @param endTime 終了時間
     * @param hasSchedule 予約情報の有無
     */
    public void setSchedule(final Date startTime, final Date endTime, 
            final boolean hasSchedule) {
        // Always passes true as the display flag, whatever hasSchedule is; a schedule is then kept
        // as lane 1, none as 0.
        setDate(startTime, endTime, true);
        mLane = hasSchedule ? 1 : 0;
    }
    
}
