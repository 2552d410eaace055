/*
 * Base view for the program-guide screens. After inflation it walks its child views once and
 * collects every EpgStaff it finds, making itself their controller, so scroll, zoom, touch,
 * relocate and redraw events reach each staff through this frame. While attached it runs a minute
 * timer lined up with the guide clock (getTotTime), and subclasses can also run a three-second
 * timer; both post their ticks through mHandler to overridable hooks. Date logic splits time into
 * guide days that run from 04:00 local to the next 04:00, with browsing limited to today through
 * the next eight days. Navigation methods play the list-menu finish animation, when needed, and
 * then open another screen through callContent, jumpContent or returnContent.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateListener;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

abstract public class AbstractEpgFrame extends AbstractFrame implements EpgConstants, RunStateListener {     

	/** 分更新タイマー */
	private Timer mTimer;
	/** 秒更新タイマー */
	private Timer mSecondTimer;

	/** スタッフバインドリスト */
	private List<EpgStaff> mBindedList = new ArrayList<EpgStaff>();
	
	/** 0区分のContentsの表示数 */
	private int mDisplayChannelCount = 4;
	/** 0区分のContentsの横表示数 */
	private int mDisplayHourCount = 3;
	/** 1区分のContentsの表示数 */
	private int mDisplayProgramCount = 1;

	/** チャンネル数 */
	private int mChannelCount = 1;

	/**
	 * Orders channels by network id, then by service id; a null channel sorts before any non-null
	 * one. Example: (network 4, service 101) comes before (4, 211), which comes before (7, 1).
	 */
	public final static Comparator<ChannelInterface> CHANNEL_COMPARATOR = new Comparator<ChannelInterface>() {
		@Override
		public int compare(ChannelInterface c1, ChannelInterface c2) {
			if (c1 == null && c2 == null) {
				return 0;
			} else if (c1 != null && c2 != null) {
				if (c1.getNetworkId() != c2.getNetworkId()) {
					return Integer.valueOf(c1.getNetworkId()).compareTo(Integer.valueOf(c2.getNetworkId()));
				} else if (c1.getServiceId() != c2.getServiceId()) {
					return Integer.valueOf(c1.getServiceId()).compareTo(Integer.valueOf(c2.getServiceId()));
				} else {
					return 0;
				}
			} else if (c1 == null) {
				return -1;
			} else {
				return 1;
			}
		}
	};

	/**
	 * 引数付きContentsパラメータ
	 */
	public static class EpgParams implements Serializable {
		/*----------------------------------------------------------------------------*
		 * Serial Version UID
		 *----------------------------------------------------------------------------*/
		private static final long serialVersionUID = -4773387433113937329L;
		
		/**
		 * Network types to show; createEpgParams stores a one-element set with the program's
		 * broadcasting type.
		 */
		private EnumSet<BroadcastingType.CODE> mNetworks;

		/** EPGの日付  */
		private Date mEpgDate;
		
		/**
		 * Service id of the channel to show, copied from the program's channel in createEpgParams.
		 */
		private int mServiceId;
		
		/**
		 * Id of the program to focus, copied from the program in createEpgParams.
		 */
		private long mProgramId;

		/**
		 * @return networks
		 */
		public EnumSet<BroadcastingType.CODE> getNetworks() {
			return mNetworks;
		}

		/**
		 * @param networks セットする networks
		 */
		public void setNetworks(EnumSet<BroadcastingType.CODE> networks) {
			this.mNetworks = networks;
		}

		/**
		 * @return epgDate
		 */
		public Date getEpgDate() {
			return mEpgDate;
		}

		/**
		 * @param epgDate セットする epgDate
		 */
		public void setEpgDate(Date epgDate) {
			this.mEpgDate = epgDate;
		}
		
		/**
		 * @return serviceId
		 */
		public int getServiceId() {
			return mServiceId;
		}

		/**
		 * @param serviceId
		 */
		public void setServiceId(int serviceId) {
			this.mServiceId = serviceId;
		}

		/**
		 * @return programId
		 */
		public long getProgramId() {
			return mProgramId;
		}
		
		/**
		 * @param programId
		 */
		public void setProgramId(long programId) {
			this.mProgramId = programId;
		}
	}

	/*----------------------------------------------------------------------------*
	 * コンストラクタ
	 *----------------------------------------------------------------------------*/

	/**
	 * コンストラクタ
	 */
	public AbstractEpgFrame(Context context) {
		super(context);
	}

	/**
	 * コンストラクタ
	 */
	public AbstractEpgFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * コンストラクタ
	 */
	public AbstractEpgFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * onFinishInflate
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs here rather than in a constructor so that the child views declared in XML already
		// exist when bindStaff walks the tree.
		init(getContext());
	}

	/**
	 * onAttachedToWindow
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts the minute timer when the view is attached; onDetachedFromWindow stops it, and
		// pause and resume also stop and restart it.
		startMinuteTimer();
	}

	/**
	 * onDetachedFromWindow
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Both timers are cancelled before the view leaves the window so that no later tick posts
		// onMinuteTimer or onSecondTimer to a detached view.
		stopMinuteTimer();
		stopSecondTimer();
		super.onDetachedFromWindow();
	}

	/**
	 * 初期化処理.
	 */
	private void init(Context context) {
		// Runs only once per inflation, so staff views added to the tree later are not bound and
		// get no events.
		bindStaff(this);
	}

	/**
	 * スタッフを収集する
	 */
	private void bindStaff(ViewGroup vg) {
		// Depth-first walk. A view that is an EpgStaff is bound and its own children are not
		// searched; other ViewGroups are searched recursively.
		int count = vg.getChildCount();
		for (int index = 0; index < count; index++) {
			View view = vg.getChildAt(index);
			if (view instanceof EpgStaff) {
				EpgStaff staff = (EpgStaff) view;
				mBindedList.add(staff);
				staff.setController(this);
			} else if (view instanceof ViewGroup) {
				bindStaff((ViewGroup) view);
			}
		}
	}

	/**
	 * タイマー開始
	 */
	private void startMinuteTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
			long offset = System.currentTimeMillis();
			// The delay is measured on the guide clock (TOT), not on the system clock, so ticks
			// follow the broadcast time.
			long tot = getTotTime().getTime();
			// 100msecは調整用
			long next = offset + (tot + 60000L - (tot % 60000L) - tot) + 100;
			mTimer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					// TimerTask runs on the Timer's own thread, so the hook is posted through
					// mHandler instead of touching views directly.
					mHandler.post(new Runnable() {
						public void run() {
							onMinuteTimer();
						}
					});					
				}
			}, new Date(next), 60000L);
		}
	}

	/**
	 * 分ごとの時刻更新処理
	 */
	protected void onMinuteTimer() {};

	/**
	 * タイマー停止
	 */
	private void stopMinuteTimer() {
		if (mTimer != null) {
			// A cancelled java.util.Timer cannot take new tasks, so the field is cleared and the
			// next start builds a fresh Timer.
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 秒更新タイマー開始
	 */
	protected void startSecondTimer() {
		if (mSecondTimer == null) {
			mSecondTimer = new Timer();
			long offset = System.currentTimeMillis();
			long tot = getTotTime().getTime();
			// 100msecは調整用
			long next = offset + (tot + 3000L - (tot % 1000L * 3L) - tot) + 100;
			mSecondTimer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					mHandler.post(new Runnable() {
						public void run() {
							onSecondTimer();
						}
					});
				}
			}, new Date(next), 3000L);
		}
	}

	/**
	 * 秒タイマーごとの時刻更新処理
	 */
	protected void onSecondTimer() {};

	/**
	 * タイマー停止
	 */
	protected void stopSecondTimer() {
		if (mSecondTimer != null) {
			// Cleared after cancel for the same reason as the minute timer: a cancelled Timer
			// cannot be reused.
			mSecondTimer.cancel();
			mSecondTimer = null;
		}
	}

	public int getChannelCount() {
		return mChannelCount;
	}

	public void setChannelCount(int channelCount) {
		mChannelCount = channelCount;
	}

	public int getDisplayChannelCount() {
		return mDisplayChannelCount;
	}

	public void setDisplayChannelCount(int displayChannelCount) {
		mDisplayChannelCount = displayChannelCount;
	}

	public int getDisplayProgramCount() {
		return mDisplayProgramCount;
	}

	public void setDisplayProgramCount(int displayProgramCount) {
		mDisplayProgramCount = displayProgramCount;
	}

	/**
	 * 表示チャンネル数を加算する.
	 * @return 表示チャンネル数が変化したか
	 */
	protected boolean addDisplayChannelCount(int incremental) {
		boolean isChanged = false;
		// Clamps the new count to the limits for the current orientation (1 to 5 in portrait, 3 to
		// 8 in landscape), then caps it at mChannelCount. Example: landscape, count 4 and
		// increment +5 gives 9, then 8; with only 6 channels it ends at 6, and the method returns
		// true. Because the channel cap is applied last, fewer channels than the minimum can yield
		// a value below 3.
		int channelCount = mDisplayChannelCount + incremental;
		int minimumCount;
		int maximumCount;

		if (EpgDao.INSTANCE.ismOrientationPortrait()) {
			minimumCount = 1;
			maximumCount = 5;
		} else {
			minimumCount = 3;
			maximumCount = 8;
		}

		// 最小、最大表示チャンネル数で丸める
		channelCount = Math.min(Math.max(minimumCount, channelCount), maximumCount);

		// 指定チャンネル数で丸める
		channelCount = Math.min(channelCount, mChannelCount);

		if (mDisplayChannelCount != channelCount) {
			isChanged = true;
		}
		mDisplayChannelCount = channelCount;
		return isChanged;
	}

	public int getDisplayHourCount() {
		return mDisplayHourCount;
	}

	public void setDisplayHourCount(int displayHourCount) {
		mDisplayHourCount = displayHourCount;
	}

	/**
	 * 表示時間数を加算する.
	 * @return 表示時間数が変化したか
	 */
	protected boolean addDisplayHourCount(int incremental) {
		boolean isChanged = false;
		// Clamped to between 1 and 3 hours. Example: 3 + 1 is 4, which clamps to 3; that equals
		// the current value, so the method returns false.
		int hourCount = mDisplayHourCount + incremental;
		int minimumCount = 1;
		int maximumCount = 3;
		hourCount = Math.min(Math.max(minimumCount, hourCount), maximumCount);
		if (mDisplayHourCount != hourCount) {
			isChanged = true;
		}
		mDisplayHourCount = hourCount;
		return isChanged;
	}

	/**
	 * 現在時刻を取得する
	 * @return 現在時刻
	 */
	public Date getTotTime() {
		return EpgDao.INSTANCE.getTotTime();
	}

	/**
	 * @return epgTime
	 */
	public Date getEpgTime() {
		return EpgDao.INSTANCE.getEpgTime();
	}

	/**
	 * @param epgTime セットする epgTime
	 */
	public void setEpgTime(Date epgTime) {
		EpgDao.INSTANCE.setEpgTime(epgTime);
	}

	public Date getEpgFirstTime() {
		// Start of the guide day that holds the EPG time, moved forward if needed so that hours
		// already past are not shown.
		long epgTime = getFirstTimeOf(getEpgTime().getTime());
		long totTime = getTotTime().getTime();

		// 現在時刻を1時間単位に丸め、それより前は表示しない
		totTime = totTime - (totTime % 3600000L);
		if (epgTime < totTime) {
			epgTime = totTime;
		}

		return new Date(epgTime);
	}

	public Date getEpgLastTime() {
		return new Date(getLastTimeOf(getEpgTime().getTime()));
	}

	/**
	 * 提供時刻の時間数を取得する。
	 * @return 時間数
	 */
	public int getEpgHours() {
		// Number of whole hours from getEpgFirstTime to getEpgLastTime: 24 for a full day, or 18
		// for today when TOT is 10:25 (10:00 to 04:00).
		return ((int) (getEpgLastTime().getTime() / 3600000L))
				- ((int) (getEpgFirstTime().getTime() / 3600000L));
	}

	/**
	 * 日付の開始時刻を取得する。
	 * @param time 時刻
	 * @return 開始時刻
	 */
	private long getFirstTimeOf(long time) {
		// The guide day always spans 24 hours, so its start is the end minus 86400000 ms; the
		// result is the 04:00 at or before the given time.
		return getLastTimeOf(time) - 86400000L;
	}

	/**
	 * 日付の終了時刻を取得する。
	 * (サービス提供日は4時から翌3時まで)
	 * @param time 時刻
	 * @return 終了時刻
	 */
	private long getLastTimeOf(long time) {
		// Shifts the hour-floored time into local time and then back by 4 h, so that local 04:00
		// falls on a day boundary, rounds up to the next boundary, and shifts back. Example, local
		// zone at +9 h: 02:30 on Jan 2 floors to 02:00, becomes Jan 1 22:00 after the shift,
		// rounds up to Jan 2 00:00, and returns Jan 2 04:00. An input of exactly 04:00 returns the
		// 04:00 one day later, so each day is the half-open range [04:00, next 04:00).
		// getRawOffset leaves out daylight saving.
		long hourTime = time - (time % 3600000L);
		long rawOffset = TimeZone.getDefault().getRawOffset();
		long startDate = hourTime + rawOffset - 14400000L;
		long actualLastTime = startDate - (startDate % 86400000L) + 86400000L + 14400000L - rawOffset;

		return actualLastTime;
	}

	/**
	 * 当日か否か.
	 */
	public boolean isToday(Date date) {
		// Two times are on the same guide day when the starts of their guide days are equal.
		return getFirstTimeOf(getTotTime().getTime()) == getFirstTimeOf(date.getTime());
	}

	/**
	 * 最終日か否か.
	 */
	public boolean isLastDay(Date date) {
		// 691200000 ms is 8 days. The date is the last day when its guide day ends 8 days after
		// the start of today, which makes it the eighth day counting today as the first.
		return getFirstTimeOf(getTotTime().getTime()) + 691200000L == getLastTimeOf(date.getTime());
	}

	/**
	 * 前日へ戻す
	 */
	public void setYesterday() {
		Date tot = getTotTime();
		long firstTimeOfTot = getFirstTimeOf(tot.getTime());
		// One hour before the current day's 04:00 start gives 03:00, which is inside the previous
		// guide day. The stored EPG time is that hour, clamped so it is never earlier than the
		// start of today.
		long firstTimeOfTurbackedEpg = getFirstTimeOf(getEpgTime().getTime()) - 3600000L;
		EpgDao.INSTANCE.setEpgTime(new Date(Math.max(firstTimeOfTot, firstTimeOfTurbackedEpg)));
	}

	public void setYesterday(boolean isMainFetch) {
		Date tot = getTotTime();
		long firstTimeOfTot = getFirstTimeOf(tot.getTime());
		// For the main fetch the EPG time moves back exactly 24 h and keeps its hour; otherwise it
		// moves to 03:00 of the previous guide day, as in the no-argument version. Both are
		// clamped at the start of today.
		long firstTimeOfTurbackedEpg = (isMainFetch) ? getEpgTime().getTime() - 86400000L : getFirstTimeOf(getEpgTime().getTime()) - 3600000L;
		EpgDao.INSTANCE.setEpgTime(new Date(Math.max(firstTimeOfTot, firstTimeOfTurbackedEpg)));
	}

	/**
	 * 明日１日(24h)の取得
	 */
	public void setTomorrow() {
		Date tot = getTotTime();
		// The cap is the start of the guide day 8 days after today's. The new EPG time is the
		// start of the day after the current EPG day, or that cap if it is earlier.
		long maxTurback = getFirstTimeOf(tot.getTime()) + 691200000L;
		long first = getFirstTimeOf(getEpgTime().getTime() + 86400000L);
		EpgDao.INSTANCE.setEpgTime(new Date(Math.min(first, maxTurback)));
	}

	/**
	 * Empty hooks for main-screen day navigation; changeYesterday and changeTomorrow call them.
	 */
	public void setMainYesterday() {}

	public void setMainTomorrow() {}

	/**
	 * 指定日時を1日進める
	 */
	public void getTomorrow(Date date) {
		// Changes the Date that is passed in, adding 24 h; nothing is returned.
		date.setTime(date.getTime() + 86400000L);
	}

	/**
	 * 指定日時がEPG時刻の提供日内か否か
	 */
	public boolean isEpgTimeDatagetTomorrow(Date date) {
		long targetTime = date.getTime();
		long startTime = getFirstTimeOf(getEpgTime().getTime());
		long endTime = getLastTimeOf(getEpgTime().getTime());

		// Half-open test: a time at exactly the day's end (the next 04:00) belongs to the
		// following day.
		return (startTime <= targetTime && targetTime < endTime);
	}

	/**
	 * 現在の日付プルダウンを初期化するため、取得時刻の当日の日付を生成
	 * @return 取得時刻
	 */
	public Date getTotFirstTime() {
		Date date = getTotTime();
		// Calls setTime on the Date returned by getTotTime, setting it to the start of the current
		// guide day.
		date.setTime(getFirstTimeOf(getTotTime().getTime()));
		return date;
	}

	/** フライング判定 */

	/**
	 * スクロール状態
	 */
	private boolean mScrolling;

	public void dispatchScroll(int page, int pixelDistanceX, int pixelDistanceY, int staticOffsetX, int staticOffsetY) {
		for (EpgStaff s : mBindedList) {
			int width = s.getWidth();
			int height = s.getHeight();
			// Turns the distances into this staff's own pixels by scaling with its size; the
			// multiplication comes before the integer division to keep precision. Example: width
			// 600, pixelDistanceX 50 and staticOffsetX 300 give 100. staticOffsetX and
			// staticOffsetY must be non-zero, or the integer division throws ArithmeticException.
			s.notifyScroll(page, width * pixelDistanceX / staticOffsetX, height * pixelDistanceY / staticOffsetY);
		}
	}

	/**
	 * Test-and-set: the first call during a scroll returns true and marks scrolling, and later
	 * calls return false until dispatchEndScroll.
	 */
	public boolean canFling() {
		if (mScrolling) {
			return false;
		} else {
			mScrolling = true;
			return true;
		}
	}

	public void dispatchEndScroll() {
		for (EpgStaff s : mBindedList) {
			s.notifyEndScroll();
		}

		// changeHour runs after every staff has finished its scroll, and the fling gate opens
		// again only after that.
		changeHour();
		mScrolling = false;
	}

	public void dispatchZoom(int direction, int scale) {
		for (EpgStaff s : mBindedList) {
			s.notifyZoom(direction, scale);
			// Layout is requested along with a redraw because zoom changes the size of each
			// staff's content; postInvalidate can also be called from a thread other than the UI
			// thread.
			s.requestLayout();
			s.postInvalidate();
		}
	}

	public void dispatchTouchUp() {
		for (EpgStaff s : mBindedList) {
			s.notifyTouchUp();
		}
	}

	public void dispatchInvalidate() {
		for (EpgStaff s : mBindedList) {
			s.postInvalidate();
		}
	}

	/**
	 * ライフサイクル
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * スタッフの位置を調整する
	 */
	public void relocate(boolean invalidate) {
		Iterator<EpgStaff> it = mBindedList.iterator();
		while (it.hasNext()) {
			EpgStaff s = it.next();
			// Each staff repositions itself with its current width and height; redraw is requested
			// only when invalidate is true.
			s.relocate(s.getWidth(), s.getHeight());
			if (invalidate) {
				s.requestLayout();
				s.postInvalidate();
			}
		}
	}

	/**
	 * スタッフの位置を調整する（指定チャンネルのみ対象）
	 */
	public void relocate(boolean invalidate, ChannelInterface tunedChannel) {
		// Every staff is relocated, but grid and now-list children redraw only when their
		// program's channel URI equals the tuned channel's URI, which saves redrawing the whole
		// guide.
		Iterator<EpgStaff> it = mBindedList.iterator();
		while (it.hasNext()) {
			EpgStaff s = it.next();
			s.relocate(s.getWidth(), s.getHeight());
			if (invalidate) {
				s.requestLayout();
				// 個別のインバリデート対応
				// so EpgGridView
				if (s instanceof EpgGridView) {
					EpgPseudoViewGroup grid = (EpgPseudoViewGroup) s;
					for (int i = 0, l = grid.getChildCount(); i < l; i++) {
						EpgProgramView view = (EpgProgramView) grid.getChildAt(i);
						ProgramInterface program = view.getProgram();
						// A NullPointerException from a missing program, channel or URI, or from a
						// null tunedChannel, skips only that child.
						try {
							if (program.getChannel().getUri().equals(tunedChannel.getUri())) {
								view.postInvalidate();
							}
						} catch (NullPointerException e) {
							// ignore
						}
					}
				}
				// so EpgNowListView
				else if (s instanceof EpgNowListView) {
					EpgPseudoViewGroup list = (EpgPseudoViewGroup) s;
					for (int i = 0, l = list.getChildCount(); i < l; i++) {
						EpgNowChannelView view = (EpgNowChannelView) list.getChildAt(i);
						ProgramInterface nowFuture = view.getProgram();
						try {
							if (nowFuture.getChannel().getUri().equals(tunedChannel.getUri())) {
								view.postInvalidate();
							}
						} catch (NullPointerException e) {
							// ignore
						}
					}
				}
				// EpgSingleView
				else if (s instanceof EpgSingleView) {
					// NOP
				} else {
					// Any other kind of staff is redrawn in full.
					s.postInvalidate();
				}
			}
		}
	}

	/**
	 * スタッフの位置を調整する（指定チャンネルのみ対象）
	 */
	public void relocate(boolean invalidate, ChannelsInterface tunedChannel) {
		// Same as the single-channel overload, but a child redraws when its channel URI matches
		// any channel in the collection.
		Iterator<EpgStaff> it = mBindedList.iterator();
		while (it.hasNext()) {
			EpgStaff s = it.next();
			s.relocate(s.getWidth(), s.getHeight());
			if (invalidate) {
				s.requestLayout();
				// 個別のインバリデート対応
				// so EpgGridView
				if (s instanceof EpgGridView) {
					EpgPseudoViewGroup grid = (EpgPseudoViewGroup) s;
					for (int i = 0, l = grid.getChildCount(); i < l; i++) {
						EpgProgramView view = (EpgProgramView) grid.getChildAt(i);
						ProgramInterface program = view.getProgram();
						// Each matching channel posts its own redraw, so a child that matches more
						// than one entry asks for a redraw more than once.
						for (ChannelInterface tune : tunedChannel) {
							try {
								if (program.getChannel().getUri().equals(tune.getUri())) {
									view.postInvalidate();
								}
							} catch (NullPointerException e) {
								// ignore
							}
						}
					}
				}
				// so EpgNowListView
				else if (s instanceof EpgNowListView) {
					EpgPseudoViewGroup list = (EpgPseudoViewGroup) s;
					for (int i = 0, l = list.getChildCount(); i < l; i++) {
						EpgNowChannelView view = (EpgNowChannelView) list.getChildAt(i);
						ProgramInterface nowFuture = view.getProgram();
						for (ChannelInterface tune : tunedChannel) {
							try {
								if (nowFuture.getChannel().getUri().equals(tune.getUri())) {
									view.postInvalidate();
								}
							} catch (NullPointerException e) {
								// ignore
							}
						}
					}
				}
				// EpgSingleView
				else if (s instanceof EpgSingleView) {
					// NOP
				} else {
					s.postInvalidate();
				}
			}
		}
	}

	/**
	 * Hook that does nothing here; subclasses that page grid data override it.
	 */
	public void reloadGrid(Context context, EpgPseudoViewGroup grid, int page, int offset, RequestChannelType.CODE code, boolean within) {
	}

	/*----------------------------------------------------------------------------*
	 *Contents呼び分け
	 *----------------------------------------------------------------------------*/

	/**
	 * EPGメインへ. 
	 */
	public void changeMain(ProgramInterface program) {
		// Goes through changeCallContent, so the menu finish animation plays before the main guide
		// opens with this program's network, service and program ids.
		changeCallContent(ScreenIdType.CODE.EPG_MAIN, createEpgParams(program));
	}

	/**
	 * 番組詳細へ. 
	 */
	public void changeDetail(ProgramInterface program) {
		// Opens the detail screen right away, with no finish animation.
		callContent(ScreenIdType.CODE.PROGRAM_DETAIL, new ProgramDetailUICreateData(program));
	}

	/**
	 * ペアレンタルロックダイアログ
	 */
	public void changeParentalUnlock() {
		callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
	}
	
	/**
	 * メニュー選択へ.
	 */
	public void changeListMenu() {
		callContent(ScreenIdType.CODE.EPG_LIST_MENU, null);
	}

	/**
	 * ネットワーク選択へ.
	 */
	public void changeNetworkMenu() {
		// The network menu, date menu and recommendation menu use jumpContent, while list menu,
		// detail and parental unlock use callContent.
		jumpContent(ScreenIdType.CODE.EPG_NETWORK_MENU, null);
	}

	/**
	 * 日付選択へ.
	 */
	public void changeDateMenu() {
		jumpContent(ScreenIdType.CODE.EPG_DATE_MENU, null);
	}

	/**
	 * プルダウンおすすめへ
	 */
	public void changeRecommendMenu() {
		jumpContent(ScreenIdType.CODE.RECOMMEND_CATEGORY, new RecommendCategoryCreateData(null,0));
	}

	/**
	 * 前日へ
	 */
	public void changeYesterday() {
		// Forwards to the empty hook; screens that support day paging override setMainYesterday.
		setMainYesterday();
	}

	/**
	 * 翌日へ
	 */
	public void changeTomorrow() {
		setMainTomorrow();
	}

	/**
	 * タイムライン展開へ
	 */
	public int changeHour() {
		// Default hook; dispatchEndScroll calls it after each scroll, and the result is not used
		// there.
		return 0;
	}

	/**
	 * 再チューン不可ポップアップ表示
	 */
	public void changeCantTunePopup() {}

	/**
	 * チャンネル選択実行
	 * 
	 * @param views 選択されたビュー
	 * @param x 親ビュー内のX位置
	 * @param y 親ビュー内のY位置
	 * @param channel Channel
	 */
	public void popupSelectChannel(final PseudoView views, final int x, final int y, final ChannelInterface channel) {
		final EpgDao dao = EpgDao.INSTANCE;
		// When the playback-player check passes, the channel logo flies into the header slot and
		// tuning waits for the animation to end; otherwise tuning happens at once.
		if (true == dao.checkPlaybackPlayer()) {
			PseudoViewGroup parent = views.getParent();
			final RelativeLayout fullscreenContainerLayout =
					(RelativeLayout) parent.getRootView().findViewById(R.id.cstv_epg_main_fullscreen);
			// Without the full-screen container there is no layer to hold the flying image, so
			// tuning goes ahead with no animation.
			if (null == fullscreenContainerLayout) {
				tune(channel);
				return;
			}
			final ImageView flyingImage = new ImageView(getContext());
			// The logo is the channel's own, or the DAO's generic icon if the channel has none;
			// with neither, the image stays empty and the width passed on is 0.
			int imageWidth = 0;
			if (null != channel.getLogo()) {
				flyingImage.setImageBitmap(channel.getLogo());
				imageWidth = channel.getLogo().getWidth();
			} else if (null != dao.getChannelOfIcon()) {
				flyingImage.setImageBitmap(dao.getChannelOfIcon());
				imageWidth = dao.getChannelOfIcon().getWidth();
			}
			Rect rect = new Rect();
			parent.getGlobalVisibleRect(rect);
			// x and y are relative to the parent, so the parent's on-screen rectangle is added to
			// get the screen position where the animation starts.
			AnimatorSet animatorSet = ViewUtility.getAnimationSuckedIntoSlit(flyingImage, (x + rect.left), (y + rect.top), imageWidth);
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The order matters: flash the header slot, remove the temporary image, then
					// tune. An StbRemoteException from the header ends the block before the later
					// steps run.
					try {
						Header.getInstance().requestSlotFlash();
						fullscreenContainerLayout.removeView(flyingImage);
						tune(channel);
					} catch (StbRemoteException exception) {
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			// The image is added to the container right after the animation starts, so it is on
			// screen while the animation runs.
			animatorSet.start();
			fullscreenContainerLayout.addView(flyingImage);
		} else {
			tune(channel);
		}
	}

	/**
	 * お気に入り登録
	 * 
	 * @param views
	 * @param x >> オフセット位置（特定中の各PseudoViewからShadowの表示開始位置を特定する）
	 * @param y
	 * @param channel
	 */
	public void popupFavorite(PseudoView views, int x, int y, ChannelInterface channel) {
		// When isStbCheck reports true, the favorite popup is not opened at all.
		if (ProgramManager.getSharedInstance().isStbCheck()) {
			return;
		}
		// The drag shadow starts at the given offset inside the pressed view; the popup gets the
		// parent, the shadow and the channel to register.
		View.DragShadowBuilder dnd = views.createShadow(x, y);
		PseudoViewGroup parent = views.getParent();
		FavoriteRegisterFrame.DndParam param = new FavoriteRegisterFrame.DndParam(parent, dnd, channel);
		callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, param);
	}

	/**
	 * お気に入り登録
	 * 
	 * @param views
	 * @param x >> オフセット位置（特定中の各PseudoViewからShadowの表示開始位置を特定する）
	 * @param y
	 * @param program
	 */
	public void popupFavorite(PseudoView views, int x, int y, ProgramInterface program) {
		// Same gate as the channel version; here the program is passed to the favorite popup.
		if (ProgramManager.getSharedInstance().isStbCheck()) {
			return;
		}
		PseudoViewGroup parent = views.getParent();
		View.DragShadowBuilder dnd = views.createShadow(x, y);
		FavoriteRegisterFrame.DndParam param = new FavoriteRegisterFrame.DndParam(parent, dnd, program);
		callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, param);
	}

	/**
	 * お気に入り登録
	 * 
	 * @param views
	 */
	public void popupFavorite(TextView views) {
		// Same gate; the whole TextView becomes the drag shadow and its text is passed as the item
		// to register.
		if (ProgramManager.getSharedInstance().isStbCheck()) {
			return;
		}		
		View.DragShadowBuilder dnd = new View.DragShadowBuilder(views);
		String typeText = views.getText().toString();
		FavoriteRegisterFrame.DndParam param = new FavoriteRegisterFrame.DndParam(views, dnd, typeText);
		callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, param);
	}

	/**
	 * EPG引数の生成
	 */
	private EpgParams createEpgParams(ProgramInterface program) {
		// Only networks, service id and program id are set here; mEpgDate is left unset.
		EpgParams params = new EpgParams();
		ChannelInterface channel = program.getChannel();
		params.setNetworks(EnumSet.of(channel.getBroadcastingType()));
		params.setServiceId(channel.getServiceId());
		params.setProgramId(program.getProgramId());
		return params;
	}

	/**
	 * @param seri
	 */
	public void jumpContentMenu(final Serializable seri) {
		// The finish animation comes from ViewUtility using this frame; navigation starts in the
		// animation callback so the menu closes before the next screen shows.
		final AbstractEpgFrame view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ViewUtility.getFinishAnimationListMenu(AbstractEpgFrame.this.getContext(), view);
				animator.start();
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// Both end and cancel go on to jumpContent, so the screen change happens
						// even if the animation is interrupted.
						jumpContent(ScreenIdType.CODE.NOT_LINK, seri);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						jumpContent(ScreenIdType.CODE.NOT_LINK, seri);
					}
				});
			}
		});
	}

	/**
	 * Plays the same finish animation and then returns to the previous screen; returnContent runs
	 * on end or on cancel.
	 */
	public void returnContentMenu() {
		final AbstractEpgFrame view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ViewUtility.getFinishAnimationListMenu(AbstractEpgFrame.this.getContext(), view);
				animator.start();
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						returnContent();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						returnContent();
					}
				});
			}
		});
	}

	/**
	 * @param screenId
	 * @param param
	 */
	public void changeCallContent(final ScreenIdType.CODE screenId, final Serializable param) {
		// Posted through mHandler; the given screen opens from the animation callback on end or on
		// cancel.
		final AbstractEpgFrame view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ViewUtility.getFinishAnimationListMenu(AbstractEpgFrame.this.getContext(), view);
				animator.start();
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						callContent(screenId, param);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						callContent(screenId, param);
					}
				});
			}
		});
	}

	/**
	 * スタートアニメーション
	 */
	public void startAnimation() {
		// Plays the opening animation of the list menu on this frame; the call is posted through
		// mHandler.
		final AbstractEpgFrame view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ViewUtility.getStartAnimationListMenu(AbstractEpgFrame.this.getContext(), view).start();
			}
		});
	}

	/**
	 * チューニング
	 */
	public void tune(final ChannelInterface channel) {
		// Posted through mHandler, so the popup-selection path can call it from an animation
		// callback. The DAO tunes first, and then the channel-selected popup opens.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				EpgDao.INSTANCE.tune(channel);
				callContent(ScreenIdType.CODE.POPUP_SELECT_CHANNEL, new PopupSelectChannelCreateData(channel, null));
			}
		});
	}

	@Override
	public void resume() {
		// Posts one immediate refresh so the display is current without waiting for the next
		// whole-minute tick, then restarts the minute timer.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onMinuteTimer();
			}
		});
		startMinuteTimer();
	}

	@Override
	public void pause() {
		// pause stops only the minute timer.
		stopMinuteTimer();
	}

	@Override
	public void restart() {}

	@Override
	public void start() {}

	@Override
	public void stop() {}

	/**
	 * Default that returns 0; subclasses that snap flings to hour boundaries override it.
	 */
	public int adjustHourFling(int dist, int oldDist) {
		return 0;
	}

	/**
	 * Default orientation is vertical; subclasses can override it.
	 */
	public boolean isVertical() {
		return true;
	}

}
