/*
 * Shows the channels that are on air now as a scrolling list of channel rows, in a list layout
 * with one program per row or a grid layout with three. onAttachedToWindow registers the frame
 * with EpgDao, builds one EpgNowChannelView per channel and may show a progress message with a 15
 * second removal timer. EpgDao update callbacks post work to mHandler; while the frame is
 * attached, that work reloads the programs of the visible channels and redraws. The toggle buttons
 * switch layouts by storing the program count in EpgDao and the line count in the frame, then
 * rebuilding. The home channel and network are written back to EpgDao on menu clicks, reloads and
 * detach, so the next attach can scroll back to them.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives per-channel and multi-channel program updates from EpgDao once onAttachedToWindow has
 * registered it as the update listener; onDetachedFromWindow unregisters it.
 */
public class EpgNowFrame extends AbstractEpgFrame implements EpgDao.OnUpdateListener {

    /**
     * Set by initState and cleared by the next onLayout, so the saved scroll position is applied
     * again once the list has real sizes.
     */
    private boolean mAttaching;
    /**
     * True from the end of onAttachedToWindow until the start of onDetachedFromWindow; every
     * posted update runnable and onSecondTimer checks it when they run, so work posted before
     * detach does nothing afterwards.
     */
    private boolean mAttached;

    private static final int CHANNEL_INFO_ACQUISITION_SUBOFF_LIST = 1;
    /**
     * Request code passed to dispatchScroll by setScrollPosition.
     */
    private static final int CHANNEL_INFO_ACQUISITION = 3;

    /**
     * Time in milliseconds (15000) after which the TimerTask from onAttachedToWindow removes the
     * progress message if the update counters have not already done so.
     */
    private static final int PROGRESS_DISP_MAX = 15 * 1000;
    /**
     * Thresholds for removing the progress in the single-channel reloadIfShown:
     * mProgressDeleteCountIfShown must reach 5 and mProgressDeleteCount must reach 10, so with
     * single updates alone the tenth update removes it.
     */
    private static final int PROGRESS_DELETE_SHOWN = 5;
    private static final int PROGRESS_DELETE = 10;

    /**
     * Filled by setBroadcastList when it is empty and emptied by onReload, the mode buttons and
     * updateProgram(list). While it holds entries, the next onSecondTimer refreshes every row's
     * program cache.
     */
    private CopyOnWriteArrayList<BroadcastingType.CODE> mBroadcastList = new CopyOnWriteArrayList<BroadcastingType.CODE>();

    /**
     * MODES and IDS are parallel arrays: the entry at each index pairs a display mode with its
     * toggle button id, and the static block turns them into ID_MAP for the mode button listener.
     */
    private static final EpgDisplayMode[] MODES = {EpgDisplayMode.NOW1, EpgDisplayMode.NOW3};
    private static final int[] IDS = {R.id.tgl_ReserveList_ListView, R.id.tgl_ReserveList_GridView};

    private static final Map<Integer, EpgDisplayMode> ID_MAP = new HashMap<Integer, EpgDisplayMode>();

    static {
        // Pairs entries by index, so IDS must be at least as long as MODES.
        for (int ii = 0; ii < MODES.length; ++ii) {
            ID_MAP.put(IDS[ii], MODES[ii]);
        }
    }

    /**
     * The first counter also grows by whole update batches in the multi-channel reloadIfShown; the
     * second grows by one per single-channel reload. Both are reset when the progress is created.
     */
    private int mProgressDeleteCountIfShown = 0;
    private int mProgressDeleteCount = 0;

    /**
     * Non-null while the delayed progress removal is pending; it is cancelled and set to null when
     * the counters remove the progress early or when the frame is detached.
     */
    private Timer mTimer = null;

    /**
     * Layouts of the now-on-air list: programs shown side by side per row, the number of rows on
     * screen, and the toggle button that selects the layout. NOW1 is 1 program over 5 rows; NOW3
     * is 3 programs over 2 rows. settablet finds the mode by its program count.
     */
    public static enum EpgDisplayMode {
        NOW1(1, 5, R.id.tgl_ReserveList_ListView),
        NOW3(3, 2, R.id.tgl_ReserveList_GridView);

        private final int mDisplayPrograms;
        private final int mDisplayLines;
        private final int mId;

        private EpgDisplayMode(int programs, int lines, int id) {
            mDisplayPrograms = programs;
            mDisplayLines = lines;
            mId = id;
        }

        public int getDisplayPrograms() {
            return mDisplayPrograms;
        }

        public int getDisplayLines() {
            return mDisplayLines;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * コンストラクタ
     *
     * @param context
     */
    public EpgNowFrame(Context context) {
        super(context);
        // Each of the three constructors ends in init, so setup shared by all inflation paths
        // belongs there.
        init(context);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public EpgNowFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     * @param def
     */
    public EpgNowFrame(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init(context);
    }

		/**
		 * 初期化
		 * @param context {@link Context}
		 */
		private void init(Context context) {
		}

    /**
     * 1チャンネルの更新時に受け取るリスナ
     */
    public void onUpdate(final ChannelInterface channel) {

        // The work runs later on mHandler, and mAttached is read when it runs, not when the update
        // arrives.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mAttached) {
                    // The broadcast list is refilled first so that the next second tick refreshes
                    // the program caches; the visible channels are then reloaded before relocating
                    // and redrawing.
                    setBroadcastList();
                    reloadIfShown(channel);
                    relocate(true);
                    dispatchInvalidate();
                }
            }
        });
    }

    /**
     * 1チャンネル分の番組更新時リスナ
     */
    public void onUpdatePrograms(ChannelInterface ci, ProgramsInterface pi) {
        // Restarts the second timer and does nothing else; the program caches are refreshed later
        // by onSecondTimer.
        mHandler.post(new Runnable() {

            public void run() {
                if (mAttached) {
                    startSecondTimer();
                }
            }
        });
    }

    /**
     * 複数のチャンネルの更新時リスナ
     */
    public void onUpdate(final ChannelsInterface channels,
            final List<ProgramsInterface> programsList) {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mAttached) {
                    setBroadcastList();
                    // Refreshes every channel in the batch, then reloads the rows currently on
                    // screen.
                    reloadIfShown(channels, programsList);
                    relocate(true);
                    dispatchInvalidate();
                }
            }
        });
    }

    /**
     * Refills the list only when it is empty, so repeated update callbacks do not add duplicate
     * codes. When the EPG network is terrestrial, the cable code is dropped from the copied list.
     */
    private void setBroadcastList()   {
        if (mBroadcastList.isEmpty()) {
            final EpgDao accesser = EpgDaoImpl.INSTANCE;
            mBroadcastList.addAll(accesser.getBroadcastList());
            if(accesser.getEpgNetwork() == BroadcastingType.CODE.TERRESTRIAL) {
	        	mBroadcastList.remove(BroadcastingType.CODE.CABLE);
            }
        }
    }

    /**
     * Called by the TimerTask scheduled in onAttachedToWindow, which runs on the Timer's own
     * thread.
     */
    private void deleteProgressForTimer()   {
        deleteProgress();
    }

    /**
     * 表示位置のチャンネルとその前後のチャンネルを集める
     */
    private ChannelsInterface getDisplayChannels(int y) {
        ChannelsInterface displayChannels = new Channels();
        // With no display hours it returns an empty collection, and callers then load no programs.
        if (getDisplayHourCount() <= 0) {
            return displayChannels;
        }
        final EpgDao accesser = EpgDao.INSTANCE;
        final boolean subOn = accesser.isSubChannelOn();
        int displayProgramCount = accesser.getDisplayProgramCount();
        int displayChannelCount = getDisplayChannelCount();
        // Only the vertical layout is handled; otherwise the empty collection is returned.
        if (isVertical()) {
            final EpgNowListView view = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
            final int viewHeight = view.getHeight();
            int channelHeight = viewHeight / displayChannelCount;
            // Wraps y into the virtual height once, so it expects y to be less than one virtual
            // height outside that range.
            if (y < 0) {
                y += view.getVirtualHeight();
            } else if ( y >= view.getVirtualHeight()) {
                y -= view.getVirtualHeight();
            }
            // top is the row index at y. rem reduces it modulo the child count, and children is
            // the index of the first child in that row, because each row holds displayProgramCount
            // children.
            int top = y / channelHeight;
            int rem = top % view.getChildCount();
            int children = rem * displayProgramCount;
            int childCount = view.getChildCount();

            int range = 0;
            // Fewer visible rows than programs per row, as in the grid layout with 2 rows of 3.
            // The prepended channels and the range then depend on whether the child count is a
            // whole number of rows.
            if (displayChannelCount < displayProgramCount) {
                // rem2 is the size of an incomplete last row, for example 31 children in rows of 3
                // gives 1.
                int rem2 = childCount % displayProgramCount;
                if (rem2 != 0) {
                    if (children != 0) {
                        // The start is in the last row or the one before it, so a full row of
                        // children before the start is prepended.
                        if (children == (childCount - rem2)
                                || (children == (childCount - (displayProgramCount + rem2)))) {
                            int ch = displayProgramCount;
                            for (int jj = 0; jj < displayProgramCount; ++jj) {
                                displayChannels = addChannel(view, displayChannels, children - ch);
                                --ch;
                            }
                            if (subOn) {
                                range = (displayProgramCount + rem2) * 3;
                            } else {
                                range = displayProgramCount + rem2 + 3;
                            }
                        } else if (children == (childCount - ((displayChannelCount * displayProgramCount) + rem2))) {
                            int ch = displayProgramCount;
                            for (int jj = 0; jj < displayProgramCount; ++jj) {
                                displayChannels = addChannel(view, displayChannels, children - ch);
                                --ch;
                            }
                            if (subOn) {
                                range = (displayChannelCount * displayProgramCount * 3)
                                        - (displayProgramCount - rem2);
                            } else {
                                range = (displayChannelCount * displayProgramCount) + rem2;
                            }
                        } else {
                            int ch = displayProgramCount;
                            for (int jj = 0; jj < displayProgramCount; ++jj) {
                                displayChannels = addChannel(view, displayChannels, children - ch);
                                --ch;
                            }
                            if (subOn) {
                                range = (displayChannelCount * displayProgramCount * 3);
                            } else {
                                range = (displayChannelCount * displayProgramCount) + 3;
                            }
                        }
                    } else {
                        // The start is the first child, so the incomplete last row is prepended as
                        // the row before it.
                        int ch = rem2;
                        for (int jj = 0; jj < rem2; ++jj) {
                            displayChannels = addChannel(view, displayChannels, childCount - ch);
                            --ch;
                        }
                        if (subOn) {
                            range = displayChannelCount * displayProgramCount;
                            range *= 3;
                        } else {
                            range = displayChannelCount * displayProgramCount;
                            range += 3;
                        }
                    }
                } else {

                    // The child count is a whole number of rows. Three children before the start
                    // are prepended, or the last three when the start is child 0, since the grid
                    // row has three programs. With 30 children and the start at child 6, it adds
                    // 3, 4 and 5 and then, with sub channels off, children 6 to 14.
                    int ch = (children != 0)
                            ? children - 3
                            : childCount - 3;
                    for (int jj = 0; jj < displayProgramCount; ++jj) {
                        displayChannels = addChannel(view, displayChannels, ch + jj);
                    }
                    if (subOn) {
                        range = displayChannelCount * displayProgramCount;
                        range *= 3;
                    } else {
                        range = displayChannelCount * displayProgramCount;
                        range += 3;
                    }
                }
            } else {
                // At least as many rows as programs per row, as in the list layout: one child
                // before the start is prepended, or the last child when the start is child 0.
                int ch = (children != 0)
                        ? children - 1
                        : childCount - 1;
                displayChannels = addChannel(view, displayChannels, ch);
                // With sub channels off, range is the visible slot count plus one (5 × 1 + 1 = 6
                // in list layout); with them on it is three times the slot count (15).
                if (!subOn) {
                    range = displayChannelCount * displayProgramCount + 1;
                } else {
                    range = displayChannelCount * displayProgramCount;
                    range *= 3;
                }
            }

            // Walks range children from the start, wrapping the index modulo the child count, so
            // the collection can pass the end of the list.
            for (int ii = 0; ii < range; ++ii) {
                displayChannels = addChannel(
                        view, displayChannels, children);
                ++children;
                children %= childCount;
            }

        }

        return displayChannels;
    }

    /**
     * The index must name an existing child; that child's channel is appended, and the same
     * collection is returned so callers can reassign it.
     */
    private ChannelsInterface addChannel(EpgNowListView view, ChannelsInterface displayChannels,
            int xyz) {
        final PseudoView channelView = view.getChildAt(xyz);
        final EpgNowChannelView v1 = (EpgNowChannelView) channelView;

        displayChannels.add(v1.getChannel());
        return displayChannels;
    }

    /**
     * Reloads what is visible after a single-channel update: it gathers the channels around the
     * current scroll offset, saves the home channel, asks EpgDao for their current programs and
     * posts them to the matching rows.
     */
    private void reloadIfShown(ChannelInterface channel) {
        if (getDisplayHourCount() <= 0) {
            return;
        }
        final EpgDao accesser = EpgDao.INSTANCE;
        int displayProgramCount = accesser.getDisplayProgramCount();
        int displayChannelCount = getDisplayChannelCount();
        if (isVertical()) {
            EpgNowListView view = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
            int channelHeight = view.getHeight() / displayChannelCount;
            int horizontal = view.getOffsetY();
            if (horizontal < 0) {
                horizontal += view.getVirtualWidth();
            }
            int top = horizontal / channelHeight;
            ChannelsInterface displayChannels = getDisplayChannels(view.getScrollYvalue());

            saveState();
            List<ProgramInterface> programList = accesser.getNowProgram(displayChannels);
            setProgram(programList);

            // Removing the progress also cancels the timer, so it does not fire on an already
            // removed progress.
            ++mProgressDeleteCountIfShown;
            ++mProgressDeleteCount;
            if (mProgressDeleteCountIfShown >= PROGRESS_DELETE_SHOWN
                    && mProgressDeleteCount >= PROGRESS_DELETE) {
                deleteProgress();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }
    }

    /**
     * Handles a multi-channel batch: each channel in the batch is refreshed first, then the rows
     * around the scroll offset are collected and the state is saved.
     */
    private void reloadIfShown(
            ChannelsInterface channels,
            List<ProgramsInterface> programsList) {

        if (getDisplayHourCount() <= 0) {
            return;
        }
        for (ChannelInterface ch : channels) {
            updateProgram(ch);
        }
        final EpgDao accesser = EpgDao.INSTANCE;
        if (isVertical()) {
            EpgNowListView view = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
            ChannelsInterface displayChannels = getDisplayChannels(view.getScrollYvalue());

            saveState();
            List<ProgramInterface> programList = accesser.getNowProgram(displayChannels);
            // The whole batch size counts toward progress removal. The threshold is the number of
            // visible slots, for example 3 × 2 = 6 in grid layout or 1 × 5 = 5 in list layout.
            mProgressDeleteCountIfShown += channels.size();
            int displayProgramCount = accesser.getDisplayProgramCount();
            int displayChannelCount = getDisplayChannelCount();
            if (mProgressDeleteCountIfShown >= (displayProgramCount * displayChannelCount) ){
                deleteProgress();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }
    }


    /**
     * Finds the first row whose channel has the same URI, installs the new channel object and
     * refreshes its program; a null channel changes nothing.
     */
    private void initState(ChannelInterface channel) {
        if (channel == null) {
            return;
        }
        final EpgPseudoViewGroup list =
            (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_now_list);
        for (int ii = 0; ii < list.getChildCount(); ++ii) {
            EpgNowChannelView pv = (EpgNowChannelView) list.getChildAt(ii);
            if (pv.getChannel().getUri().equals(channel.getUri())) {
                pv.setChannel(channel);
                pv.updateProgram();
                break;
            }
        }
    }

    /**
     * The buttons can only be looked up once inflation has created the child views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initMenuButton();
        initModeButton();

        EpgDao.INSTANCE.updateResource();
    }

    /**
     * Clears the broadcast list so setBroadcastList refills it after the rebuild. The second timer
     * is stopped during the rebuild and restarted at the end, so no tick sees half-built rows.
     */
    @Override
    public void onReload(Serializable bundle) {
        super.onReload(bundle);
        mBroadcastList.clear();

        stopSecondTimer();
        setScrollPosition();
        initState();
        relocate(true);
        setBroadcastList();
        startSecondTimer();
    }

    /**
     * The home channel is saved before the menu opens, so EpgDao holds the channel the user was
     * looking at.
     */
    private void initMenuButton() {
        final Button menu =
            (Button) findViewById(R.id.btn_epg_now_menu);
        menu.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                saveState();
				GASingleton.getInstance().sendUserEvent(UserEvent.OnAir_Menu);
				changeListMenu();
            }
        });
    }

    /**
     * Wires the two layout toggles; if either is absent from the layout, neither gets a listener.
     */
    private void initModeButton() {
        final ToggleButton ToggleButton_1 =
            (ToggleButton) findViewById(R.id.tgl_ReserveList_GridView);
        final ToggleButton ToggleButton_2 =
            (ToggleButton) findViewById(R.id.tgl_ReserveList_ListView);

        if (ToggleButton_1 == null
                || ToggleButton_2 == null) {
            return;
        }

        OnClickListener tabListener =
            new OnClickListener() {
                public void onClick(View v) {
                    // Runs the same rebuild sequence as onReload, after switching the mode.
                    mBroadcastList.clear();
                    stopSecondTimer();
                    // Both toggles are unchecked and the clicked one is checked again below, so
                    // exactly one stays checked.
                    ToggleButton_1.setChecked(false);
                    ToggleButton_2.setChecked(false);

                    int modeId = v.getId();

                    // Both registered buttons have ids in ID_MAP, so the lookup finds their mode.
                    EpgDisplayMode mode = ID_MAP.get(modeId);

                    final EpgDao accesser = EpgDao.INSTANCE;
                    // The program count lives in EpgDao and the row count in this frame; both must
                    // be set before initState rebuilds the rows.
                    accesser.setDisplayProgramCount(mode.getDisplayPrograms());
                    setDisplayChannelCount(mode.getDisplayLines());

                    ToggleButton displayModeButton = (ToggleButton) findViewById(modeId);
                    displayModeButton.setChecked(true);

                    setScrollPosition();
                    initState();
                    relocate(true);
                    setBroadcastList();
                    startSecondTimer();
                }
            };
            ToggleButton_1.setOnClickListener(tabListener);
            ToggleButton_2.setOnClickListener(tabListener);

            ToggleButton_1.setEnabled(true);
            ToggleButton_2.setEnabled(true);
    }

    /**
     * Rebuilds every channel row, reports a grid or list page view, and flags the next onLayout to
     * reapply the scroll position.
     */
    private void initState() {
        loadEpgData();
        GASingleton analyticsInstance = GASingleton.getInstance();
        ScreenName screenName = isInGridMode()
                ? ScreenName.OnAirGrid
                : ScreenName.OnAirList;
        analyticsInstance.sendPageView(screenName);

        mAttaching = true;
    }

    /**
     * The frame registers as listener before initState builds the rows. mAttached is set after
     * super.onAttachedToWindow, so updates that arrive earlier are dropped.
     */
    @Override
    protected void onAttachedToWindow() {
        EpgDao accesser = EpgDao.INSTANCE;
        accesser.clearProgramsBuffer();
        accesser.updateResource();
        accesser.setOnUpdateListener(this);

        initState();
        EpgDao.INSTANCE.updateScheduleList();
        super.onAttachedToWindow();

        mAttached = true;

        // getChannelCount was just set by loadEpgData inside initState, so the progress is shown
        // when there are at least two channels.
        if (1 < getChannelCount()) {
            createProgress("\u756a\u7d44\u60c5\u5831\u3092\u53d6\u5f97\u3057\u3066\u3044\u307e\u3059\u3002\n\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u304f\u3060\u3055\u3044\u3002");
            // The counters restart with each new progress, so early removal counts updates from
            // this attach onward.
            mProgressDeleteCount = 0;
            mProgressDeleteCountIfShown = 0;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                public void run() {
                    deleteProgressForTimer();
                }

            }, PROGRESS_DISP_MAX);
        }
    }

    /**
     * mAttached is cleared first so that runnables already posted do nothing. The state is saved
     * before destroyResource because saveState still reads the list view and writes to EpgDao.
     */
    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        deleteProgress();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EpgDao accesser = EpgDao.INSTANCE;
        accesser.setOnUpdateListener(null);

        saveState();

        accesser.destroyResource();

        super.onDetachedFromWindow();
    }

    /**
     * Stores the home channel under its broadcasting type and makes that type the EPG network.
     * When getHomeChannel returns null, the resulting NullPointerException is swallowed and
     * nothing is stored.
     */
    private void saveState() {
        try {
            EpgDao accesser = EpgDao.INSTANCE;
            ChannelInterface homeChannel = getHomeChannel();
            accesser.setEpgChannel(homeChannel.getBroadcastingType(), homeChannel);
            accesser.setEpgNetwork(homeChannel.getBroadcastingType());

        } catch (NullPointerException e) {
            /*無視する。*/
        }
    }

    /**
     * Applies the scroll position once after initState, when layout has given the list its size.
     */
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAttaching) {
            mAttaching = false;
            setScrollPosition();
        }
    }

    /**
     * Rebuilds the whole channel list: it reads every channel from EpgDao, sets the channel count,
     * decides how many rows fit on screen, then builds the rows and the title.
     */
    private void loadEpgData() {
        Context context = getContext();
        EpgDao accesser = EpgDao.INSTANCE;
        List<BroadcastingType.CODE> broadcastList = accesser.getBroadcastList();
        List<ChannelInterface> channelList = accesser.getChannels(null);
        setChannelCount(channelList.size());
            final EpgPseudoViewGroup list =
                    (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_now_list);

        if (EpgDao.INSTANCE.ismOrientationPortrait()) {
            int displayChannelCount = EpgDao.INSTANCE.getNowFrameChannelCount();
            // A negative stored count means no measured value exists yet. A one-shot layout
            // listener computes it from the list height, and 5 rows are used until then.
            if (displayChannelCount < 0 &&
                    getDisplayChannelCount() != displayChannelCount) {
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        final int listHeight = list.getHeight();
                        if (listHeight > 0) {
                            // Rows that fit: for example, a height of 1200 with rows of 200 gives
                            // 6, and a height of 800 gives 4, which is raised to the minimum of 5.
                            // The value is stored in EpgDao so later loads skip the measuring.
                            int channelCount = (int) Math.floor(
                                    listHeight / EpgNowChannelView.getPhoneHeight(getContext()));
                            channelCount = Math.max(channelCount, 5);
                            setDisplayChannelCount(channelCount);
                            EpgDao.INSTANCE.setNowFrameChannelCount(channelCount);
                            // Removing the listener after the first non-zero height stops later
                            // layouts from recomputing the count.
                            list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                };
                list.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                setDisplayChannelCount(5);
            }
            else {
                setDisplayChannelCount(displayChannelCount);
            }
        } else {
        setDisplayChannelCount(5);
        }
        // settablet may replace the row count with the selected mode's count, and it runs before
        // the rows are built so each row gets the final count.
        settablet();
        initVBar(context, channelList, list);
        initList(context, channelList, list);

        // When the device check passes, the fixed title with a network label is shown; otherwise
        // the stick title is shown.
        boolean isStbCheck = ProgramManager.getInstance(getContext(), null).isStbCheck();
        if(isStbCheck)  {
            initTitle();
        }
        else {
            initTitle(context, broadcastList, (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_title_stick));
        }
    }

    /**
     * Sets direction and rotation mode 2 on the list, creates one row per channel and installs
     * them as the list's children.
     */
    private void initVBar(Context context, List<ChannelInterface> channelList,
            EpgPseudoViewGroup list) {

        list.setDirectionMode(2);
        List<PseudoView> children = new ArrayList<PseudoView>();
            list.setRotationMode(2);
            addChannels(context, list, channelList, children);
        list.setChildren(children);
    }

    /**
     * Each channel is linked to its new row by setUiInfo, given a sequential display index from 0,
     * and told the current row and program counts.
     */
    private void addChannels(Context context, EpgPseudoViewGroup list,
            List<ChannelInterface> channelList, List<PseudoView> children) {
        int ch = 0;
        for (ChannelInterface channel : channelList) {
            EpgNowChannelView view = new EpgNowChannelView(context);
            channel.setUiInfo(view);
            view.setChannel(channel);
            view.setDisplayIndex(ch++);
            view.setDisplayChannelCount(context.getResources(), getDisplayChannelCount());
            final EpgDao accesser = EpgDao.INSTANCE;
            view.setTableCount(accesser.getDisplayProgramCount(),
                    getDisplayChannelCount());
            children.add(view);
        }
    }

    /**
     * Finds the channel at the top-left of the visible area. The offset is wrapped into the
     * virtual height, divided by the row height to give a row, and multiplied by programs per row
     * to give a child index. For example, a height of 1000 over 5 rows gives rows of 200; an
     * offset of 650 gives row 3, which is child 9 in grid layout. An index past the end falls back
     * to child 0.
     */
    private ChannelInterface getHomeChannel() {
        try {
            final EpgDao accesser = EpgDao.INSTANCE;
            final EpgNowListView view = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
            final int viewHeight = view.getHeight();
            int channelHeight = viewHeight / getDisplayChannelCount();
            int horizontal = view.getOffsetY();
            if (horizontal < 0) {
                horizontal += view.getVirtualHeight();
            }
            int top = horizontal / channelHeight;
            int children = top * accesser.getDisplayProgramCount();
            if (children >= view.getChildCount()) {
                children = 0;
            }
            PseudoView channelView = view.getChildAt(children);
            EpgNowChannelView pseudoView = (EpgNowChannelView) channelView;
            return pseudoView.getChannel();
        } catch (NullPointerException e) {
            /*無視する。*/
            return null;
        }
    }

    /**
     * Builds the rows with an on-air program already set. For each channel it searches programs
     * from the last 24 hours for the first one that has started, has not ended and has an id
     * greater than 1.
     */
    private void loadGrid(
            Context context, EpgPseudoViewGroup list, List<ChannelInterface> channelList) {
        List<PseudoView> children = new ArrayList<PseudoView>();
        list.setRotationMode(2);
        list.setDirectionMode (2);
        int ch = 0;
        final EpgDao accesser = EpgDao.INSTANCE;
        Date currentTime = accesser.getTotTime();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day before the current TOT time.
        Date yesterDay = new Date(currentTime.getTime() - 24L * 60L * 60L * 1000L);
        ProgramInterface program = null;
        for (ChannelInterface channel : channelList) {
            EpgNowChannelView view = new EpgNowChannelView(context);
            channel.setUiInfo(view);
            view.setChannel(channel);
            view.setDisplayIndex(ch++);
            List<ProgramInterface> programs = accesser.getPrograms(channel, yesterDay, currentTime);
            if (!programs.isEmpty()) {
                for (ProgramInterface p : programs) {
                    if (p.getBroadcastingEndDate().before(currentTime)) {
                        continue;
                    }
                    if (p.getBroadcastingDate().after(currentTime)) {
                        continue;
                    }
                    long programId = p.getProgramId();
                    if (programId <= 1L) {
                        continue;
                    }
                    program = p;
                    break;
                }
                view.setProgram(program);
                view.setSchedule(accesser.getSchedules(program));
            }
            view.setTableCount(accesser.getDisplayProgramCount(),
                    getDisplayChannelCount());
            children.add(view);
        }
        list.setChildren(children);
    }

    /**
     * For CHANNELALONE, each channel's refresh is posted separately to mHandler; otherwise the now
     * programs of the whole set are requested from EpgDao in a single call.
     */
    private void loadGrid(ChannelsInterface channels, final RequestChannelType.CODE code) {
        final EpgDao accesser = EpgDao.INSTANCE;
        if (RequestChannelType.CODE.CHANNELALONE == code) {
            for (final ChannelInterface ch : channels) {
                mHandler.post(new Runnable() {

                    public void run() {
                        updateProgram(ch);
                    }

                });
            }
        } else {
            accesser.getNowProgram(channels);
        }
    }

    /**
     * Refreshes the first row whose channel has the same network and service id; if none matches,
     * nothing changes.
     */
    private void updateProgram(ChannelInterface channel) {
        final EpgPseudoViewGroup list =
            (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_now_list);
        for (int ii = 0; ii < list.getChildCount(); ++ii) {
            EpgNowChannelView pv = (EpgNowChannelView) list.getChildAt(ii);
            if (matches(pv.getChannel(), channel)) {
                pv.updateProgram();
                break;
            }
        }
    }

    /**
     * Each program is delivered in its own posted runnable, which finds the matching row, sets the
     * program and its schedules and requests a redraw. The view group is looked up once, before
     * posting.
     */
    private void setProgram(List<ProgramInterface> list) {
        final EpgDao accesser = EpgDao.INSTANCE;
        final EpgPseudoViewGroup l =
            (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_now_list);
        for (final ProgramInterface program : list) {
            mHandler.post(new Runnable() {

                public void run() {
                    final ChannelInterface channel = program.getChannel();
                    for (int ii = 0; ii < l.getChildCount(); ++ii) {
                        EpgNowChannelView pv = (EpgNowChannelView) l.getChildAt(ii);
                        ChannelInterface other = pv.getChannel();
                        if (matches(other, channel)) {
                            pv.setProgram(program);
                            pv.setSchedule(accesser.getSchedules(program));
                            pv.postInvalidate();
                            break;
                        }
                    }
                }

            });
        }
    }

    /**
     * Shows the stick title in place of the main title, holding a single broadcast view labelled
     * with the "now" date string.
     */
    private void initTitle(Context context, List<BroadcastingType.CODE> broadcastList, EpgPseudoViewGroup title2) {
        title2.setVisibility(View.VISIBLE);
        findViewById(R.id.cstv_epg_main_title).setVisibility(View.GONE);

        List<PseudoView> children = new ArrayList<PseudoView>();
        addBroadcast(context, title2, children);
        title2.setChildren(children);
    }

    /**
     * Shows the main title in place of the stick title. The date label is right-aligned in
     * portrait, and the network label shows the EPG left channel's network. When that channel is
     * null, the network label's text and click handler are left as they were.
     */
    private void initTitle() {
        findViewById(R.id.cstv_epg_main_title_stick).setVisibility(View.GONE);
        findViewById(R.id.cstv_epg_main_title).setVisibility(View.VISIBLE);
        final EpgDao accesser = EpgDao.INSTANCE;
        TextView date = (TextView) findViewById(R.id.epg_title_sub);
        date.setText(R.string.textEpgDateNow);
        date.setTextColor(accesser .getDefaultTextColor());
        date.setBackground(null);


        if (accesser.ismOrientationPortrait()) {
            date.setGravity(Gravity.END);
            date.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }

        TextView network = (TextView) findViewById(R.id.epg_title_network );
        ChannelInterface channel = accesser.getEpgLeftChannel();
        network.setTextColor(accesser .getDefaultTextColor());
        if (channel != null) {
            network.setText(BroadcastingType.getNetworkName(
            		getContext(), channel.getBroadcastingType()));
            network.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    callContent(ScreenIdType.CODE.EPG_NETWORK_MENU, null);
                }
            });
        }
    }

    private void addBroadcast(Context context, EpgPseudoViewGroup pseudoViewGroup,
            List<PseudoView> list) {
        String dateString = context.getResources().getString(R.string.textEpgDateNow);
        final EpgBroadcastView broadcast = new EpgBroadcastView(context);
        broadcast.setDateString(dateString);
        list.add(broadcast);

    }

    /**
     * Scrolls to the channel saved for the current EPG network. A channel that is not found gives
     * index -1, which is clamped to the top. The index is divided by programs per row before
     * scaling, so with index 7 in grid layout and rows of 300 the top is 7 / 3 × 300 = 600. A
     * missing channel or view throws a NullPointerException, which is ignored, leaving the scroll
     * unchanged.
     */
    private void setScrollPosition() {
        try {
            final EpgDao accesser = EpgDao.INSTANCE;
            final EnumSet<BroadcastingType.CODE> broadcastingType =
                EnumSet.of(accesser.getEpgNetwork());
            final EpgPseudoViewGroup list =
                (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_now_list);
            final ChannelInterface channel =
                accesser.getEpgChannel(broadcastingType.iterator().next(), false);
            int chennelIndex = getChennelIndex(list, channel);
            chennelIndex = Math.max(chennelIndex, 0);
            int width = list.getWidth();
            int height = list.getHeight();
            
            int channelHeight = height/getDisplayChannelCount();
            int top = chennelIndex/accesser.getDisplayProgramCount()*channelHeight;
            dispatchScroll(CHANNEL_INFO_ACQUISITION, 0, top, width, height);
            accesser.setEpgChannel(channel.getBroadcastingType(), channel);
            accesser.setEpgNetwork(channel.getBroadcastingType());
        } catch (NullPointerException e) {
            /*無視する。*/
        }
    }

    /**
     * Returns the shared index of the first matching row, not its display index, or -1 when no row
     * matches.
     */
    private int getChennelIndex(EpgPseudoViewGroup list, ChannelInterface channel) {
        List<PseudoView> children = list.getChildren();
        for (PseudoView child : children) {
            EpgNowChannelView view = (EpgNowChannelView) child;
            if (matches(channel, view.getChannel())) {
               return view.getDisplayMainSharedIndex();
            }
        }
        return -1;
    }

    /**
     * Two channels match when both network and service ids are equal; both arguments must be
     * non-null.
     */
    private boolean matches(ChannelInterface channel, ChannelInterface target) {
        return channel.getNetworkId() == target.getNetworkId()
            && channel.getServiceId() == target.getServiceId();
    }

    /**
     * Wraps y1 into the virtual height. With height 3000, y1 = -500 becomes 2500 and y1 = 400
     * stays 400. The row at that offset, or at offset 0 when none is found, becomes the left
     * channel, and the row displayChannelCount children later becomes the right channel. An empty
     * list throws ArithmeticException at the modulo, which is ignored.
     */
    public void reloadGrid(Context context, EpgPseudoViewGroup pseudoViewGroup, int x1, int y1,
            RequestChannelType.CODE type, boolean suboff) {
        EpgNowListView view = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
        int curChannelHeight = pseudoViewGroup.getVirtualHeight();
        int top = y1;
        while (top < curChannelHeight) {
            top += curChannelHeight;
        }
        top %= curChannelHeight;

        try {
        int absTop = top;
        final EpgDao accesser = EpgDao.INSTANCE;
        int displayProgramCount = accesser.getDisplayProgramCount();
        int childCount = view.getChildCount();
        EpgNowChannelView view1 = (EpgNowChannelView) view.getChannelViewFromOffsetY(absTop);
        if (view1 == null) {
            view1 = (EpgNowChannelView) view.getChannelViewFromOffsetY(0);
        }
        EpgNowChannelView view2 = (EpgNowChannelView)
            view.getChildAt((view1.getDisplayIndex() + getDisplayChannelCount()) %
                    childCount);
        saveState();

        accesser.setEpgLeftChannel(view1.getChannel());
        accesser.setEpgRightChannel(view2.getChannel());
        boolean isStbCheck = ProgramManager.getInstance(getContext(), null).isStbCheck();
        if(isStbCheck) initTitle();
        } catch (ArithmeticException e) {
            /*無視する。*/
        }

        // For multi-channel requests, the programs of the channels around y1 are then loaded.
        if (RequestChannelType.CODE.CHANNELMULTIPLE == type) {
            ChannelsInterface channels = getDisplayChannels(y1);
            loadGrid(channels, type);
        }
    }

    /**
     * Colours the scroll arrows and picks toggle backgrounds to suit the skin; if the skin cannot
     * be read, the backgrounds stay as they are. It then checks the toggle whose mode has the
     * current program count and adopts that mode's row count. An unknown count checks the grid
     * toggle and keeps the current row count.
     */
    private void settablet() {
        final EpgDao accesser = EpgDao.INSTANCE;

        TextView up = (TextView) findViewById(R.id.txt_epg_now_list_up_arrow);
        TextView down = (TextView) findViewById(R.id.txt_epg_now_list_down_arrow);
        up.setTextColor(accesser.getDefaultTextColor());
        down.setTextColor(accesser.getDefaultTextColor());
        final ToggleButton listViewToggleButton =
            (ToggleButton) findViewById(R.id.tgl_ReserveList_ListView);
        final ToggleButton gridViewToggleButton =
            (ToggleButton) findViewById(R.id.tgl_ReserveList_GridView);


        if (gridViewToggleButton == null
                || listViewToggleButton == null) {
            return;
        }

        try {
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                gridViewToggleButton.setBackgroundResource(R.drawable.bg_tgl_gridview_black);
                listViewToggleButton.setBackgroundResource(R.drawable.bg_tgl_listview_black);
            } else {
                gridViewToggleButton.setBackgroundResource(R.drawable.bg_tgl_gridview);
                listViewToggleButton.setBackgroundResource(R.drawable.bg_tgl_listview);
            }
        } catch (StbRemoteException e) {
        }

        int displayProgramCount = accesser.getDisplayProgramCount();
        int lines = getDisplayChannelCount();
        Integer mode = null;
        for (EpgDisplayMode potentialMode : EnumSet.allOf(EpgDisplayMode.class)) {
            if (potentialMode.getDisplayPrograms() == displayProgramCount) {
                mode = potentialMode.getId();
                lines = potentialMode.getDisplayLines();
                break;
            }
        }

        ToggleButton selected;
        if (mode == null) {
            selected = gridViewToggleButton;
        }
        else {
            selected = (ToggleButton) findViewById(mode);
        }

        selected.setChecked(true);


        setDisplayChannelCount(lines);
    }

    /**
     * Portrait is never grid; in landscape, any program count other than NOW1's 1 counts as grid.
     */
    public boolean isInGridMode() {
        final EpgDao accesser = EpgDao.INSTANCE;
        if (accesser.ismOrientationPortrait()) {
            return false;
        }
        else {
            return accesser.getDisplayProgramCount() != EpgNowFrame.EpgDisplayMode.NOW1.getDisplayPrograms();
        }
    }

    /**
     * Each minute the programs of the rows around the scroll offset are refreshed, then the list
     * is relocated and redrawn.
     */
    @Override
    protected void onMinuteTimer() {
        updateProgram();
        relocate(true);
        dispatchInvalidate();
    }

    /**
     * updateProgram(mBroadcastList) empties the list, so the check at the end stops the second
     * timer on the same tick; each restart therefore gives one refresh pass.
     */
    @Override
    protected void onSecondTimer() {
        if (mAttached) {
            updateProgram(mBroadcastList);
            setScrollPosition();
            relocate(true);
            dispatchInvalidate();
            if (mBroadcastList.isEmpty()) {
                stopSecondTimer();
            }
        }
    }

    /**
     * Refreshes the channels that getDisplayChannels collects for the current scroll offset.
     */
    private void updateProgram() {
        EpgNowListView now = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
        int top = now.getScrollYvalue();
        ChannelsInterface displayChannels = getDisplayChannels(top);
        for(ChannelInterface channel : displayChannels) {
            updateProgram(channel);
        }
    }

    /**
     * Refreshes the program cache of every row, not just the visible ones, then clears the list;
     * an empty list does nothing.
     */
    private void updateProgram(CopyOnWriteArrayList<BroadcastingType.CODE> broadcastList) {
        if (broadcastList.size() > 0) {
            EpgNowListView now = (EpgNowListView) findViewById(R.id.cstv_epg_now_list);
            for (int ii = 0; ii < now.getChildCount(); ++ii) {
                ((EpgNowChannelView) now.getChildAt(ii)).updateProgramCache();
            }
            broadcastList.clear();
        }
    }

	private void initList(Context context, List<ChannelInterface> channelList, EpgPseudoViewGroup list) {
	}

}
