/*
 * Draws one cell of a program-guide grid on a Canvas and routes taps on that cell. Before drawing,
 * the owner sets the program, calls setDisplayTime to clip its broadcast span to the visible
 * window, and sets the hour time, reservation bits and display channel count. The channel count
 * and orientation pick the sizes that onDraw uses. A cell with a header or footer size above zero
 * becomes a previous-day or next-day button instead of a program cell. The font sizes, margins and
 * colors are static, so every instance shares the values from the last initValue or
 * initValueChannle call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;

import java.util.Date;

/**
 * A PseudoView is drawn and given touch events by its EpgPseudoViewGroup parent. The EpgStaff
 * callbacks (relocate, controller, scroll, zoom, touch-up) are all given empty bodies here.
 */
public class EpgProgramView extends PseudoView implements EpgStaff {
	/**
	 * 番組.
	 */
	private ProgramInterface mProgram;
	/**
	 * 開始時間.
	 */
	private long mStartTime;
	/**
	 * 終了時間.
	 */
	private long mEndTime;
	/**
	 * 基準時間.
	 */
	private long mHourTime;
	/**
	 * 表示チャンネル数.
	 */
	private int mDisplayChannelCount;
	/**
	 * 前後ビュー.
	 */
	private int mheaderSize = 0;
	/**
	 * 前後ビュー.
	 */
	private int mfooterSize = 0;
	/**
	 * 予約状態.
	 */
	private int mSchedule;

	/**
	 * オーバーフロープログラム.
	 */
	private ProgramInterface mOverflowProgram;

	/**
	 * コンストラクタ.
	 *
	 * @param con コンテクスト
	 */
	public EpgProgramView(Context con) {
		// super(con) runs first so that con is ready before initValue reads the colors from its
		// resources.
		super(con);

		// Only the colors are loaded here. The size fields stay at zero until
		// setDisplayChannelCount is called, so onDraw's text and icon sizes depend on that call.
		initValue(con.getResources());
	}

	public ProgramInterface getProgram() {
		return mProgram;
	}

	public void setProgram(ProgramInterface program) {
		this.mProgram = program;
	}

	public int getSchedule() {
		return mSchedule;
	}

	public void setSchedule(int mSchedule) {
		this.mSchedule = mSchedule;
	}

	/**
	 * スクロールが終了済か(再描画が必要か).
	 */
	private boolean mScrollFlag = true;

	/**
	 * スクロール終了か(再描画が必要か).
	 *
	 * @return スクロール終了 時trueを返す
	 */
	public boolean isScrollFinish() {
		return mScrollFlag;
	}

	/**
	 * スクロールが終了済か(再描画が必要か)を設定する.
	 *
	 * @param scrollFlag スクロールが終了済か(再描画が必要か)
	 */
	public void setScroll(boolean scrollFlag) {
		this.mScrollFlag = scrollFlag;
	}

	/**
	 * 開始時間、終了時間を設定する.
	 *
	 * @param startTime startTime
	 * @param endTime   endTime
	 */
	public void setDisplayTime(long startTime, long endTime) {
		// This dereferences mProgram and both broadcast dates, so setProgram must be called first
		// with a program whose dates are not null.
		mStartTime = mProgram.getBroadcastingDate().getTime();
		mEndTime = mProgram.getBroadcastingEndDate().getTime();

		// Clips the program to the window. For a program from 10:00 to 12:00 and a window from
		// 11:00 to 13:00, mStartTime becomes 11:00 and mEndTime stays 12:00. If the two end up
		// equal, onDraw draws nothing for the program.
		if (mStartTime <= startTime) {
			mStartTime = startTime;
		}
		if (mEndTime >= endTime) {
			mEndTime = endTime;
		}
	}


	/**
	 * 開始時間.
	 *
	 * @return 開始時間
	 */
	public long getStartTime() {
		return mStartTime;
	}

	/**
	 * 開始時間を設定する.
	 *
	 * @param startTime startTime
	 */
	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	/**
	 * 終了時間.
	 *
	 * @return 終了時間
	 */
	public long getEndTime() {
		return mEndTime;
	}

	/**
	 * 終了時間を設定する.

	 * @param endTime endTime
	 */
	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}

	/**
	 * 終了時間と開始時間の差分.
	 *
	 * @return 差分
	 */
	public long getDuration() {
		// The duration can be zero or negative if setStartTime or setEndTime put the two times in
		// the wrong order.
		return mEndTime - mStartTime;
	}

	/**
	 * 基準時間を設定する.
	 *
	 * @param hourTime 基準時間
	 */
	public void setHourTime(long hourTime) {
		// onDraw compares the program's real broadcast start against this value. A program that
		// starts before it gets an up-arrow mark at the top of the cell.
		this.mHourTime = hourTime;
	}

	/**
	 * overflow検出フラグ.
	 */
	private boolean mOverflow;

	/**
	 * overflowが検出されたか.
	 *
	 * @return true:オーバーフロー検出済み
	 */
	public boolean isOverflow() {
		// When this is true, onDraw paints a program cell only while the program is on air at the
		// EpgDao time. Otherwise it clears the cell to transparent.
		return mOverflow;
	}

	/**
	 * overflow検出フラグを設定する.
	 *
	 * @param flag 設定値
	 */
	public void setOverflow(boolean flag) {
		this.mOverflow = flag;
	}

	/**
	 * オーバーフロー時のプログラム.
	 *
	 * @return オーバーフロー時のプログラム
	 */
	public ProgramInterface isOverflowProgram() {
		// The getter returns the program, not a boolean. A non-null value makes onDraw draw a
		// down-arrow mark and keep space free at the bottom for it.
		return mOverflowProgram;
	}

	/**
	 * オーバーフロー時のプログラムを設定する.
	 *
	 * @param flag オーバーフロー時のプログラム
	 */
	public void setOverflowProgram(ProgramInterface flag) {
		this.mOverflowProgram = flag;
	}

	/**
	 * The count is stored before initValueChannle runs, because that method picks its size set
	 * from mDisplayChannelCount.
	 */
	public void setDisplayChannelCount(Resources resources, int displayChannelCount) {
		this.mDisplayChannelCount = displayChannelCount;
		// The sizes are static, so this call resizes every EpgProgramView, not only this one.
		initValueChannle(resources);
	}

	/**
	 * This override and postInvalidate have empty bodies, so calls to them on this view do
	 * nothing.
	 */
	@Override
	public void requestLayout() {
	}


	@Override
	public void postInvalidate() {
	}

	@Override
	public void relocate(int x, int y) {
	}

	@Override
	public void setController(AbstractEpgFrame controller) {
	}

	@Override
	public void notifyScroll(int startTimeMillisec,
							 int endTimeMillisec,
							 int hourTimeMillisec) {

	}

	@Override
	public void notifyZoom(int startTimeMillisec,
						   int endTimeMillisec) {
	}

	@Override
	public void notifyEndScroll() {

	}

	@Override
	public void notifyTouchUp() {

	}

	/**
	 * A size above zero turns the cell into a previous-day button in both onDraw and the tap
	 * handlers.
	 */
	public int getHeaderSize() {
		return mheaderSize;
	}

	/**
	 * The header and footer sizes are only checked for being above zero. Their values are not used
	 * for measuring anything here.
	 */
	public void setHeaderSize(int headerSize) {
		this.mheaderSize = headerSize;
	}

	public int getFooterSize() {
		return mfooterSize;
	}

	public void setFooterSize(int footerSize) {
		this.mfooterSize = footerSize;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The cast requires the parent to be an EpgPseudoViewGroup, or a ClassCastException is
		// thrown.
		EpgPseudoViewGroup par = (EpgPseudoViewGroup) this.getParent();
		// The footer is checked before the header, so a cell with both sizes set acts as the
		// next-day button.
		if (this.getFooterSize() > 0) {
			par.changeTomorrow();
			return true;
		} else if (this.getHeaderSize() > 0) {
			par.changeYesterday();
			return true;
		} else {
			// Only a real program cell records the select event and opens the detail view for
			// mProgram.
			GASingleton.getInstance().sendUserEvent(UserEvent.Epg_Select);
			par.changeDetail(this.getProgram());
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		super.onLongPress(event);
		// The return happens before the header and footer checks, so while ProgramManager's
		// isStbCheck is true, no favorite popup opens from any cell.
		if (ProgramManager.getSharedInstance().isStbCheck()) {
			return;
		}
		// Long presses on navigation cells are ignored. Only program cells pass their press point,
		// as whole pixels, to popupFavorite.
		if (this.getFooterSize() > 0) {
			return;
		} else if (this.getHeaderSize() > 0) {
			return;
		} else {
			EpgPseudoViewGroup par = (EpgPseudoViewGroup) this.getParent();
			par.popupFavorite(this, (int) event.getX(), (int) event.getY(), this.getProgram());
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		TextPaint paint;
		// EpgDao supplies the shared state this method reads: the orientation, advertisement
		// visibility, current time, genre colors, parental rate and icon bitmaps.
		EpgDao epgDao = EpgDao.INSTANCE;
		ProgramInterface prog = mProgram;
		Date toDate;
		final float mWidth = getWidth();
		final float mHeight = getHeight();

		// The width cannot be below zero for a laid-out view, so this check mostly guards against
		// a view that has not been measured.
		if (mWidth < 0) {
			return;
		}
		//上へ
		if (getHeaderSize() > 0) {
			// A new Paint is made on every draw. The frame color fills the whole cell and an inset
			// fill covers it, which leaves a 2-pixel border.
			paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			Paint mPaintRect = null;
			mPaintRect = new Paint();


			mPaintRect.setColor(mColorChannelCellFrame);
			mPaintRect.setStrokeWidth(2);
			canvas.drawRect(0, 0, mWidth, mHeight, mPaintRect);

			RectF rectf
					= new RectF();
			paint.setColor(mColor_FutureChanneCell);
			rectf.left = 2;
			rectf.top = 2;
			rectf.right = mWidth - 2;
			rectf.bottom = mHeight - 2;
			canvas.drawRect(rectf, paint);

			// The label is an up arrow followed by the date string of mStartTime, drawn against
			// the right edge of the cell.
			String desc = "\u25b2 "
					+ DateUtility.toDataString(new Date(mStartTime));

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(mColor_FutureChanneCellChar);
			paint.setTextSize(mFont_HeaderFooter_size);
			renderText(canvas, desc, rectf,
					Gravity.RIGHT
							| Gravity.CENTER_VERTICAL, paint
			);

			return;
		}
		//下へ
		if (this.getFooterSize() > 0) {
			// The footer cell is drawn like the header cell, but with a down arrow. In landscape
			// with the advertisement visible, its label is centered rather than right-aligned.
			paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			Paint mPaintRect = null;
			mPaintRect = new Paint();

			mPaintRect.setColor(mColorChannelCellFrame);
			mPaintRect.setStrokeWidth(2);
			canvas.drawRect(0, 0, mWidth, mHeight, mPaintRect);

			//margin
			RectF rectf
					= new RectF();
			paint.setColor(mColor_FutureChanneCell);
			rectf.left = 2;
			rectf.top = 2;
			rectf.right = mWidth - 2;
			rectf.bottom = mHeight - 2;
			canvas.drawRect(rectf, paint);

			String desc = "\u25bc "
					+ DateUtility.toDataString(new Date(mStartTime));
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(mFont_HeaderFooter_size);
			paint.setColor(mColor_FutureChanneCellChar);
			if (!epgDao.ismOrientationPortrait()) {
				if (epgDao.getAdvertisementVisibility()
						== View.VISIBLE) {
					renderText(canvas, desc, rectf,
							Gravity.CENTER, paint
					);
				} else {
					renderText(canvas, desc, rectf,
							Gravity.RIGHT
									| Gravity.CENTER_VERTICAL, paint
					);
				}

			} else {
				renderText(canvas, desc, rectf,
						Gravity.RIGHT
								| Gravity.CENTER_VERTICAL, paint
				);
			}

			return;
		}

		// A null program or a program id below 1 leaves the canvas untouched, so the cell shows
		// whatever the parent drew before it.
		if (prog == null) {
			return;
		}
		if (prog.getProgramId() < 1) {
			return;
		}
		// These are the current time from EpgDao and the program's real broadcast span. They are
		// not the clipped mStartTime and mEndTime.
		toDate = epgDao.getTotTime();
		final long totTime = toDate.getTime();
		final long startTime = prog.getBroadcastingDate().getTime();
		final long endTime = prog.getBroadcastingEndDate().getTime();
		// The on-air test uses a half-open interval. At the moment endTime is reached, the program
		// no longer counts as on air.
		if (mOverflow) {
			if (startTime <= totTime && totTime < endTime) {
				// 放送中は描画を続ける
			} else {
				// Clears only this cell and skips the rest of the drawing.
				canvas.drawColor(Color.TRANSPARENT);
				return;
			}
		}

		// Happens when the program and the window do not overlap after clipping, for example when
		// the program ends at the exact start of the window.
		if (mStartTime == mEndTime) {
			return;
		}

		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		Paint mPaintRect = null;
		mPaintRect = new Paint();
		boolean futureTime = false;
		mPaintRect.setColor(mColorChannelCellFrame);
		mPaintRect.setStrokeWidth(2);
		// The frame is drawn before the fill in every later branch, so the 2-pixel border is the
		// same for on-air and future cells.
		canvas.drawRect(0, 0, mWidth, mHeight, mPaintRect);

		// On-air programs use the now-cell color. Every other program uses the future-cell color
		// and the matching text color.
		if (startTime <= totTime && totTime < endTime) {
			if (prog.getProgramId() >= 1) {
				paint.setColor(mColor_NowChanneCell);
			} else {
				paint.setColor(mColor_FutureChanneCell);
				futureTime = true;
			}
		} else {
			paint.setColor(mColor_FutureChanneCell);
			futureTime = true;
		}

		RectF rectf = new RectF();

		rectf.left = 2;
		rectf.top = 2;
		rectf.right = mWidth - 2;
		rectf.bottom = mHeight - 2;
		canvas.drawRect(rectf, paint);
		// A program that has already ended keeps only its background. It gets no text, marks or
		// icons.
		if (endTime < totTime) {
			return;
		}

		if (futureTime) {
			paint.setColor(mColor_FutureChanneCellChar);
		} else {
			paint.setColor(mColor_ChanneCellChar);
		}

		// Both arrow marks appear only after scrolling has finished. The up arrow is centered
		// horizontally at the top of the inset rectangle.
		if (startTime < mHourTime && isScrollFinish()) {
			paint.setTextSize(mFont_Triangle);
			renderText(canvas, "\u25b2", rectf,
					Gravity.CENTER_HORIZONTAL, paint
			);
		}
		float reservedFillBottom = 0;
		// A program in mOverflowProgram adds the down arrow, and mMargin_top is later kept free at
		// the bottom of the title area and counted into the space for the description.
		if (mOverflowProgram != null && isScrollFinish()) {
			paint.setTextSize(mFont_Triangle);
			renderText(canvas, "\u25bc", rectf,
					9, paint
			);
			reservedFillBottom = mMargin_top;
		}

		// 予約状態(下位4ビット)のいずれかが立っている
		if ((mSchedule & 0xf) != 0
				&& isScrollFinish()) {
			//三角
			float triangle = mReserved_Triangle;
			// The corner triangle sits in the top-right corner, mReserved_Triangle wide and high.
			// The same rectf is reused and then reset for each later element.
			rectf.right = mWidth - 2;
			rectf.left = rectf.right - triangle;
			rectf.top = 2;
			rectf.bottom = rectf.top + triangle;

			paint.setStyle(Paint.Style.FILL);
			// 視聴予約
			if ((mSchedule & 4)
					== 4) {
				paint.setColor(mColor_WatchMark);
			}

			// 録画予約
			if ((mSchedule & 2) == 2
					|| (mSchedule & 1) == 1
			) {
				// The recording check comes after the watch check, so recording wins the color.
				// For mSchedule equal to 5 (bits 1 and 4), the triangle uses the recording color.
				paint.setColor(mColor_RecMark);
			}

			// The path runs from the top-right point to the top-left and bottom-right corners of
			// the square, giving a right triangle along the top and right edges.
			Path path1 = new Path();
			path1.moveTo(mWidth - 2, 2);        // 右上
			path1.lineTo(rectf.left, rectf.top);        // 左上
			path1.lineTo(rectf.right, rectf.bottom);    // 右下
			path1.close();                                // パスを閉じる
			canvas.drawPath(path1, paint);
		}

		// The circle is mFont_Time_Circle across, inset by mFont_Time_Space plus the 2-pixel
		// border. The minute text is drawn inside it.
		rectf.left = mFont_Time_Space + 2;
		rectf.top = mFont_Time_Space + 2;
		rectf.right = rectf.left
				+ (mFont_Time_Circle);
		rectf.bottom = rectf.top
				+ (mFont_Time_Circle);
		paint.setColor(mColor_ChanneCellChar);
		paint.setTextSize(mFont_Time);
		//ジャンルセット.
		if (prog.getGenres() != null && prog.getGenres().size() > 0) {
			// Only the first genre sets the circle color. With no genres, the circle keeps the
			// on-air text color set just above.
			GenreColorType.CODE gColor = epgDao.getGenreColor(prog.getGenres().get(0).getGenreColor());
			paint.setColor(
					GenreColorType.COLOR_MAP.get(gColor).intValue()
			);
		}
		// A 360-degree arc with a fill-style paint draws the full genre circle.
		canvas.drawArc(rectf, 0, 360, false, paint);

		rectf.top += 2;
		rectf.bottom += 2;
		// Only the minute of the real broadcast start is shown. A program starting at 21:05 shows
		// "05", moved down 2 pixels and right-aligned in the circle.
		String time = String.format("%1$tM", startTime);
		paint.setColor(mColor_FutureChanneCellChar);
		renderText(canvas, time, rectf,
				Gravity.RIGHT, paint
		);

		if ((mSchedule & 0xf) != 0
				&& isScrollFinish()) {
			// The icons stack down from just below the circle. Recording comes first, then watch,
			// then duplicate.
			rectf.left = mFont_Time_Space + 2;
			rectf.top = mFont_Time_Circle + 2 + mFont_ReservedIcon_Space;

			rectf.right = rectf.left
					+ (mFont_ReservedIcon_Size);
			rectf.bottom = rectf.top
					+ (mFont_ReservedIcon_Size);

			// 録画予約
			if ((mSchedule & 2) == 2
					|| (mSchedule & 1) == 1
			) {
				// An icon is skipped when its bottom would reach the cell height, but the
				// rectangle still moves down by one icon size. Any icon after a skipped one is
				// also skipped.
				if (rectf.bottom < mHeight) {
					canvas.drawBitmap(epgDao.getReserveIcon(), null, rectf, null);
				}
				rectf.top = rectf.bottom;
				rectf.bottom = rectf.top
						+ (mFont_ReservedIcon_Size);
			}

			// 視聴予約
			if ((mSchedule & 4)
					== 4) {
				if (rectf.bottom < mHeight) {
					canvas.drawBitmap(epgDao.getReserveWatchIcon(), null, rectf, null);
				}
				rectf.top = rectf.bottom;
				rectf.bottom = rectf.top
						+ (mFont_ReservedIcon_Size);
			}

			// 重複
			if ((mSchedule & 8)
					== 8) {
				if (rectf.bottom < mHeight) {
					canvas.drawBitmap(epgDao.getRecduplicateIcon(), null, rectf, null);
				}
				rectf.top = rectf.bottom;
				rectf.bottom = rectf.top
						+ (mFont_ReservedIcon_Size);
			}
		}

		// The full inset rectangle is reset for the title. The title then starts at the offset
		// mTitle_x, past the circle, and mTitle_y from the top.
		rectf.left = 2;
		rectf.top = 2;
		rectf.right = mWidth - 2;
		rectf.bottom = mHeight - 2;

		if (futureTime) {
			paint.setColor(mColor_FutureChanneCellChar);
		} else {
			paint.setColor(mColor_ChanneCellChar);
		}
		paint.setTextSize(mFont_Title);
		rectf.left += 2;
		rectf.right -= 2;
		rectf.top += 2;
		// The bottom of the title area is raised by the down-arrow space, which is zero when there
		// is no overflow program.
		rectf.bottom -= reservedFillBottom + 2;
		rectf.left += mTitle_x;
		rectf.top += mTitle_y;
		String t1 = prog.getTitle();
		// With no title, the description is not drawn either, even if it is present.
		if (TextUtils.isEmpty(t1)) {
			return;
		}
		String strontroll = epgDao.getParentalRate();
		// For a program rated against EpgDao's parental setting, each character of the title is
		// replaced with a middle dot, so the text length is kept but the content is hidden.
		if (prog.isParentalRated(strontroll)) {
			t1 = Strings.repeat("\u30fb", t1.length());
		}
		// The last argument is the extra line spacing, set to the highlight size minus the normal
		// size. The same param object is reused for the description.
		PseudoView.renderTextParam param
				= new PseudoView.renderTextParam(
				t1,
				0, 1,
				mFont_TitleHighlight - mFont_Title);

		// The returned height of the drawn title decides where the description starts and whether
		// it fits.
		float height = renderTextDetail(canvas, rectf, paint, param);
		//番組説明.
		if (isScrollFinish()) {
			// Example: with a cell height of 200, mMargin_top 9 and a down arrow
			// (reservedFillBottom 9), the space is 22. A title of height 60 and a gap of 9 gives
			// 178 > 69, so the description is drawn.
			float space = mMargin_top + reservedFillBottom + 4;
			if ((mHeight - (space)) > height + mFont_Title_Desc) {
				rectf.top += height
						+ mFont_Title_Desc;
				if (rectf.top > rectf.bottom) {
					return;
				}

				// The description follows the same rule as the title: it is hidden with middle
				// dots when parental rated and drawn only after scrolling has finished.
				String t2 = prog.getDescription();
				if (TextUtils.isEmpty(t2)) {
					return;
				}
				paint.setTextSize(mFont_Desc);
				if (prog.isParentalRated(strontroll)) {
					t2 = Strings.repeat("\u30fb", t2.length());
				}
				param.setmText(t2);
				param.setmSpacingadd(mFont_DescHighlight - mFont_Desc);
				renderTextDetail(canvas, rectf, paint, param);
			}
		}
	}

	/**
	 * These static sizes are shared by all instances. They are filled in by initValueChannle and
	 * stay zero until it has run once.
	 */
	private static float mFont_Title;
	private static float mFont_TitleHighlight;
	private static float mFont_Desc;
	private static float mFont_DescHighlight;
	private static float mFont_Time_Space;
	private static float mFont_Time_Circle;
	private static float mFont_Time;
	private static float mMargin_top;
	private static float mTitle_x;
	private static float mTitle_y;
	private static float mFont_Triangle;
	private static float mFont_Title_Desc;
	private static float mReserved_Triangle;
	private static float mFont_ReservedIcon_Size;
	private static float mFont_ReservedIcon_Space;

	/**
	 * The static colors are set from resources by initValue every time an instance is constructed.
	 */
	private static float mFont_HeaderFooter_size;
	private static int mColorChannelCellFrame;
	private static int mColor_NowChanneCell;
	private static int mColor_FutureChanneCell;
	private static int mColor_ChanneCellChar;
	private static int mColor_FutureChanneCellChar;
	private static int mColor_RecMark;
	private static int mColor_WatchMark;

	/**
	 * Clears the overflow program for this instance and reloads the shared colors. The cell frame
	 * uses the epgHourColor19 color resource.
	 */
	private void initValue(Resources res) {
		mOverflowProgram = null;
		mColorChannelCellFrame = res.getColor(R.color.epgHourColor19);
		mColor_NowChanneCell = res.getColor(R.color.epgNowChanneCell);
		mColor_FutureChanneCell = res.getColor(R.color.epgFutureChanneCell);
		mColor_ChanneCellChar = res.getColor(R.color.textBtnDefColor);
		mColor_FutureChanneCellChar = res.getColor(R.color.textDefColor);

		mColor_RecMark = res.getColor(R.color.epgRecMark);

		mColor_WatchMark = res.getColor(R.color.epgWatchMark);
	}

	/**
	 * The size set is picked from the orientation and the channel count. In portrait, the
	 * thresholds are 1 and 3; for example, two channels get the middle set. In landscape, the
	 * thresholds are 3 and 5.
	 */
	private void initValueChannle(Resources res) {
		EpgDao epgDao = EpgDao.INSTANCE;
		if (epgDao.ismOrientationPortrait()) {
			// Fewer channels across means wider cells, so the lower counts get larger title,
			// description and time sizes.
			if (mDisplayChannelCount <= 1) {
				mFont_ReservedIcon_Space = res.getDimension(
						R.dimen.fontSize18px);
				mMargin_top = res.getDimension(R.dimen.fontSize15px);
				mFont_Title = res.getDimension(R.dimen.fontSize28px);
				mFont_TitleHighlight = res.getDimension(R.dimen.fontSize35px);
				mFont_Desc = res.getDimension(R.dimen.fontSize20px);
				mFont_DescHighlight = res.getDimension(R.dimen.fontSize25px);
				mFont_Title_Desc = res.getDimension(R.dimen.fontSize20px);

				mTitle_x = res.getDimension(R.dimen.fontSize15px)
						+ res.getDimension(R.dimen.fontSize26px);
				mTitle_y = res.getDimension(R.dimen.fontSize15px);

				mFont_Triangle = res.getDimension(
						R.dimen.fontSize12px);

				mFont_Time = res.getDimension(R.dimen.fontSize16px);
				mFont_Time_Circle = res.getDimension(R.dimen.fontSize24px);
				mFont_Time_Space = res.getDimension(R.dimen.fontSize16px);
			} else if (mDisplayChannelCount <= 3) {
				mFont_ReservedIcon_Space =
						res.getDimension(R.dimen.fontSize9px);
				mMargin_top = res.getDimension(R.dimen.fontSize9px);
				mFont_Title = res.getDimension(R.dimen.fontSize20px);
				mFont_TitleHighlight = res.getDimension(R.dimen.fontSize25px);
				mFont_Desc = res.getDimension(R.dimen.fontSize12px);
				mFont_DescHighlight = res.getDimension(R.dimen.fontSize16px);
				mTitle_x = res.getDimension(R.dimen.fontSize7px)
						+ res.getDimension(R.dimen.fontSize24px)
						+ res.getDimension(R.dimen.fontSize5px);
				mTitle_y = res.getDimension(R.dimen.fontSize10px);
				mFont_Triangle = res.getDimension(
						R.dimen.fontSize12px);

				mFont_Time = res.getDimension(R.dimen.fontSize16px);
				mFont_Time_Circle = res.getDimension(R.dimen.fontSize24px);
				mFont_Time_Space = res.getDimension(R.dimen.dotSize7px);
				mFont_Title_Desc =
						res.getDimension(R.dimen.fontSize9px);
			} else {
				mFont_ReservedIcon_Space
						= res.getDimension(R.dimen.fontSize6px);
				mMargin_top = res.getDimension(R.dimen.fontSize6px);
				mFont_Title = res.getDimension(R.dimen.fontSize12px);
				mFont_TitleHighlight
						= res.getDimension(R.dimen.fontSize16px);
				mFont_Desc = res.getDimension(R.dimen.fontSize12px);
				mFont_DescHighlight
						= res.getDimension(R.dimen.fontSize16px);
				mTitle_x = res.getDimension(R.dimen.fontSize6px)
						+ res.getDimension(R.dimen.fontSize16px);
				mTitle_y = res.getDimension(R.dimen.fontSize6px);
				mFont_Triangle = res.getDimension(
						R.dimen.fontSize9px);

				mFont_Time = res.getDimension(R.dimen.fontSize12px);
				mFont_Time_Circle = res.getDimension(R.dimen.fontSize20px);
				mFont_Time_Space = res.getDimension(R.dimen.fontSize3px);
				mFont_Title_Desc
						= res.getDimension(R.dimen.fontSize9px);
			}

			// The icon size, corner triangle size and header/footer font size do not change with
			// the channel count within each orientation.
			mFont_ReservedIcon_Size = res.getDimension(R.dimen.fontSize24px);
			mReserved_Triangle = res.getDimension(R.dimen.fontSize20px);
			mFont_HeaderFooter_size = res.getDimension(R.dimen.epg_main_frame_header_footer_font_size);
		} else {
			// The landscape branch reads the dimensN resources for its spacing, where the portrait
			// branch reads fontSizeN resources.
			if (mDisplayChannelCount <= 3) {
				mFont_ReservedIcon_Space = res.getDimension(R.dimen.dimens18px);
				mMargin_top = res.getDimension(R.dimen.dimens15px);
				mFont_Title = res.getDimension(R.dimen.fontSize28px);
				mFont_TitleHighlight = res.getDimension(R.dimen.fontSize35px);
				mFont_Desc = res.getDimension(R.dimen.fontSize20px);
				mFont_DescHighlight = res.getDimension(R.dimen.fontSize25px);
				mFont_Title_Desc = res.getDimension(R.dimen.dimens20px);

				mTitle_x = res.getDimension(R.dimen.dimens15px)
						+ res.getDimension(R.dimen.dimens26px);
				mTitle_y = res.getDimension(R.dimen.dimens15px);
				mFont_Triangle = res.getDimension(
						R.dimen.dimens12px);

				mFont_Time = res.getDimension(R.dimen.fontSize16px);
				mFont_Time_Circle = res.getDimension(R.dimen.dimens24px);
				mFont_Time_Space = res.getDimension(R.dimen.dimens16px);
			} else if (mDisplayChannelCount <= 5) {
				mFont_ReservedIcon_Space =
						res.getDimension(R.dimen.dimens9px);
				mMargin_top = res.getDimension(R.dimen.dimens9px);
				mFont_Title = res.getDimension(R.dimen.fontSize20px);
				mFont_TitleHighlight = res.getDimension(R.dimen.fontSize25px);
				mFont_Desc = res.getDimension(R.dimen.fontSize12px);
				mFont_DescHighlight = res.getDimension(R.dimen.fontSize16px);
				mTitle_x = res.getDimension(R.dimen.dimens7px)
						+ res.getDimension(R.dimen.dimens24px)
						+ res.getDimension(R.dimen.dimens5px);
				mTitle_y = res.getDimension(R.dimen.dimens10px);
				mFont_Triangle = res.getDimension(
						R.dimen.dimens12px);

				mFont_Time = res.getDimension(R.dimen.fontSize16px);
				mFont_Time_Circle = res.getDimension(R.dimen.dimens24px);
				mFont_Time_Space = res.getDimension(R.dimen.dimens7px);
				mFont_Title_Desc = res.getDimension(R.dimen.dimens9px);
			} else {
				mFont_ReservedIcon_Space
						= res.getDimension(R.dimen.dimens6px);
				mMargin_top = res.getDimension(R.dimen.dimens6px);
				mFont_Title = res.getDimension(R.dimen.fontSize12px);
				mFont_TitleHighlight
						= res.getDimension(R.dimen.fontSize16px);
				mFont_Desc = res.getDimension(R.dimen.fontSize12px);
				mFont_DescHighlight
						= res.getDimension(R.dimen.fontSize16px);
				mTitle_x = res.getDimension(R.dimen.dimens6px)
						+ res.getDimension(R.dimen.dimens16px);
				mTitle_y = res.getDimension(R.dimen.dimens6px);
				mFont_Triangle = res.getDimension(
						R.dimen.dimens9px);

				mFont_Time = res.getDimension(R.dimen.fontSize12px);
				mFont_Time_Circle = res.getDimension(R.dimen.dimens20px);
				mFont_Time_Space = res.getDimension(R.dimen.dimens3px);
				mFont_Title_Desc
						= res.getDimension(R.dimen.dimens9px);
			}

			mFont_ReservedIcon_Size = res.getDimension(R.dimen.dimens24px);
			mReserved_Triangle = res.getDimension(R.dimen.fontSize20px);
			mFont_HeaderFooter_size = res.getDimension(R.dimen.epg_main_frame_header_footer_font_size);
		}
	}
}
