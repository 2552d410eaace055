/*
 * A single programme cell that reads only the first program of its list for times, title, and tap
 * target. A single tap passes that program to the parent's changeMain, and double taps are
 * consumed. setPrograms must supply a non-empty list before any getter, tap or draw, since each
 * calls get(0).
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;

import java.util.Date;
import java.util.List;

public class EpgProgramDetailView extends PseudoView {
	/**
	 * Null until setPrograms is called.
	 */
	private List<ProgramInterface> mPrograms;
	
	public EpgProgramDetailView(Context context) {
		super(context);
	}

	public List<ProgramInterface> getPrograms() {
		return mPrograms;
	}
	
	public void setPrograms(List<ProgramInterface> programs) {
		mPrograms = programs;
	}
	
	public Date getStartTime() {
		return mPrograms.get(0).getBroadcastingDate();
	}
	
	public Date getEndTime() {
		return mPrograms.get(0).getBroadcastingEndDate();
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// ダブルタップイベントは何もせず消費する
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// シングルタップイベントは主チャンネルに移行する
		EpgPseudoViewGroup parent = (EpgPseudoViewGroup) getParent();
		parent.changeMain(getPrograms().get(0));
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		float w = this.getWidth();
		float h = this.getHeight();
		//長方形の描画
		RectF rect;
		// A gray box inset 2 pixels, then text inset a further 4, e.g. width 200 puts text between
		// x 6 and 194.
		paint.setColor(0xff888888);
		rect = new RectF();
		rect.left = 2;
		rect.top = 2;
		rect.right = w - 2;
		rect.bottom = h - 2;
		canvas.drawRect(rect, paint);
				
		//文字列の表示
		paint.setColor(0xff000000);
		rect.left += 4;
		rect.right -= 4;
		rect.top += 4;
		rect.bottom -= 4;
		ProgramInterface pi = mPrograms.get(0);
		renderText(canvas, pi.getTitle(), rect, 0, paint);
	}

}
