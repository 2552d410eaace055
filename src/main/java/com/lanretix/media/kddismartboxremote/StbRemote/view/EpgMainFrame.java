/*
 * Builds and drives the main programme guide: a scrolling grid of programmes framed by a channel
 * bar and an hour bar, whose axes swap with isVertical(), plus a title row and a corner hour cell.
 * Attaching to the window rebuilds every bar from EpgDao data and sets a flag. The next onLayout
 * consumes that flag to scroll to the saved channel and hour, and detaching saves the position
 * back to EpgDao. Day changes, zoom, hour rollover and data updates all save state, change, run
 * initState, then relocate. Grid cells are filled by reloadGrid for the channels around the
 * current scroll offset, and EpgDao callbacks are posted to mHandler and only rebuild when an
 * updated channel is on screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Receives EpgDao update callbacks only while attached; the listener is set in onAttachedToWindow
 * and cleared in onDetachedFromWindow.
 */
public class EpgMainFrame extends AbstractEpgFrame
implements EpgDao.OnUpdateListener
{
    /**
     * Display metrics read at construction; the builder methods copy them into the Resources
     * metrics with setTo before creating pseudo views, so every view is built against the same
     * values.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * True between attach and detach; each posted update runnable checks it so a detached frame is
     * never rebuilt.
     */
    private boolean mAttached;
    /**
     * Set by initState and cleared by the next onLayout, which then runs setScrollPosition once,
     * after the bars have been laid out and have real sizes.
     */
    private boolean mAttaching;
    /**
     * Whether advertisement data has been requested from AdManager; adMarge requests it at most
     * once while this is false, and setAdvertisement can reset it.
     */
    private boolean mAdvertisement = false;
    /**
     * Pixel size of the previous-day header and next-day footer slots; the 76 is replaced by a
     * dimension resource in init.
     */
    private float mHeaderFooterHeight = 76;
    /**
     * Original bottom padding of the guide footer layout, cached by adMarge; 0 means it has not
     * been read yet.
     */
    private int mEpgDefaultBottomPadding = 0;
    /**
     * Original bottom padding of the menu layout, cached the same way as the guide footer padding.
     */
    private int mMenuDefaultBottomPadding = 0;

    /**
     * Each constructor passes through to the base class and then runs init, so the metrics and
     * header height exist before inflation finishes.
     */
    public EpgMainFrame(Context context)
    {
        super(context);
        init(context);
    }

    public EpgMainFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EpgMainFrame(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the display metrics and the header and footer height resource once per instance.
     */
    private void init(Context context)
    {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mHeaderFooterHeight = context.getResources().getDimensionPixelOffset(R.dimen.epg_main_frame_header_footer_height);
    }

    /**
     * Wires the menu button here because findViewById only finds inflated children after inflation
     * finishes.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initMenuButton();
    }

    /**
     * Clicking the menu first saves the visible channel and hour into EpgDao, then logs an
     * analytics event, and only then calls changeListMenu.
     */
    private void initMenuButton()
    {
        Button menu = (Button) findViewById(R.id.btn_epg_main_menu);
        menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                saveState();
                GASingleton.getInstance().sendUserEvent(UserEvent.Epg_Menu) ;
                changeListMenu();
            }
        });
    }

    /**
     * Order matters: the programme buffer is cleared and resources updated before initState
     * rebuilds the bars from EpgDao. The listener is registered before the schedule update is
     * requested, so this frame is listening when it arrives. mAttached is set after super, and
     * adMarge runs last to pad the layouts for the advertisement.
     */
    @Override
    protected void onAttachedToWindow()
    {
        EpgDao dao = EpgDao.INSTANCE;
        dao.clearProgramsBuffer();
        dao.updateResource();
        initState();
        dao.setOnUpdateListener(this);
        dao.updateScheduleList();
        super.onAttachedToWindow();
        mAttached = true;
        adMarge();
    }

    /**
     * Rebuilds all bars from EpgDao and arms mAttaching so the following layout pass scrolls to
     * the saved position.
     */
    private void initState()
    {
        loadEpgData();
        mAttaching = true;
    }

    /**
     * Clears mAttached first so runnables already posted become no-ops, then unregisters and
     * releases EpgDao resources, and finally saves the visible channel and hour for the next
     * attach.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        mAttached = false;
        EpgDao dao = EpgDao.INSTANCE;
        dao.setOnUpdateListener(null);
        dao.destroyResource();
        saveState();
        super.onDetachedFromWindow();
    }

    /**
     * A null argument re-runs adMarge before the rebuild; either way the bars are rebuilt with
     * initState and the guide is relocated.
     */
    @Override
    public void onReload(Serializable serializable)
    {
        super.onReload(serializable);
        if (serializable == null)
        {
            adMarge();
        }
        initState();
        relocate(true);
    }

    /**
     * Requests advertisement data once while the advertisement is visible, then, in portrait only,
     * adds AdManager's footer padding to the bottom padding of the guide footer layout and the
     * menu layout. When the advertisement is hidden the cached base padding is put back.
     */
    public void adMarge()
    {
        EpgDao dao = EpgDao.INSTANCE;
        if(dao.getAdvertisementVisibility() == View.VISIBLE)
        {
                try {
                    if (!mAdvertisement) {
                        AdManager.getInstance().getAdvertisementData();
                        mAdvertisement = true;
                    }
                } catch (StbRemoteException e) {
                    e.printStackTrace();
                }
        }

        // Landscape stops here; in landscape, initTitleName adds 120 to the footer size instead
        // when the advertisement is visible.
        if(!dao.ismOrientationPortrait()) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cstv_epg_main_headerFooterPadding);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.cstv_epg_main_frontfooterPadding);

        try {
            // If getFooterPadding throws StbRemoteException, neither layout is repadded and the
            // exception is only printed.
            int adHeight = AdManager.getInstance().getFooterPadding();
            int paddingTop, paddingRight, paddingLeft, paddingBottom;

            //EPGフッター
            paddingTop = linearLayout.getPaddingTop();
            paddingRight = linearLayout.getPaddingRight();
            paddingLeft = linearLayout.getPaddingLeft();
            // A cached value of 0 means not read yet, so the layout's current bottom padding is
            // read and kept as the base.
            if(mEpgDefaultBottomPadding == 0) {
                mEpgDefaultBottomPadding = linearLayout.getPaddingBottom();
            }
            paddingBottom = mEpgDefaultBottomPadding;
            // Example: base 12 and ad height 100 give 112 while the advertisement is visible and
            // 12 when it is not.
            linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, dao.getAdvertisementVisibility() == View.VISIBLE ? paddingBottom + adHeight : paddingBottom);

            //Menuパディング
            paddingTop = relativeLayout.getPaddingTop();
            paddingRight = relativeLayout.getPaddingRight();
            paddingLeft = relativeLayout.getPaddingLeft();
            if(mMenuDefaultBottomPadding == 0) {
                mMenuDefaultBottomPadding = relativeLayout.getPaddingBottom();
            }
            paddingBottom = mMenuDefaultBottomPadding;
            relativeLayout.setPadding(paddingLeft, paddingTop, paddingRight,dao.getAdvertisementVisibility() == View.VISIBLE ? paddingBottom + adHeight : paddingBottom);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the position at the current scroll offset: the hour becomes the EPG time, the channel
     * is saved as the EPG channel for its broadcasting type, and that type becomes the EPG
     * network. setScrollPosition reads these back after the next rebuild.
     */
    private void saveState()
    {
        setEpgTime(getHomeTime());
        EpgDao dao = EpgDao.INSTANCE;
        ChannelInterface channel = getHomeChannel();
        dao.setEpgChannel(channel.getBroadcastingType(), channel);
        dao.setEpgNetwork(channel.getBroadcastingType());
    }

    /**
     * Once a minute, compares the hour of getTotTime() with the hour at the scroll position. A
     * different hour, e.g. 10 against 9, saves state and then rebuilds and relocates the whole
     * guide; the same hour only redraws.
     */
    @Override
    protected void onMinuteTimer()
    {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(getTotTime());
        int totHour = calendar.get(Calendar.HOUR_OF_DAY);

        calendar.setTime(getHomeTime());
        int homeHour = calendar.get(Calendar.HOUR_OF_DAY);

        if (totHour != homeHour)
        {
            saveState();
            initState();
            relocate(true);
        }
        else
        {
            dispatchInvalidate();
        }
    }

    /**
     * Posted to mHandler so the rebuild runs on the handler's thread; it is skipped if the frame
     * was detached before the runnable ran.
     */
    @Override
    public void onUpdate(final ChannelInterface channel)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mAttached)
                {
                    return;
                }
                reloadIfShown(channel);
            }
        });
    }

    /**
     * Runs the same visibility check as onUpdate for the channel whose programmes changed; the
     * programmes are reloaded from EpgDao by the rebuild.
     */
    @Override
    public void onUpdatePrograms(final ChannelInterface channel, final ProgramsInterface programs)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mAttached)
                {
                    return;
                }
                reloadIfShown(channel);
            }
        });
    }

    /**
     * Batch form: rebuilds when any channel in the set is among the visible columns.
     */
    @Override
    public void onUpdate(final ChannelsInterface channels, final List<ProgramsInterface> programsList)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mAttached)
                {
                    return;
                }
                reloadIfShown(channels);
            }
        });
    }

    /**
     * The favourite popup is offered only outside STB check mode, and the position is saved first
     * so EpgDao holds the current channel and hour while it is shown.
     */
    @Override
    public void popupFavorite(PseudoView view, int x, int y, ProgramInterface program)
    {
        if (!ProgramManager.getSharedInstance().isStbCheck()) {
            saveState();
            super.popupFavorite(view, x, y, program);
        }
    }


    /**
     * Finds the first visible column from the channel bar's scroll offset, then compares it and
     * the following getDisplayChannelCount() - 1 columns against the updated channel with
     * CHANNEL_COMPARATOR, wrapping past the last child. Only a match rebuilds the bars and
     * relocates to that channel, and a zero hour count returns at once.
     */
    private void reloadIfShown(ChannelInterface channel)
    {
        if (getDisplayHourCount() <= 0)
        {
            return;
        }

        int distplayChannelCount = getDisplayChannelCount();
        EpgBarView bar;
        int order;
        if (isVertical())
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);

            // Column width in pixels; e.g. a 1000-pixel bar showing 5 channels gives 200.
            order = bar.getWidth() / distplayChannelCount;

            int offsetX = bar.getOffsetX();
            // A negative offset is shifted up by one virtual width so it counts from the start;
            // e.g. -300 with virtual width 8000 gives 7700, which is column 38 at 200 pixels.
            if (offsetX < 0)
            {
                offsetX += bar.getVirtualWidth();
            }

            order = offsetX / order;
        }
        else
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);

            order = bar.getHeight() / distplayChannelCount;

            int offsetY = bar.getOffsetY();
            if (offsetY < 0)
            {
                offsetY += bar.getVirtualHeight();
            }

            order = offsetY / order;
        }

        int count = bar.getChildCount();
        // The bar wraps, so the index is reduced modulo the child count; with 40 channels and 5
        // shown, column 38 leads to checks of 38, 39, 0, 1 and 2.
        order %= count;

        Comparator<ChannelInterface> comparator = CHANNEL_COMPARATOR;

        boolean shown = false;
        for (int i = 0; i < distplayChannelCount; ++i)
        {
            EpgChannelView viewChannel = (EpgChannelView) bar.getChildAt(order);

            ChannelInterface itChannel = viewChannel.getChannel();
            if (comparator.compare(channel, itChannel) == 0)
            {
                shown = true;
                break;
            }

            order = (order + 1) % count;
        }

        if (!shown)
        {
            return;
        }

        // saveState runs before initState because it reads the current position from the bars that
        // initState rebuilds.
        saveState();
        initState();
        mAttaching = true;

        relocate(true, channel);
    }

    /**
     * Same column search as the single-channel form, but each visible column is compared with
     * every channel in the set. A match triggers one rebuild followed by relocate for each channel
     * in the set, in iteration order.
     */
    private void reloadIfShown(ChannelsInterface channels)
    {
        if (getDisplayHourCount() <= 0)
        {
            return;
        }

        int distplayChannelCount = getDisplayChannelCount();

        EpgBarView bar;
        int order;
        if (isVertical())
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);

            order = bar.getWidth() / distplayChannelCount;

            int offsetX = bar.getOffsetX();
            if (offsetX < 0)
            {
                offsetX += bar.getVirtualWidth();
            }

            order = offsetX / order;
        }
        else
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);

            order = bar.getHeight() / distplayChannelCount;

            int offsetY = bar.getOffsetY();
            if (offsetY < 0)
            {
                offsetY += bar.getVirtualHeight();
            }

            order = offsetY / order;
        }

        int count = bar.getChildCount();
        order %= count;

        Comparator<ChannelInterface> comparator = CHANNEL_COMPARATOR;

        boolean shown = false;
        for (int i = 0; i < distplayChannelCount; ++i)
        {
            EpgChannelView viewChannel = (EpgChannelView) bar.getChildAt(order);

            ChannelInterface itChannel = viewChannel.getChannel();
            for (ChannelInterface channel : channels)
            {
                if (comparator.compare(channel, itChannel) == 0)
                {
                    shown = true;
                    break;
                }
            }

            order = (order + 1) % count;
        }

        if (!shown)
        {
            return;
        }

        saveState();
        initState();
        mAttaching = true;

        for (ChannelInterface channel : channels)
        {
            relocate(true, channel);
        }
    }

    /**
     * Runs on every layout so the grid's virtual size follows the current grid and bar sizes. The
     * one-time scroll after initState waits until here because setScrollPosition divides the grid
     * size, which is only known after layout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        setGridVirtualSize();
        if (mAttaching)
        {
            mAttaching = false;
            setScrollPosition();
        }
    }

    /**
     * Sets the scrollable area of the grid. The channel axis is one column size times the channel
     * count, never smaller than the grid. The hour axis is the hour cell size times getEpgHours();
     * for more than 2 hours it is at least the grid size, otherwise at most. In vertical mode the
     * header and footer sizes are added to it.
     */
    private void setGridVirtualSize()
    {
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_grid);

        int distplayChannelCount = getDisplayChannelCount();
        int distplayHourCount = getDisplayHourCount();

        int width = grid.getWidth();
        int height = grid.getHeight();

        int hour = getEpgHours();

        if (isVertical())
        {
            EpgPseudoViewGroup bar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_hbar);
            int channelCount = bar.getChildCount();

            // Example: width 1000 with 5 columns shown and 40 channels gives 200 × 40 = 8000; with
            // 3 channels it would be 600, raised to 1000.
            int virtualWidth = width / distplayChannelCount;
            virtualWidth *= channelCount;
            virtualWidth = Math.max(virtualWidth, width);

            // Example: height 1200 with 4 hours shown and 24 EPG hours gives 300 × 24 = 7200
            // before the header and footer sizes are added.
            int virtualHeight = height / distplayHourCount;
            virtualHeight *= hour;

            if (2 < hour)
            {
                virtualHeight = Math.max(virtualHeight + grid.getHeaderSize() + grid.getFooterSize(), height + grid.getHeaderSize() + grid.getFooterSize());
            }
            else
            {
                virtualHeight = Math.min(virtualHeight + grid.getHeaderSize() + grid.getFooterSize(), height + grid.getHeaderSize() + grid.getFooterSize());
            }
            grid.setVirtualSize(virtualWidth, virtualHeight);
        }
        else
        {
            EpgPseudoViewGroup bar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_vbar);
            int channelCount = bar.getChildCount();

            int virtualWidth = width / distplayHourCount;
            virtualWidth *= hour;

            int virtualHeight = height / distplayChannelCount;
            virtualHeight *= channelCount;

            if (2 < hour)
            {
                grid.setVirtualSize(Math.max(virtualWidth, width), Math.max(virtualHeight, height));
            }
            else
            {
                grid.setVirtualSize(Math.min(virtualWidth, width), Math.max(virtualHeight, height));
            }
        }
    }

    /**
     * Rebuilds every bar for the current day from EpgDao: the title row, header and footer sizes,
     * channel bar, hour bar, grid modes and corner cell. It then reloads the display counts and
     * refreshes the hour shown.
     */
    private void loadEpgData()
    {
        Context context = getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        EpgDao dao = EpgDao.INSTANCE;
        List<BroadcastingType.CODE> types = dao.getBroadcastList();
        List<ChannelInterface> channels = dao.getChannels(null);
        setChannelCount(channels.size());

        EpgPseudoViewGroup hbar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_hbar);
        EpgPseudoViewGroup vbar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_vbar);
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_grid);
        EpgPseudoViewGroup cross = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_cross);

        // STB check mode uses the plain text title with network and date buttons; otherwise the
        // sticky title holds one broadcast view with the date.
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            initTitle();
        } else {
            EpgPseudoViewGroup title = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_title_stick);
            initTitle(context, types, title);
        }

        // Header and footer sizes go to the grid and the hour bar only, vbar in vertical mode and
        // hbar otherwise. They must be set before initHBar and initVBar, because addHourViews
        // reads them to add the previous-day and next-day slots.
        List<EpgPseudoViewGroup> names = new ArrayList<EpgPseudoViewGroup>();
        names.add(grid);
        if (isVertical())
        {
            names.add(vbar);
        }
        else
        {
            names.add(hbar);
        }
        initTitleName(names);

        initHBar(context, channels, hbar);
        initVBar(context, channels, vbar);
        initGrid(context, channels, grid);
        initCross(context, cross);

        // The display counts are read back from EpgDao after the bars are built, and changeHour
        // then writes the current hour into the corner cell and the grid.
        setDisplayChannelCount(dao.getDisplayChannelCount());
        setDisplayHourCount(dao.getDisplayHourCount());
        changeHour();
    }

    //ホーム表示時代表時間
    private Date getHomeTime()
    {
        // Returns the start time of the hour cell at the hour bar's scroll offset. The cell size
        // is the bar length divided by the displayed hour count; e.g. 1200 pixels and 4 hours give
        // 300, and an offset of 650 picks child 2. The index falls on the hourly children because
        // addHourViews adds them before the footer and header slots. A cell size of 0, or a zero
        // hour count throwing ArithmeticException, falls back to the first EPG time.
        try
        {
            if (isVertical())
            {
                EpgBarView bar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);
                int width = bar.getHeight();
                int hours = getDisplayHourCount();
                int part = width / hours;
                if (0 < part)
                {
                    int offset = bar.getOffsetY();
                    bar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);
                    EpgTimeView view = (EpgTimeView) bar.getChildAt(offset / part);
                    Date time = view.getStartDate();
                    return time;
                }
            }
            else
            {
                EpgBarView bar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);
                int width = bar.getWidth();
                int hours = getDisplayHourCount();
                int part = width / hours;
                if (0 < part)
                {
                    int offset = bar.getOffsetX();
                    bar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);
                    EpgTimeView view = (EpgTimeView) bar.getChildAt(offset / part);
                    Date time = view.getStartDate();
                    return time;
                }
            }
        }
        catch (ArithmeticException e)
        {
        }

        Date time = getEpgFirstTime();
        return time;
    }

    //表示中の代表チャンネル取得
    private ChannelInterface getHomeChannel()
    {
        // Returns the channel of the first visible column on the channel bar, which is hbar in
        // vertical mode and vbar otherwise. A negative offset is wrapped by one virtual size, and
        // an index past the last child falls back to child 0; e.g. an offset of 1100 with
        // 200-pixel columns gives index 5.
        int distplayChannelCount = getDisplayChannelCount();
        EpgBarView bar;
        if (isVertical())
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);
            int order = bar.getWidth() / distplayChannelCount;
            int offsetX = bar.getOffsetX();
            if (offsetX < 0)
            {
                offsetX = bar.getVirtualWidth() + offsetX;
            }
            order = offsetX / order;
            if (bar.getChildCount() <= order)
            {
                order = 0;
            }
            EpgChannelView viewChannel = (EpgChannelView) bar.getChildAt(order);
            ChannelInterface channel = viewChannel.getChannel();
            return channel;
        }
        else
        {
            bar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);
            int order = bar.getHeight() / distplayChannelCount;
            int offsetY = bar.getOffsetY();
            if (offsetY < 0)
            {
                offsetY = bar.getVirtualHeight() + offsetY;
            }
            order = offsetY / order;
            if (bar.getChildCount() <= order)
            {
                order = 0;
            }
            EpgChannelView viewChannel = (EpgChannelView) bar.getChildAt(order);
            ChannelInterface channel = viewChannel.getChannel();
            return channel;
        }
    }

    /**
     * A day that starts today gets no previous-day header, and the last EPG day gets no next-day
     * footer; otherwise each slot is mHeaderFooterHeight pixels. In landscape with the
     * advertisement visible, the footer is 120 pixels larger.
     */
    private void initTitleName(List<EpgPseudoViewGroup> parents)
    {
        Date first = getEpgFirstTime();
        if (isToday(first))
        {
            for (EpgPseudoViewGroup parent : parents)
            {
                parent.setHeaderSize(0);
            }
        }
        else
        {
            for (EpgPseudoViewGroup parent : parents)
            {
                parent.setHeaderSize((int) mHeaderFooterHeight);
            }
        }

        if (isLastDay(first))
        {
            for (EpgPseudoViewGroup parent : parents)
            {
                parent.setFooterSize(0);
            }
        }
        else
        {
            for (EpgPseudoViewGroup parent : parents)
            {
                float footerSize = mHeaderFooterHeight;
                EpgDao dao = EpgDao.INSTANCE;
                if (!dao.ismOrientationPortrait() &&
                        dao.getAdvertisementVisibility() == View.VISIBLE) {
                    footerSize += 120;
                }

                parent.setFooterSize((int) footerSize);
            }
        }
    }

    /**
     * Switching day keeps the same order as the other rebuilds: save the position, call
     * setYesterday, rebuild the bars and relocate.
     */
    @Override
    public void setMainYesterday()
    {
        saveState();
        setYesterday();
        initState();
        relocate(true);
    }

    /**
     * Mirror of setMainYesterday using setTomorrow.
     */
    @Override
    public void setMainTomorrow()
    {
        saveState();
        setTomorrow();
        initState();
        relocate(true);
    }

    /**
     * Shows the sticky title, hides the plain title and fills the sticky title group with a single
     * broadcast view carrying the date.
     */
    private void initTitle(Context context, List<BroadcastingType.CODE> types, EpgPseudoViewGroup grid)
    {
        View stick = findViewById(R.id.cstv_epg_main_header_stick);
        if (stick != null) {
            stick.setVisibility(android.view.View.VISIBLE);
        }
        findViewById(R.id.cstv_epg_main_title_stick).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.cstv_epg_main_title).setVisibility(android.view.View.GONE);

        List<PseudoView> views = new ArrayList<PseudoView>();
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispMetrics.setTo(mDisplayMetrics);

        addBroadcast(context, grid, views);

        grid.setChildren(views);
    }

    /**
     * Title for STB check mode: hides the sticky title, shows the plain title and fills in its
     * network and date buttons.
     */
    private void initTitle() {
        View stick = findViewById(R.id.cstv_epg_main_header_stick);
        if(stick != null){ stick.setVisibility(android.view.View.GONE);}
        findViewById(R.id.cstv_epg_main_title_stick).setVisibility(android.view.View.GONE);
        findViewById(R.id.cstv_epg_main_title).setVisibility(android.view.View.VISIBLE);

        setTitleNetworkType();
        setTitleDate();
    }

    /**
     * hbar gets direction mode 1. In vertical mode it holds the channel columns with rotation mode
     * 1, otherwise the hour cells with rotation mode 0.
     */
    private void initHBar(Context context, List<ChannelInterface> channels, EpgPseudoViewGroup hbar)
    {
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispMetrics.setTo(mDisplayMetrics);

        hbar.setDirectionMode(1);

        List<PseudoView> children = new ArrayList<PseudoView>();
        if (isVertical())
        {
            hbar.setRotationMode(1);
            addChannels(context, hbar, channels, children);
        }
        else
        {
            hbar.setRotationMode(0);
            addTimeViews(context, hbar, children);
        }
        hbar.setChildren(children);
    }

    /**
     * Mirror of initHBar for vbar with direction mode 2: hour cells with rotation mode 0 in
     * vertical mode, channel rows with rotation mode 2 otherwise. Between them, the two bars hold
     * one channel list and one hour list.
     */
    private void initVBar(Context context, List<ChannelInterface> channels, EpgPseudoViewGroup vbar)
    {
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispMetrics.setTo(mDisplayMetrics);

        vbar.setDirectionMode(2);

        List<PseudoView> children = new ArrayList<PseudoView>();
        if (isVertical())
        {
            vbar.setRotationMode(0);
            addTimeViews(context, vbar, children);
        }
        else
        {
            vbar.setRotationMode(2);
            addChannels(context, vbar, channels, children);
        }

        vbar.setChildren(children);
    }

    /**
     * The corner group holds exactly one hour view; changeHour later writes the current hour into
     * child 0.
     */
    private void initCross(Context context, EpgPseudoViewGroup cross)
    {
        List<PseudoView> views = new ArrayList<PseudoView>();
        addCross(context, cross, views);

        cross.setChildren(views);
    }

    //チャンネル
    private void addChannels(Context context, EpgPseudoViewGroup parent, List<ChannelInterface> channels, List<PseudoView> views)
    {
        // Creates one channel view per channel in list order, links the channel to its view
        // through setUiInfo and records its position. The column and row index calculations
        // elsewhere rely on this order.
        int index = 0;
        for (ChannelInterface channel : channels)
        {
            EpgChannelView view = new EpgChannelView(context, mDisplayMetrics);
            channel.setUiInfo(view);
            view.setChannel(channel);
            view.setDisplayIndex(index);
            view.setDisplayChannelCount(context.getResources(), getDisplayChannelCount());
            views.add(view);

            ++index;
        }
    }

    //放送波タイトル
    private void addBroadcast(Context context, EpgPseudoViewGroup parent, List<PseudoView> views)
    {
        // Labels the single broadcast view with the localised word for today when the first EPG
        // time is today, or with DateUtility's date text otherwise.
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispMetrics.setTo(mDisplayMetrics);

        Resources resources = context.getResources();
        Date first = getEpgFirstTime();
        String name;
        if (isToday(first))
        {
            name = resources.getString(R.string.textEpgDateToday);
        }
        else
        {
            name = DateUtility.toDataString(first);
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        EpgBroadcastView view = new EpgBroadcastView(context, mDisplayMetrics);
        view.setDateString(name);

        views.add(view);
    }

    //クロス枠
    private void addCross(Context context, EpgPseudoViewGroup parent, List<PseudoView> views)
    {
        // The corner cell is an hour view with no date until changeHour sets one.
        views.add(new EpgHourView((context)));
    }

    //時間バー
    private void addTimeViews(Context context, EpgPseudoViewGroup parent, List<PseudoView> views)
    {
        // The time bar consists only of hour views.
        addHourViews(context, parent, views);
    }

    /**
     * Adds one hour view per hour from the first to the last EPG time, each spanning current to
     * current + 3600000 ms; a 24-hour span gives 24 views, and a first time at or after the last
     * gives none. It then adds one extra view starting at the last time when the parent has a
     * footer, and one starting at the first time when it has a header. Both extra views are passed
     * false in setDate. Keeping the hourly views first is what getHomeTime's index relies on.
     */
    private void addHourViews(Context context, EpgPseudoViewGroup parent, List<PseudoView> views)
    {
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispMetrics.setTo(mDisplayMetrics);

        Date today = getEpgFirstTime();
        Date lastDate = getEpgLastTime();
        long lastTime = lastDate.getTime();
        long current = today.getTime();
        long next;
        while (current < lastTime)
        {
            EpgHourView hourView = new EpgHourView(context);
            next = current + 3600000L;
            hourView.setDate(new Date(current), new Date(next), true);
            views.add(hourView);
            current = next;
        }

        if (0 < parent.getFooterSize())
        {
            EpgHourView hourView = new EpgHourView(context);
            hourView.setFooterSize(parent.getFooterSize());
            next = lastTime + 3600000L;
            hourView.setDate(new Date(lastTime), new Date(next), false);
            views.add(hourView);
        }

        if (0 < parent.getHeaderSize())
        {
            EpgHourView hourView = new EpgHourView(context);
            hourView.setHeaderSize(parent.getHeaderSize());
            next = today.getTime() + 3600000L;
            hourView.setDate(new Date(today.getTime()), new Date(next), false);
            views.add(hourView);
        }
    }

    /**
     * Only sets the grid's modes here; its programme cells are added later by loadGrid through
     * reloadGrid. Vertical mode uses rotation 1 and slide 2, otherwise rotation 2 and slide 1.
     */
    private void initGrid(Context context, List<ChannelInterface> channels, EpgPseudoViewGroup grid)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        if (isVertical())
        {
            grid.setRotationMode(1);
            grid.setSlideMode(2);
        }
        else
        {
            grid.setRotationMode(2);
            grid.setSlideMode(1);
        }
        grid.setDirectionMode(3);
    }

    /**
     * Fills the grid with programme views for the given channels over the 24 hours before the last
     * EPG time. It then adds an empty programme view for the footer and one for the header when
     * those slots exist. CHANNELALONE fetches programmes channel by channel, other codes fetch
     * them in one batch.
     */
    private void loadGrid(Context context, EpgPseudoViewGroup grid, List<ChannelInterface> channels,
                          RequestChannelType.CODE requestChannelType, boolean scrollFinished)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        List<PseudoView> views = new ArrayList<PseudoView>();

        Date end = getEpgLastTime();
        Calendar c = Calendar.getInstance();
        Date start = new Date(end.getTime() - 86400000L);

        if (RequestChannelType.CODE.CHANNELALONE == requestChannelType) {
            views = getProgramsChannelAlone(context, grid, channels, start, end, scrollFinished);
        } else {
            views = getProgramsChannelMultiple(context, grid, channels, start, end, scrollFinished);
        }
        if (0 < grid.getFooterSize())
        {
            EpgProgramView program = new EpgProgramView(context);
            program.setFooterSize(grid.getFooterSize());
            c.setTime(getEpgFirstTime());
            // The footer view starts one day after the first EPG time when that time's hour of day
            // is greater than 3, otherwise at the first EPG time itself; e.g. 05:00 gives 05:00
            // the next day and 02:00 gives 02:00.
            if (c.get(Calendar.HOUR_OF_DAY) > 3) {
                program.setStartTime(getEpgFirstTime().getTime() + 86400000L);
            } else {
                program.setStartTime(getEpgFirstTime().getTime());
            }
            views.add(program);
        }
        if (0 < grid.getHeaderSize())
        {
            EpgProgramView program = new EpgProgramView(context);
            program.setHeaderSize(grid.getHeaderSize());
            // The header view starts exactly one day before the first EPG time.
            program.setStartTime(getEpgFirstTime().getTime() - 86400000L);
            views.add(program);
        }

        grid.setChildren(views);
    }

    /**
     * Skips programmes that start at or after end, those that both start and end before start, and
     * those whose end is before EpgDao's TOT time. Each kept programme gets its schedules, the
     * scroll flag and the display channel count, and is linked to its view through setUiInfo.
     */
    private List<PseudoView> getProgramsChannelAlone(Context context, EpgPseudoViewGroup grid, List<ChannelInterface> channels,
                                                     Date start, Date end, boolean scrollFinished) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        List<PseudoView> views = new ArrayList<PseudoView>();

        EpgDao dao = EpgDao.INSTANCE;
        Date totTime = dao.getTotTime();
        for (ChannelInterface channel : channels)
        {
            for (ProgramInterface program : dao.getPrograms(channel, start, end))
            {
                if (end.getTime() <= program.getBroadcastingDate().getTime())
                {
                    continue;
                }

                if ((program.getBroadcastingEndDate().getTime() < start.getTime() &&
                     program.getBroadcastingDate().getTime() < start.getTime()) ||
                    program.getBroadcastingEndDate().getTime() < totTime.getTime())
                {
                    continue;
                }

                EpgProgramView view = new EpgProgramView(context);
                view.setProgram(program);
                view.setSchedule(dao.getSchedules(program));
                // The view is marked scrolled when the caller reports that scrolling finished,
                // otherwise it takes the grid's own flag.
                view.setScroll(scrollFinished ? scrollFinished : grid.isScrollFinished());
                view.setDisplayChannelCount(context.getResources(), getDisplayChannelCount());
                program.setUiInfo(view);

                views.add(view);
            }
        }

        return views;
    }

    /**
     * Same filter and view setup as getProgramsChannelAlone, but programmes for all channels come
     * from one EpgDao call and every skip condition is checked in a single test.
     */
    private List<PseudoView> getProgramsChannelMultiple(Context context, EpgPseudoViewGroup grid, List<ChannelInterface> channels,
                                       Date start, Date end, boolean scrollFinished) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        List<PseudoView> views = new ArrayList<PseudoView>();

        EpgDao dao = EpgDao.INSTANCE;
        Date totTime = dao.getTotTime();
        for (ProgramsInterface programs : dao.getPrograms(channels, start, end))
        {
            for (ProgramInterface program : programs)
            {
                if ((end.getTime() <= program.getBroadcastingDate().getTime()) ||
                        ((program.getBroadcastingEndDate().getTime() < start.getTime() &&
                            program.getBroadcastingDate().getTime() < start.getTime()) ||
                        program.getBroadcastingEndDate().getTime() < totTime.getTime()))
                {
                    continue;
                }

                EpgProgramView view = new EpgProgramView(context);
                view.setProgram(program);
                view.setSchedule(dao.getSchedules(program));
                view.setScroll(scrollFinished ? scrollFinished : grid.isScrollFinished());
                view.setDisplayChannelCount(context.getResources(), getDisplayChannelCount());
                program.setUiInfo(view);

                views.add(view);
            }
        }

        return views;
    }

    /**
     * Works out which channels the scroll offset shows and loads the grid for them. The offset
     * along the channel axis is made non-negative modulo the grid's virtual size, then scaled to a
     * child index. The left and right edge channels and the left offset are stored in EpgDao. The
     * grid is then loaded with one channel before the first visible one and
     * getDisplayChannelCount() + 1 channels from it onwards.
     */
    @Override
    public void reloadGrid(Context context, EpgPseudoViewGroup grid, int dx, int dy, RequestChannelType.CODE requestChannelType, boolean scrollFinished)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.setTo(mDisplayMetrics);

        EpgPseudoViewGroup bar;
        int orderCurrent;
        int channelChildCount;
        int offset;
        int overflow;
        if (isVertical())
        {
            bar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_hbar);
            offset = grid.getVirtualWidth();
            int mod = dx;
            // Adding the virtual size until the value reaches it, then taking the remainder, maps
            // the offset into 0 to size - 1; e.g. size 8000 and dx -500 go to 7500, then 15500,
            // then 7500.
            while (mod < offset)
            {
                mod += offset;
            }
            mod %= offset;

            channelChildCount = bar.getChildCount();
            // Scales the offset to a child index: 7500 × 40 channels = 300000, which divided by
            // 8000 gives index 37 with remainder 4000. A non-zero remainder means column 37 is
            // only partly visible.
            orderCurrent = mod * channelChildCount;
            overflow = orderCurrent % offset;
            orderCurrent /= offset;
            offset = dx % offset;
        }
        else
        {
            bar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_vbar);
            offset = grid.getVirtualHeight();
            int mod = dy;
            while (mod < offset)
            {
                mod += offset;
            }
            mod %= offset;

            channelChildCount = bar.getChildCount();
            orderCurrent = mod * channelChildCount;
            overflow = orderCurrent % offset;
            orderCurrent /= offset;
            offset = dx % offset;
        }

        EpgDao dao = EpgDao.INSTANCE;

        EpgChannelView viewLeft = (EpgChannelView) bar.getChildAt(orderCurrent);
        int orderRight = orderCurrent + getDisplayChannelCount();
        orderRight %= channelChildCount;
        // With a partly visible first column the right edge is one column further; e.g. 37 + 5
        // wraps to 2 in a 40-channel bar and then moves to 3.
        if (overflow != 0)
        {
            ++orderRight;
            orderRight %= channelChildCount;
        }

        EpgChannelView viewRigt = (EpgChannelView) bar.getChildAt(orderRight);
        dao.setEpgLeftChannel(viewLeft.getChannel());
        dao.setEpgRightChannel(viewRigt.getChannel());
        dao.setEpgLeftChannelOffset(offset);

        //StbCheck時 放送波表示タイトル変更
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            setTitleNetworkType();
        }

        // One extra channel covers the partly visible column at the right edge.
        int channelCount = getDisplayChannelCount() + 1;

        if (dao.isSubChannelOn())
        {
            ChannelInterface channel = ((EpgChannelView) bar.getChildAt(orderCurrent)).getChannel();
            int mainChannelCount = channel.getMainChannelCount();
            if (0 < mainChannelCount && mainChannelCount < 3)
            {
                // Example: a main channel count of 2 with 5 columns shown moves the start back 2
                // and raises the count from 6 to 12.
                orderCurrent -= mainChannelCount;
                channelCount += channelCount;
            }
        }

        List<ChannelInterface> channels = new ArrayList<ChannelInterface>(channelCount);

        // The channel before the first visible one is loaded too, wrapping to the last child when
        // the first visible column is child 0.
        int order = orderCurrent - 1;
        if (order < 0)
        {
            order = channelChildCount - 1;
        }

        ChannelInterface channel = ((EpgChannelView) bar.getChildAt(order)).getChannel();
        channels.add(channel);

        // Wraps past the end of the bar, so 6 channels from 37 in a 40-channel bar are 37, 38, 39,
        // 0, 1 and 2.
        for (int i = 0; i < channelCount; ++i)
        {
            channel = ((EpgChannelView) bar.getChildAt(orderCurrent)).getChannel();
            channels.add(channel);
            orderCurrent = (orderCurrent + 1) % channelChildCount;
        }

        loadGrid(context, grid, channels, requestChannelType, scrollFinished);
    }

    /**
     * Scrolls the grid to the saved channel and hour after a rebuild. The channel is the EPG
     * channel saved for the EPG network, and its index falls back to 0 when it is not on the bar.
     * The saved EPG time is rounded down to a whole hour and measured from the first EPG time, and
     * the result goes to dispatchScroll with mode 3.
     */
    private void setScrollPosition()
    {
        EpgDao dao = EpgDao.INSTANCE;

        BroadcastingType.CODE type = dao.getEpgNetwork();
        EnumSet<BroadcastingType.CODE> set = EnumSet.of(type);
        type = set.iterator().next();

        EpgPseudoViewGroup hbar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_hbar);
        EpgPseudoViewGroup vbar = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_vbar);
        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_grid);
        EpgPseudoViewGroup bar;
        if (isVertical())
        {
            bar = hbar;
        }
        else
        {
            bar = vbar;
        }

        ChannelInterface channel = dao.getEpgChannel(type, false);

        int channelIndex = Math.max(getChennelIndex(bar, channel), 0);
        long hourEpgTime = getEpgTime().getTime();
        // Truncates to a whole hour of the epoch millisecond count; e.g. 10:25:40 becomes 10:00:00
        // in a time zone whose offset is a whole number of hours.
        hourEpgTime = hourEpgTime - (hourEpgTime % (3600 * 1000));

        long lastDateStartTime = getEpgFirstTime().getTime();
        long current = hourEpgTime - lastDateStartTime;
        // The visible span sets the scale: with 4 hours in 1200 pixels, a time 3 hours after the
        // first gives 3 × 1200 / 4 = 900 pixels.
        long all = 3600000L * getDisplayHourCount();

        changeHour();

        int width = grid.getWidth();
        int height = grid.getHeight();

        if (isVertical())
        {
            int headerSize = vbar.getHeaderSize();
            int px;
            int py;

            int channelCount = getDisplayChannelCount();
            // Example: channel index 7 with 200-pixel columns gives px 1400.
            px = channelIndex * (width / channelCount);

            // The vertical hour axis starts below the previous-day header, so its size is added;
            // with the example above and a 76-pixel header, py is 976.
            py = (int) (current * height / all) + headerSize;
            dispatchScroll(3, px, py, width, height);

        }
        else
        {
            int headerSize = hbar.getHeaderSize();
            int px;
            int py;

            px = (int) (current * width / all);

            int channelCount = getDisplayChannelCount();
            py = channelIndex * (height / channelCount) + headerSize;

            dispatchScroll(3, px, py, width, height);
        }
    }

    /**
     * Linear search of the bar's children by network and service id, returning -1 when no child
     * matches. Every child is cast to EpgChannelView.
     */
    private int getChennelIndex(EpgPseudoViewGroup parent, ChannelInterface search)
    {
        int index = 0;
        for (PseudoView view : parent.getChildren())
        {
            EpgChannelView channelView = (EpgChannelView) view;
            ChannelInterface channel = channelView.getChannel();
            if (matches(search, channel))
            {
                return index;
            }
            ++index;
        }
        return -1;
    }

    /**
     * Two channels match when both network id and service id are equal; no other field is
     * compared.
     */
    private boolean matches(ChannelInterface channel, ChannelInterface search)
    {
        return channel.getNetworkId() == search.getNetworkId() &&
                channel.getServiceId() == search.getServiceId();
    }

    /**
     * Each gesture changes the column count and hour count by at most one step, with the sign
     * opposite to the movement. Vertical mode maps dx to channels and dy to hours, horizontal mode
     * swaps them. Only an actual change is saved to EpgDao and followed by the base zoom and a
     * rebuild; saveState runs first so setScrollPosition returns to the same channel and hour.
     */
    @Override
    public void dispatchZoom(int dx, int dy)
    {
        saveState();
        boolean changed = false;
        if (isVertical())
        {
            changed |= addDisplayChannelCount((int) Math.signum(-dx));
            changed |= addDisplayHourCount((int) Math.signum(-dy));
        }
        else
        {
            changed |= addDisplayHourCount((int) Math.signum(-dx));
            changed |= addDisplayChannelCount((int) Math.signum(-dy));
        }

        if (changed)
        {
            EpgDao dao = EpgDao.INSTANCE;
            dao.setDisplayChannelCount(getDisplayChannelCount());
            dao.setDisplayHourCount(getDisplayHourCount());

            super.dispatchZoom(dx, dy);
            initState();
        }
    }

    /**
     * Snaps a fling on the hour axis to an hour boundary. It finds the hour cell containing scroll
     * + dp and moves one hour against the fling direction. That time, measured from the first EPG
     * time, is converted into pixels over the visible span, and the method returns dp corrected by
     * that point and the header size. With no hour cell at the position it returns 0.
     */
    @Override
    public int adjustHourFling(int scroll, int dp)
    {
        int position = scroll + dp;
        EpgBarView viewBar;
        int length;
        EpgHourView viewHour = null;
        if (isVertical())
        {
            viewBar = (EpgBarView) findViewById(R.id.cstv_epg_main_vbar);
            length = viewBar.getHeight();

            List<PseudoView> views = viewBar.getChildren();
            for (PseudoView view : views)
            {
                EpgTimeView viewTime = (EpgTimeView) view;
                if (viewTime instanceof EpgHourView)
                {
                    EpgHourView viewHourTmp = (EpgHourView) viewTime;
                    PseudoViewGroup.LayoutParams params = viewHourTmp.getLayoutParams();
                    int y = params.getY();
                    int height = params.getHeight();
                    if (y <= position && position < (y + height))
                    {
                        viewHour = viewHourTmp;
                        break;
                    }
                }
            }
        }
        else
        {
            viewBar = (EpgBarView) findViewById(R.id.cstv_epg_main_hbar);
            length = viewBar.getWidth();

            List<PseudoView> views = viewBar.getChildren();
            for (PseudoView view : views)
            {
                EpgTimeView viewTime = (EpgTimeView) view;
                if (viewTime instanceof EpgHourView)
                {
                    EpgHourView viewHourTmp = (EpgHourView) viewTime;
                    PseudoViewGroup.LayoutParams params = viewHourTmp.getLayoutParams();
                    int x = params.getX();
                    int width = params.getWidth();
                    if (x <= position && position < (x + width))
                    {
                        viewHour = viewHourTmp;
                        break;
                    }
                }
            }
        }

        int ret = 0;
        if (viewHour != null)
        {
            Date first = getEpgFirstTime();
            long less = first.getTime();
            // Example: dp 400 has signum -1 after negation, so adjust is -3600000, and an hour
            // cell starting one hour after the first time gives target 0.
            long adjust = 3600000L * (int) Math.signum(-dp);
            long time = 3600000L * getDisplayHourCount();
            long target = viewHour.getStartDate().getTime() + adjust - less;
            // With target 0 and scroll 0, targetPoint is 0, so the result is 400 minus the bar's
            // header size.
            int targetPoint = (int) (target * length / time) - scroll;
            ret = dp - targetPoint - viewBar.getHeaderSize();
            viewHour.getStartDate();
        }

        return ret;
    }

    //表示中の時（クロス枠）更新
    @Override
    public int changeHour()
    {
        // Writes the hour at the current scroll position into the corner cell, as both start and
        // end, and into every grid child through setHourTime. Every grid child is cast to
        // EpgProgramView, and the method returns 0 in all cases.
        Date epgTime = getHomeTime();

        EpgPseudoViewGroup cross = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_cross);
        EpgHourView view = (EpgHourView) cross.getChildAt(0);
        view.setDate(epgTime, epgTime, false);

        EpgPseudoViewGroup grid = (EpgPseudoViewGroup) findViewById(R.id.cstv_epg_main_grid);
        long epgTimeLong = epgTime.getTime();
        for (int i = 0; i < grid.getChildCount(); ++i)
        {
            EpgProgramView viewProgram = (EpgProgramView) grid.getChildAt(i);
            viewProgram.setHourTime(epgTimeLong);
        }
        return 0;
    }

    private int getHourOfDay(Date time)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    //放送波表示タイトル変更
    private void setTitleNetworkType() {
        // Shows the network name of the EPG left channel as a button that opens the network menu.
        // Padding is read before setBackgroundResource and restored after it, because setting a
        // background drawable can replace the view's padding with the drawable's. With no left
        // channel only the colour, background and padding are set, and any earlier text and
        // listener stay.
        EpgDao dao = EpgDao.INSTANCE;

        TextView title = (TextView) findViewById(R.id.epg_title_network);
        title.setTextColor(dao.getDefaultTextColor());
        int paddingTop = title.getPaddingTop();
        int paddingBottom = title.getPaddingBottom();
        int paddingStart = title.getPaddingStart();
        int paddingEnd = title.getPaddingRight();
        title.setBackgroundResource(R.drawable.bg_btn_frame_selector);
        title.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        ChannelInterface channel = dao.getEpgLeftChannel();
        if (channel != null)
        {
            title.setText(BroadcastingType.getNetworkName(getContext(), channel.getBroadcastingType()));
            title.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    callContent(ScreenIdType.CODE.EPG_NETWORK_MENU, null);
                }
            });
        }
    }

    //EPG日付選択 変更
    private void setTitleDate() {
        // Date button: shows the localised word for today or DateUtility's date text for the first
        // EPG time, restyled the same way as the network button, and opens the date menu when
        // clicked.
        EpgDao dao = EpgDao.INSTANCE;

        TextView title = (TextView) findViewById(R.id.epg_title_sub);
        title.setTextColor(dao.getDefaultTextColor());
        int paddingTop = title.getPaddingTop();
        int paddingBottom = title.getPaddingBottom();
        int paddingStart = title.getPaddingStart();
        int paddingEnd = title.getPaddingRight();
        title.setBackgroundResource(R.drawable.bg_btn_frame_selector);
        title.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        String name;
        Resources resources = getContext().getResources();
        Date first = getEpgFirstTime();
        if (isToday(first))
        {
            name = resources.getString(R.string.textEpgDateToday);
        }
        else
        {
            name = DateUtility.toDataString(first);
        }
        title.setText(name);

        title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callContent(ScreenIdType.CODE.EPG_DATE_MENU, null);
            }
        });
    }

    /**
     * Clearing the flag lets the next adMarge call request advertisement data again.
     */
    public void setAdvertisement(boolean mAdvertisement) {
        this.mAdvertisement = mAdvertisement;
    }
}
