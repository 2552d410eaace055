/*
 * Lays out the "now" EPG list as a grid of channel cells and exposes only channels flagged
 * main-shared through the child-access methods. On relocate, children are sorted by
 * ORDER_BY_CHINDEX, shown ones are numbered 0..n-1 and hidden ones get -1, and each cell's
 * rectangle comes from that number; getChildCount and getChildAt then count and look up children
 * by it. Scroll notifications record direction and offsets and call reloadGrid. After a vertical
 * drag ends on touch-up, or a finished scroll whose last direction was 2, a further
 * CHANNELMULTIPLE reloadGrid runs with the last recorded offsets.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 番組表一覧「今」EPG
 */
public class EpgNowListView extends EpgPseudoViewGroup {
	/**
	 * Set by a direction-2 scroll notification and cleared on touch-up, so only a vertical drag
	 * triggers the network request on release.
	 */
	private boolean mVerticalScroll = false;
	/**
	 * Last values passed to notifyScroll; requestChannelNetwork reuses them after the gesture has
	 * ended.
	 */
	private int mScrollDir;
	private int mScrollXvalue;
	private int mScrollYvalue;
	
	public EpgNowListView(Context context) {
		super(context);
	}

	public EpgNowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public EpgNowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void relocate(int originX, int originY) {
		// Cell rectangles are assigned before the superclass relocation runs.
		this.setChannelLocation(originX, originY);
		super.relocate(originX, originY);
	}
	
	public static final Comparator<PseudoView> ORDER_BY_CHINDEX = new Comparator<PseudoView>() {
		@Override
		public int compare(final PseudoView lhs, final PseudoView rhs) {
			// Same instance shortcut; otherwise both are cast, so every child must be an
			// EpgNowChannelView.
			if(lhs == rhs) {
				return 0;
			} else {
				final EpgNowChannelView child1 = (EpgNowChannelView)lhs;
				final EpgNowChannelView child2 = (EpgNowChannelView)rhs;
				final boolean shown1 = child1.isMainShared();
				final boolean shown2 = child2.isMainShared();
				// Hidden (not main-shared) views sort after shown ones. When both are hidden, this
				// returns 0.
				if(shown1 == false && shown2 == false) {
					return 0;
				} else if(shown2 == false) {
					return -1; // 2が表示しない場合
				} else if(shown1 == false) {
					return 1; // 1のみ表示しない場合
				} else {
					// 両方表示する場合はch_indexで比較
					final int index1 = child1.getDisplayIndex();
					final int index2 = child2.getDisplayIndex();
					if(index1 != index2) {
						// Ascending by display index, e.g. 3 against 5 gives -2, so index 3 sorts
						// first.
						return index1 - index2;
					}
					return 0;
				}
			}
		}
	};

	private void setChannelLocation(int originX, int originY) {
		// アニメーションなしでセル表示位置設定
		final int colmax = EpgDao.INSTANCE.getDisplayProgramCount();
		// Cell size is the origin divided by the column and row counts with integer division, e.g.
		// originX 720 over 3 columns gives 240 and originY 1000 over 6 rows gives 166, leaving 4
		// pixels unused.
		final int rowmax = this.getDisplayChannelCount();
		final int rowhei = originY / rowmax;
		final int colwid = originX / colmax;
		
		final List<PseudoView> children = this.getChildren();
		// displayIndexでソート
		Collections.sort(children, ORDER_BY_CHINDEX);
		// ソート済みなのでdisplayIndexを再設定
		int count = 0;
		for(final PseudoView child : children) {
			final EpgNowChannelView ch = (EpgNowChannelView)child;
			if(ch.isMainShared() == false) {
				// -1 matches no index that getChildAt is asked for, and gives the view a zero
				// rectangle below.
				ch.setDisplayMainSharedIndex(-1);
			} else {
				ch.setDisplayMainSharedIndex(count++);
			}
		}
		// 表示位置変更
		for(final PseudoView child : children) {
			final EpgNowChannelView ch = (EpgNowChannelView)child;
			final int chidx = ch.getDisplayMainSharedIndex();
			final LayoutParams lp = ch.getLayoutParams();
			if(chidx >= 0) {
				// Cells fill row by row, e.g. chidx 4 with 3 columns gives row 1, column 1, placed
				// at (240, 166) in the example above.
				final int rowidx = chidx / colmax;
				final int colidx = chidx % colmax;
				lp.setLocation(colidx * colwid, rowidx * rowhei, colwid, rowhei);
			} else {
				// Hidden channels collapse to an empty rectangle at the origin.
				lp.setLocation(0, 0, 0, 0);
			}
		}
		return;
	}
	
	/* 以下、一覧の場合の独自対応 */
	@Override
	public synchronized int getChildCount() {
		// Only main-shared channels count, matching the indices assigned in setChannelLocation.
		int count = 0;
		List<PseudoView> child_list = this.getChildren();
		if(child_list != null) {
			for(PseudoView child : child_list) {
				EpgNowChannelView _child = (EpgNowChannelView)child;
				if(_child.isMainShared()) {
					count++;
				}
			}
		}
		return count;
	}
	@Override
	public synchronized PseudoView getChildAt(int index) {
		List<PseudoView> child_list = this.getChildren();
		if(child_list == null || child_list.size() <= 0) {
			return null;
		}
		// Starts from the child at the raw list position, which throws for an index beyond the
		// list size, then prefers the child whose main-shared index equals index.
		PseudoView child = child_list.get(index);
		for(PseudoView _child : child_list) {
			EpgNowChannelView _tmpchild = (EpgNowChannelView)_child;
			if(index == _tmpchild.getDisplayMainSharedIndex()) {
				child = _child;
				break;
			}
		}
		return child;
	}
	public synchronized PseudoView getChannelViewFromOffsetY(int offsety) {
		List<PseudoView> child_list = this.getChildren();
		if(child_list == null || child_list.size() <= 0) {
			return null;
		}
		for(PseudoView _child : child_list) {
			// Returns the first child whose vertical span [y, y + height) contains offsety; hidden
			// channels have height 0 and so never match.
			if(_child.getLayoutParams().getY() <= offsety && _child.getLayoutParams().getY() + _child.getLayoutParams().getHeight() > offsety) {
				return _child;
			}
		}
		return null;
	}

	@Override
	public void doZoom(int srcvalue, int dstvalue) {
		// The source value is replaced by 0 before delegating.
		int tmpsrc = 0;
		super.doZoom(tmpsrc, dstvalue);
	}
	
	@Override
	protected void doFling(int startvalue, int stopvalue, int velocityvalue, int min, int max) {
		int tmpvelo = 0;
		// modulo is one row height, e.g. height 600 with 6 channels gives 100; with min 0 and
		// stopvalue 250, tmpstop is -50, passed as the min bound while velocity is forced to 0.
		int modulo = this.getHeight() / this.getDisplayChannelCount();
		int tmpstop = min - ((stopvalue + min) % modulo);
		super.doFling(startvalue, stopvalue, tmpvelo, tmpstop, max);
	}
	@Override
	public void notifyScroll(int scrollDir, int scrollXValue, int scrollYValue) {
		mScrollDir = scrollDir;
		mScrollXvalue = scrollXValue;
		mScrollYvalue = scrollYValue;
		// Direction 3 reloads with CHANNELMULTIPLE, direction 2 with CHANNELALONE and marks
		// vertical scrolling; other directions only record values.
		if(3 == scrollDir) {
			reloadGrid(this.getContext(), this, scrollXValue, scrollYValue, RequestChannelType.CODE.CHANNELMULTIPLE, false);
		} else if(2 == scrollDir) {
			/* Y軸方向スクロール中 */
			mVerticalScroll = true;
			reloadGrid(this.getContext(), this, scrollXValue, scrollYValue, RequestChannelType.CODE.CHANNELALONE, false);
		}
		super.notifyScroll(scrollDir, scrollXValue, scrollYValue);
	}
	public int getScrollYvalue() {
		return mScrollYvalue;
	}
	@Override
	public void notifyTouchUp() {
		if(this.getSingleTap() == false) {
			if(mVerticalScroll) {
				/* Y軸方向スクロールのみ、ネットワークアクセスする */
				requestChannelNetwork();
			}
		} else {
			/* スクロール無いので何もしない */
		}
		// Both flags reset whatever happened, so the next gesture starts clean.
		this.setSingleTap(false);
		mVerticalScroll = false;
		super.notifyTouchUp();
	}
	
	/**
	 * Flingなど、その他の原因でのスクロール取得
	 */
	@Override
	public void notifyEndScroll() {
		// Clearing the finished flag limits this to one request per finished scroll, using the
		// direction stored by the latest notifyScroll.
		if(this.getScrollFinished()) {
			this.setScrollFinished(false);
			if(2 == mScrollDir) {
				/* Y軸方向スクロールのみ、ネットワークアクセスする */
				requestChannelNetwork();
			}
		} else {
			/* スクロール無いので何もしない */
		}
		super.notifyEndScroll();
	}
	
	/**
	 * Networkアクセス用
	 */
	private void requestChannelNetwork() {
		/* ネットワーク問い合わせ開始 */
		reloadGrid(this.getContext(), this, mScrollXvalue, mScrollYvalue, RequestChannelType.CODE.CHANNELMULTIPLE, false);
	}

}
