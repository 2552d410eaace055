/*
 * Shows one text label per child of a bound ViewAnimator, as columns when wider than tall and as
 * rows otherwise, and keeps the animator's displayed child in step with the label under the middle
 * cell. bind builds the labels from the animator children's tags, and relocate lays them out.
 * getDisplayIndexAt maps a scroll offset back to an index. The four-argument doScroll then
 * switches the animator, notifies the listener and highlights the chosen label. mScrollX, mDir and
 * the two flags carry state between touch and scroll calls.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewAnimator;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeGroupView extends PseudoViewGroup {

	public interface OnDispalyChangedListener {
		void onDisplayChanged(ViewAnimator viewAnimator, View currentView);
	}
	
	private static final Integer DIR_RIGHT = 1;
	private static final Integer DIR_LEFT = DIR_RIGHT * -1;
	private static final Integer DIR_DEF = 0;
	private static final int DEFAULT_POSITION = -1;
	private static final int NUM_ROWS = 7;
	/**
	 * Static and not final: relocateHorizontal rewrites it, and every instance and every index
	 * formula here reads the shared value.
	 */
	private static int NUM_COLS = 3;

	private ViewAnimator mAnimator;

	private OnDispalyChangedListener mListener;

	/**
	 * Last offset handled by the four-argument doScroll; DEFAULT_POSITION means none is recorded
	 * yet, which chedkStartScroll and onTouchEvent test for.
	 */
	private int mScrollX = DEFAULT_POSITION;

	private Integer mDir = DIR_DEF;

	private boolean mFirstDisplayFlag = true;
	private boolean mArrowScrollFlag = false;

	public SearchTypeGroupView(Context context) {
		super(context);
	}

	public SearchTypeGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchTypeGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDispalyChangedListener(OnDispalyChangedListener listener) {
		mListener = listener;
	}

	/**
	 * Child positions are set here before super.relocate runs.
	 */
	public void relocate(int width, int height) {
		if (width > height) {
			setDirectionMode(1);
			setRotationMode(1);

			relocateHorizontal(width, height);
		} else {
			setDirectionMode(2);
			setRotationMode(0);

			relocateVertical(width, height);
		}
		super.relocate(width, height);
	}

	private void relocateHorizontal(int width, int height) {

		// Two children use two columns; any other count uses three.
		if(getChildren().size() == 2) {
			NUM_COLS = 2;
		} else {
			NUM_COLS = 3;
		}

		int cellWidth = width / NUM_COLS;

		// Each child takes the next column, e.g. width 900 with three children gives x = 0, 300,
		// 600. A lone child goes in the second column. With no children get(0) throws, the
		// exception is swallowed and nothing is placed.
		if(getChildren().size() > 1) {
			int i =0;
			for (PseudoView item : getChildren()) {
				item.getLayoutParams().setLocation(i++ * cellWidth, 0,
						cellWidth, height);
			}
		} else {
			try {
				getChildren().get(0).getLayoutParams().setLocation( 1 * cellWidth, 0,
						cellWidth, height);
			} catch (IndexOutOfBoundsException e) {

			}
		}
	}

	/**
	 * Rows are height / 7 tall whatever the child count, stacked from y = 0.
	 */
	private void relocateVertical(int width, int height) {
		int cellHeight = height / NUM_ROWS;

		int i = 0;
		for (PseudoView item : getChildren()) {
			item.getLayoutParams().setLocation(0, i++ * cellHeight, width,
					cellHeight);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event) == false) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		// After a finished scroll, snaps the recorded offset to a cell boundary and clears the
		// direction before scrolling there.
		case MotionEvent.ACTION_UP:
			if(isScrollFinished()) {
				if (mScrollX != DEFAULT_POSITION) {
					mScrollX = getDisplayIndexStartPosition(mScrollX);

					mDir = DIR_DEF;

					doScroll(1, mScrollX, 0);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Creates one SearchTypeView per animator child, labelled with that child's tag, which must be
	 * a String; label i and animator child i share an index from here on.
	 */
	public void bind(ViewAnimator viewAnimator) {
		mAnimator = viewAnimator;

		Context context = getContext();

		int count = viewAnimator.getChildCount();

		List<PseudoView> children = new ArrayList<PseudoView>();

		for (int i = 0; i < count; i++) {

			String s = (String) viewAnimator.getChildAt(i).getTag();

			SearchTypeView view = new SearchTypeView(context);
			view.setString(s);

			children.add(view);
		}

		setChildren(children);
	}

	/**
	 * Does nothing when scrollX equals the last offset. Otherwise it records scrollX and, if the
	 * index changed or isChange is set, shows that animator child. The listener call and the
	 * white/gray label update happen only when a listener is set.
	 */
	protected void doScroll(final int directionMode, int scrollX, int scrollY, final boolean isChange) {
		super.doScroll(directionMode, scrollX, scrollY);

		if (mScrollX == scrollX) {
			return;
		}
		int index = getDisplayIndexAt(scrollX, scrollY);
		mScrollX = scrollX;
		String tag = (String) mAnimator.getChildAt(index).getTag();
		final int currentIndex = mAnimator.getDisplayedChild();
		if (isChange || currentIndex != index) {
			mAnimator.setDisplayedChild(index);
			if (mListener != null) {
				mListener.onDisplayChanged(mAnimator, mAnimator.getChildAt(index));

				for(int i = 0; i < getChildCount(); i++) {
					if(i == index) {
						((SearchTypeView)getChildAt(i)).setTextColorWhite(true);
					} else {
						((SearchTypeView)getChildAt(i)).setTextColorWhite(false);
					}
				}
			}
		}
	}

	@Override
	protected void doScroll(final int directionMode, int scrollX, int scrollY) {

	}

	public int getDisplayIndex() {
		return getDisplayIndexAt(getOffsetX(), getOffsetY());
	}

	/**
	 * Picks the item under the middle cell: offset divided by one item's share of the virtual
	 * size, plus half the visible cells, modulo the count. E.g. three items, virtual width 900,
	 * scrollX 300: 300/300 + 1 = 2. Arrow scrolls use this directly. Touch scrolls first check the
	 * start case, and a left scroll takes the next item, wrapping past the last to 0. An empty
	 * view gives 0.
	 */
	private int getDisplayIndexAt(int scrollX, int scrollY) {
		int offset = 0;
		int index = 0;
		int count = getChildCount();
		if (count > 0) {
			if (getWidth() > getHeight()) {
				if (mArrowScrollFlag) {
					index = ((scrollX / (getVirtualWidth() / count)) + (NUM_COLS / 2)) % count;
				} else {
					int startScrollIndex = chedkStartScroll(scrollX, count);
					if (startScrollIndex >= 0) {
						return startScrollIndex;
					}
					if (checkScrollLeft(scrollX)) {
						// scrolling left: the next item is selected, wrapping to the first
						mDir = DIR_LEFT;
						offset = 1;
						index = (((scrollX / (getVirtualWidth() / count)) + (NUM_COLS / 2)) % count)
								+ offset;
						if (index > --count) {
							index = 0;
						}
					} else {
						mDir = DIR_RIGHT;
						index = ((scrollX / (getVirtualWidth() / count)) + (NUM_COLS / 2)) % count;
					}
				}
			} else {
				index = ((scrollY / (getVirtualHeight() / count)) + (NUM_ROWS / 2)) % count;
			}
		}

		return index;
	}

	/**
	 * Acts only while no offset is recorded: the first call returns the plain formula's index and
	 * clears mFirstDisplayFlag, and later calls return DEFAULT_POSITION.
	 */
	private int chedkStartScroll(int scrollX, int count) {
		int startIndex = DEFAULT_POSITION;
		if (count > 0 && mScrollX == DEFAULT_POSITION) {
			if (mFirstDisplayFlag) {
				startIndex = (((scrollX / (getVirtualWidth() / count)) + (NUM_COLS / 2)) % count);
			}
			mFirstDisplayFlag = false;
		}
		return startIndex;
	}

	/**
	 * A falling offset counts as left unless the last offset equals the virtual width or the
	 * scroll is still running. A rising one counts as left only from a last offset of 0. An
	 * unchanged one stays left only if mDir already was left.
	 */
	private boolean checkScrollLeft(int scrollX) {
		boolean result = true;
		if (scrollX <= mScrollX || mScrollX != 0) {
			if (mScrollX > scrollX) {
				if (mScrollX == getVirtualWidth() || !isScrollFinished()) {
					result = false;
				}
			} else if (mScrollX != scrollX || mDir != DIR_LEFT) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Rounds scrollX down to whole cells of getWidth() / NUM_COLS, one cell further when moving
	 * left, wrapping to 0 past count - 1. E.g. width 900, scrollX 450: right gives 300, left gives
	 * 600.
	 */
	private int getDisplayIndexStartPosition(int scrollX) {
		int offset = 0;
		int posX = 0;
		int cellWidth = 0;

		int count = getChildCount();
		cellWidth = getWidth() / NUM_COLS;
		if (mDir == DIR_LEFT) {
			offset = 1;
			posX = ((scrollX / cellWidth) + offset);

			if (posX > --count) {
				posX = 0;
			}
		} else {
			posX = scrollX / cellWidth;
		}
		return posX * cellWidth;
	}

	/**
	 * Inverse of the index formula: index 2 of three items over width 900 gives scrollX (2 - 1) *
	 * 300 = 300. mArrowScrollFlag is set only for this call, so the formula ignores direction.
	 */
	public void setDisplayIndex(int index) {
		int count = getChildCount();

		int scrollX = 0;
		int scrollY = 0;

		if (index < 0 || index >= count) {
			throw new IllegalArgumentException("index");
		}
		if (getWidth() > getHeight()) {
			int itemUnitWidth = getVirtualWidth() / count;
			scrollX = (index - (NUM_COLS / 2)) * itemUnitWidth;
		} else {
			int itemUnitHeight = getVirtualHeight() / count;
			scrollY = (index - (NUM_ROWS / 2)) * itemUnitHeight;
		}
		mArrowScrollFlag = true;

		// In this mode the animator is switched directly and no scroll happens.
		if(ProgramManager.getSharedInstance().isStbCheck()) {
			doChangeShowIndex(index);
		} else {
			doScroll(1, scrollX, scrollY, true);
		}

		mArrowScrollFlag = false;
	}

	private void doChangeShowIndex(int index) {
		final int currentIndex = mAnimator.getDisplayedChild();
		if (currentIndex != index) {
			mAnimator.setDisplayedChild(index);

			if (mListener != null) {
				mListener.onDisplayChanged(mAnimator, mAnimator.getChildAt(index));
			}
		}

		for(int i = 0; i < getChildCount(); i++) {
			if (i == index) {
				((SearchTypeView)getChildAt(i)).setTextColorWhite(true);
			} else {
				((SearchTypeView)getChildAt(i)).setTextColorWhite(false);
			}
		}

		postInvalidate();
	}

	@Override
	protected void doFling(int velocityX, int velocityY, int minX, int maxX,
			int minY) {
	}
}
