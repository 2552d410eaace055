/*
 * Lays out and scrolls a bar whose children are either channel views or time views, choosing which
 * layout to apply from isVertical and whether the bar is wider than tall. relocate positions every
 * child and then passes the size on to the superclass. doZoom and doFling discard movement along
 * the bar's short axis. doFling also snaps channel-axis scrolling to whole channel slots before
 * handing the values to the superclass.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;

public class EpgBarView extends EpgPseudoViewGroup {
	public EpgBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EpgBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpgBarView(Context context) {
		super(context);
	}

	/** BarViewのサイズ変更処理 */
	@Override
	public void relocate(int width, int height) {
		// サイズ変更
		if (isVertical()) {
			// A vertical bar that is wider than tall lays out channels; a horizontal bar that is
			// wider than tall lays out times; the tall cases are swapped.
			if (width > height) {
				setChannelLocation(width, height);
			} else {
				setTimeLocation(width, height);
			}
		} else {
			if (width > height) {
				setTimeLocation(width, height);
			} else {
				setChannelLocation(width, height);
			}
		}
		super.relocate(width, height);
	}

	/** ChannelViewのサイズ変更処理 */
	private void setChannelLocation(int width, int height) {
		// The long side is split into equal slots, and the display channel count must be nonzero
		// or the division throws; e.g. width 800 with 4 channels gives 200 px slots, so display
		// index 2 sits at x 400 with size 200 by the full height.
		int channelCount = getDisplayChannelCount();
		int hProgress = 0;
		int wProgress = 0;
		if (width > height) {
			wProgress = width / channelCount;
			width = wProgress;
		} else {
			hProgress = height / channelCount;
			height = hProgress;
		}
		for (PseudoView channelView : getChildren()) {
			EpgChannelView ch = (EpgChannelView) channelView;
			int index = ch.getDisplayIndex();
			PseudoViewGroup.LayoutParams params = ch.getLayoutParams();
			params.setLocation(wProgress * index, hProgress * index, width,
					height);
		}
	}

	/** TimeViewのサイズ変更処理 */
	private void setTimeLocation(int width, int height) {
		long epgStartDate = getEpgFirstTime().getTime();
		// one hour in milliseconds
		long duration = (long) getDisplayHourCount() * 3600000L;
		if (width > height) {
			for (PseudoView timeView : getChildren()) {
				EpgTimeView time = (EpgTimeView) timeView;
				long timeStart = time.getStartDate().getTime() - epgStartDate;
				long timeEnd = time.getEndDate().getTime() - epgStartDate;
				// The millisecond offset is multiplied in long arithmetic before the cast; e.g. a
				// label from 1 h to 2 h in a 900 px, 3 hour bar gets startX 300, endX 600 and
				// width 300.
				int startX = (int) (timeStart * width / duration);
				int endX = (int) (timeEnd * width / duration);
				int distance = endX - startX;
				PseudoViewGroup.LayoutParams params = time.getLayoutParams();
				params.setLocation(startX, 0, distance, height);
			}
		} else {
			for (PseudoView timeView : getChildren()) {
				EpgTimeView time = (EpgTimeView) timeView;
				long timeStart = time.getStartDate().getTime() - epgStartDate;
				long timeEnd = time.getEndDate().getTime() - epgStartDate;
				int startY = (int) (timeStart * height / duration);
				int endY = (int) (timeEnd * height / duration);
				// CarryOutの場合サイズが変わるようにする
				PseudoViewGroup.LayoutParams params = time.getLayoutParams();
				// A time view with a header size is pinned at the top with that height; one with a
				// footer size starts at its scaled start plus the bar's own header size; any other
				// view spans its scaled start to end.
				if (time.getHeaderSize() > 0) {
					int size = time.getHeaderSize();
					params.setLocation(0, 0, width, size);
				} else if (time.getFooterSize() > 0) {
					int size = time.getFooterSize();
					params.setLocation(0, startY + getHeaderSize(), width, size);
				} else {
					params.setLocation(0, startY + getHeaderSize(), width,
							endY - startY);
				}
			}
		}
	}

	/** Zoom処理 */
	@Override
	public void doZoom(int holdPosX, int holdPosY) {
		// 拡大縮小に関わるView以外無視する
		if (getWidth() > getHeight()) {
			// Only the long axis anchors the zoom, so the hold position on the short axis is
			// forced to 0.
			holdPosY = 0;
		} else {
			holdPosX = 0;
		}
		super.doZoom(holdPosX, holdPosY);
	}

	/** Fling処理 */
	@Override
	protected void doFling(int oldCx, int oldCy, int scrollX, int scrollY,
			int oneWidth) {
		// サイズににあった座標に変更する
		int width = getWidth();
		int height = getHeight();
		if (isVertical()) {
			// Rounds the channel-axis scroll so that the final offset lands on a slot boundary;
			// e.g. slot 200, oldCx 150, scrollX 130 gives (280 % 200) = 80, so scrollX becomes 50
			// and the end position is 200.
			scrollX = scrollX - (scrollX + oldCx) % (width / getDisplayChannelCount());
			scrollY = scrollY - adjustHourFling(oldCy, scrollY);
		} else {
			scrollX = scrollX - adjustHourFling(oldCx, scrollX);
			scrollY = scrollY - (scrollY + oldCy) % (height / getDisplayChannelCount());
		}
		// 縦横全てにスクロールが無いように動かない方向は値を0にする
		if (width > height) {
			scrollY = 0;
		} else {
			scrollX = 0;
		}
		super.doFling(oldCx, oldCy, scrollX, scrollY, oneWidth);
	}
}
