/*
 * Turns a horizontal swipe on a view into a left or right fling callback. Every event except
 * ACTION_UP shifts the last two positions and times into a two-slot history. On ACTION_UP, the
 * velocity from the older slot to the release point decides whether a fling occurred. The history
 * is cleared after every ACTION_UP, so each gesture is judged on its own.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.view.MotionEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;

public abstract class HorizontalFlingRecognizer implements View.OnTouchListener{
    /** x軸閾値:x軸の速度がこの値以上ならToR/ToLと判定 */
    private static final float X_THRESHOLD = 0.5f;
    /** y軸閾値:y軸の速度がこの値未満ならToR/ToLと判定(縦スクロールが誤って反応してしまわないように) */
    private static final float Y_THRESHOLD = 0.6f;
    //一つ前のイベントの座標を保存しておく。
    private float x2;
    private float y2;
    private long eventTime2;
    //直近のイベントの座標を保存しておく。(ACTION_UP以外のイベントを拾った時に保存しておく)
    private float x1;
    private float y1;
    private long eventTime1;

    private boolean isFling(MotionEvent event){
        float x = event.getX();
        float y = event.getY();
        long eventTime = event.getEventTime();

        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                // A non-zero eventTime2 means at least two non-UP events were recorded since the
                // last reset; a bare tap never reaches the check.
                if(eventTime2!=0){
                    float dy = y - y2;
                    float dx = x - x2;
                    // Event times are in milliseconds, so velocities are pixels per millisecond:
                    // x2 at 100, release at 160 and dt 100 give vx 0.6, which passes the 0.5
                    // threshold.
                    long dt = eventTime - eventTime2;

                    float vy = dy / dt;
                    float vx = dx / dt;

                    Logger.d("vy: " + vy + " vx:" + vx);
                    if(Math.abs(vy)<Y_THRESHOLD
                            && Math.abs(vx) >=X_THRESHOLD){
                        //縦方向の速度が小さく横方向の速度が閾値以上ならフリックと判定
                        boolean result = onFling(vx > 0?true:false);
                        rewind();
                        return result;
                    }
                }

                //考えるの終わったので保存している座標はいらないから全部クリア。
                rewind();
                return false;
            default:
                // The previous latest sample moves to the older slot before the current one is
                // stored, so ACTION_UP measures across two intervals rather than one.
                x2 = x1;
                y2 = y1;
                eventTime2 = eventTime1;

                x1 = x;
                y1 = y;
                eventTime1 = eventTime;

                //ACTION_UP以外はイベントを消費しない
                return false;
        }
    }

    /**
     * フリック認識したいアクティビティごとにこの処理を実装してください。
     * @param isMovedToR 右方向へのフリックならtrue
     * @return フリックを認識した時はtrueを返す。
     */
    public abstract boolean onFling(boolean isMovedToR);

    /**
     * ACTION_UPの度に最初から判断しなおす為、保存している座標などを全部クリアする
     */
    private void rewind(){
        x1 = 0;
        x2 = 0;
        y1 = 0;
        y2 = 0;
        eventTime1 = 0L;
        eventTime2 = 0L;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        //クリックイベントを発行
        v.performClick();

        return isFling(event);
    }
}
