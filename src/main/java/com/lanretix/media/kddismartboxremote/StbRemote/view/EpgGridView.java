/*
 * Lays out EPG program cells as pseudo-views, with channels along one axis and time along the
 * other; isVertical decides which axis is which. relocate picks mScale, a snapping step in
 * milliseconds sized to screen density. When the channel axis scrolls, and again at touch-up or
 * scroll end, reloadGrid refreshes the children. adjustProgramTime then snaps each channel's start
 * and end times to mScale steps and resolves overlaps, and relocatePrograms turns those times and
 * the channel display indexes into pixel rectangles. Since adjustProgramTime divides by mScale,
 * relocate must have run before it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RequestChannelType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.JacksonIterator;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class EpgGridView extends EpgPseudoViewGroup {

    /**
     * Sorts by channel through ORDER_BY_CH, then by broadcasting date in ascending order. A view
     * with no program sorts before one that has a program. Every element is cast to
     * EpgProgramView, so only such children can be sorted with it.
     */
    public static final Comparator<PseudoView> ORDER_BY_CH_TIME = new Comparator<PseudoView>() {

        @Override
        public int compare(PseudoView lhs, PseudoView rhs) {
            if (lhs == rhs)
                return 0;
            int cmp_ch = ORDER_BY_CH.compare(lhs, rhs);
            if (cmp_ch != 0)
                return cmp_ch;

            EpgProgramView lhsView = (EpgProgramView) lhs;
            EpgProgramView rhsView = (EpgProgramView) rhs;

            ProgramInterface lhsProgr = lhsView.getProgram();
            ProgramInterface rhsProgr = rhsView.getProgram();
            if (lhsProgr == null && rhsProgr == null)
                return 0;
            if (lhsProgr != null && rhsProgr != null) {
                long lhsTime = lhsProgr.getBroadcastingDate().getTime();
                long rhsTime = rhsProgr.getBroadcastingDate().getTime();
                if (lhsTime < rhsTime)
                    return -1;
                if (lhsTime > rhsTime)
                    return 1;
                return 0;
            }
            if (lhsProgr != null)
                return 1;
            return -1;
        }
    };

    /**
     * Compares network id first, then service id, each by subtraction. A null program or null
     * channel sorts first. A result of 0 means both views belong to the same channel, and
     * adjustProgramTime relies on that to find channel boundaries.
     */
    public static final Comparator<PseudoView> ORDER_BY_CH = new Comparator<PseudoView>() {
        @Override
        public int compare(PseudoView lhs, PseudoView rhs) {
            if (lhs == rhs)
                return 0;
            EpgProgramView lhsView = (EpgProgramView) lhs;
            EpgProgramView rhsView = (EpgProgramView) rhs;

            ProgramInterface lhsProgr = lhsView.getProgram();
            ProgramInterface rhsProgr = rhsView.getProgram();
            if (lhsProgr == null && rhsProgr == null)
                return 0;
            if (lhsProgr != null && rhsProgr != null) {

                ChannelInterface lhsChan = lhsProgr.getChannel();
                ChannelInterface rhsChan = rhsProgr.getChannel();
                if (lhsChan == null && rhsChan == null)
                    return 0;
                if (lhsChan != null && rhsChan != null) {
                    if(lhsChan.getNetworkId()!= rhsChan.getNetworkId())
                        return (lhsChan.getNetworkId() - rhsChan.getNetworkId());
                    if (lhsChan.getServiceId() == rhsChan.getServiceId())
                        return 0;
                    return (lhsChan.getServiceId() - rhsChan.getServiceId());
                }
                if (lhsChan != null)
                    return 1;
                return -1;
            }
            if (lhsProgr != null)
                return 1;
            return -1;
        }
    };

    private DisplayMetrics mMetrics;
    /**
     * Snap step in milliseconds, set by getScale on each relocate.
     */
    private long mScale;
    /**
     * Set by setHorizontalScroll during a single-axis channel drag in vertical mode, and cleared
     * in notifyTouchUp.
     */
    private boolean mHorizontalScroll = false;
    private int mScrollDir;
    /**
     * The last offsets reported for each axis. Each one is updated only when its bit is set in the
     * scroll direction.
     */
    private int mScrollXvalue;
    private int mScrollYvalue;

    public EpgGridView(Context context) {
        super(context);
        init(context);
    }

    public EpgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EpgGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
        setBackgroundColor(context.getResources().getColor(R.color.epgHourColor19));
    }

    @Override
    public void relocate(int width, int height) {
        mScale = getScale(width, height);
        super.relocate(width, height);

    }

    /**
     * singleWidth is pixels per displayed hour, and dpi*6/25.4 is pixels in 6 mm. For example, at
     * 320 dpi, 6 mm is about 75.6 px; an hour that is 480 px wide gives factor 6, so the step is
     * 600000 ms (10 minutes). Wider hours give finer steps: 12 or more gives 5 minutes, and fewer
     * than 2 gives 60 minutes.
     */
    private long getScale(int width, int height) {
        double singleWidth;
        float dpi;
        if (isVertical()) {
            singleWidth = height / getDisplayHourCount();
            dpi = mMetrics.ydpi;
        }else {
            singleWidth = width / getDisplayHourCount();
            dpi = mMetrics.xdpi;
        }
        // number of 6 mm steps that fit into one hour
        int factor = (int) (singleWidth / (dpi * 6.0F / 25.4));
        if (factor >= 12) {
            return 300000L;
        }
        if (factor >= 6) {
            return 600000L;
        }
        if (factor >= 4) {
            return 900000L;
        }
        if (factor >= 3) {
            return 1200000L;
        }
        if (factor >= 2) {
            return 1800000L;
        }
        return 3600000L;

    }

    private void adjustProgramTime() {

        // The snapped index grid starts at the first EPG time after it passes through
        // DateUtility.truncateMinutes.
        long firstcorrectTime = DateUtility.truncateMinutes(getEpgFirstTime()).getTime();
        long lastcorrectTime = getEpgLastTime().getTime();

        List<PseudoView> children = getChildren();
        // Sorting puts each channel's programs next to each other in time order, which the inner
        // loop needs. Both loops treat a null from next() as the end of the list.
        Collections.sort(children, ORDER_BY_CH_TIME);
        Iterator<PseudoView> itr = new JacksonIterator<>(children);

        EpgProgramView head = (EpgProgramView) itr.next();

        while (head != null) {

            // Header and footer cells are not timed programs and are skipped.
            if (head.getFooterSize() > 0 || head.getHeaderSize() > 0) {
                head = (EpgProgramView) itr.next();
                continue;
            }

            // walk all programs of the head's channel
            EpgProgramView last = null;
            EpgProgramView before = null;
            int startIndex = 0;
            int lastendIndex = 0;
            EpgProgramView v = head;

            // Consumes one channel's run. When the loop ends, v is the first view of the next
            // channel, and that view becomes the new head.
            while (v != null && ORDER_BY_CH.compare(head, v) == 0) {

                v.setDisplayTime(firstcorrectTime, lastcorrectTime);

                long startTime = v.getStartTime();
                long endTime = v.getEndTime();

                int laststartIndex = startIndex;
                // The start is floored to a step and the end below is rounded up. With a 10-minute
                // step, a program from minute 12 to minute 47 becomes indexes 1 to 5, which is
                // minutes 10 to 50.
                startIndex = (int) ((startTime - firstcorrectTime) / mScale);
                // This holds only for the first program of a channel, or after a program snapped
                // to 0..0; such a program is pinned to the start of the grid.
                if (laststartIndex == 0 && lastendIndex == 0)
                    startIndex = 0;

                int endIndex = (int) (((endTime - firstcorrectTime) + mScale - 1) / mScale);

                // The current program starts before the previous program's snapped end.
                if (startIndex < lastendIndex) {

                    // The previous program lies inside the current span. It is collapsed to zero
                    // length at the current start, and any program before it records it as its
                    // overflow program.
                    if (laststartIndex >= startIndex && lastendIndex <= endIndex) {
                        // Fully Overlap with Front
                        if (before != null && last != null) {
                            before.setOverflowProgram(last.getProgram());
                            last.setStartTime(firstcorrectTime + startIndex * mScale);
                            last.setEndTime(firstcorrectTime + startIndex * mScale);
                        } else if (before == null && last != null) {
                            last.setStartTime(firstcorrectTime + startIndex * mScale);
                            last.setEndTime(firstcorrectTime + startIndex * mScale);
                        }
                    } else if ((lastendIndex - laststartIndex) > 1) {
                        // Partial Overlap
                        lastendIndex--;
                        last.setEndTime(firstcorrectTime + lastendIndex * mScale);
                    } else if ((endIndex - startIndex) <= 1) {
                        // Overwrite
                        v.setOverflow(true);
                        if (last != null)
                            last.setOverflowProgram(v.getProgram());
                    }

                }
                // The current view always takes its snapped times, even after overlap handling.
                v.setStartTime(firstcorrectTime + (startIndex) * mScale);
                v.setEndTime(firstcorrectTime + (endIndex) * mScale);

                // The window slides forward: before takes last, and last takes v.
                EpgProgramView next = (EpgProgramView) itr.next();
                before = last;
                last = v;
                v = next;
                lastendIndex = endIndex;
            }
            head = v;

        }
    }

    /**
     * cellStartLen is the length of the time axis and cellLen the length of the channel axis. A
     * program's time offset is scaled from timeW (the displayed hours in ms) onto cellStartLen.
     * For example, with 3 hours over 900 px, a program starting 1 hour after the origin gets y =
     * 300 plus the header size.
     */
    private void relocatePrograms(int width, int height) {
        long startTime = getEpgFirstTime().getTime();
        int cellStartLen;
        int cellLen;
        if(isVertical()) {
            cellStartLen = height;
            cellLen = width;
        }
        else{
            cellStartLen = width;
            cellLen = height;
        }
        int chW = cellLen / getDisplayChannelCount();
        long timeW = getDisplayHourCount() * 3600000L;
        EpgDao dao = EpgDao.INSTANCE;
        ChannelInterface chLeft = dao.getEpgLeftChannel();
        ChannelInterface chRight = dao.getEpgRightChannel();
        boolean bSubch = dao.isSubChannelOn();
        List<PseudoView> children = getChildren();
        for (PseudoView child : children) {
            EpgProgramView surface = (EpgProgramView) child;
            if (surface.getHeaderSize() > 0) {
                // Headers and footers span the whole channel axis, starting at the left-channel
                // offset.
                surface.getLayoutParams().setLocation(dao.getEpgLeftChannelOffset(), 0, cellLen, surface.getHeaderSize());
            } else if (surface.getFooterSize() > 0) {
                surface.getLayoutParams().setLocation(dao.getEpgLeftChannelOffset(), getVirtualHeight() - surface.getFooterSize(), cellLen, surface.getFooterSize());
            } else {

                ProgramInterface programInfo = surface.getProgram();
                ChannelInterface ch = programInfo.getChannel();
                EpgChannelView ui_ch = null;
                try {
                    ui_ch = (EpgChannelView) ch.getUiInfo();
                } catch (ClassCastException e) {
                    // This returns from the whole method, so the remaining children are not
                    // repositioned.
                    return;
                }

                int wight_expand = programInfo.getWightCount();
                int wight_startIndex = 0;
                int wight_endIndex = 0;

                // The span of channel columns is clipped to the range between the left and right
                // channels' display indexes. For example, a channel at index 4 spanning 3 columns,
                // with the left channel at 5 and the right at 10, gives start offset 1 and end 3.
                // It is then drawn from column 5 to column 7, which is two columns wide.
                if (wight_expand > 0) {

                    int startIndex = 0;
                    int endIndex = 0;

                    EpgChannelView v_LeftMode = (EpgChannelView) chLeft.getUiInfo();
                    EpgChannelView v_RightMode = (EpgChannelView) chRight.getUiInfo();
                    startIndex = v_LeftMode.getDisplayIndex();
                    endIndex = v_RightMode.getDisplayIndex();

                    wight_startIndex = startIndex - ui_ch.getDisplayIndex();
                    if (wight_startIndex > wight_expand || wight_startIndex <= 0)
                        wight_startIndex = 0;

                    wight_endIndex = endIndex - ui_ch.getDisplayIndex();
                    if (wight_endIndex > wight_expand || wight_endIndex <= 0)
                        wight_endIndex = wight_expand;
                    wight_expand = wight_endIndex;

                }

                // With sub-channels off, every program covers exactly its own column.
                if (bSubch == false) {
                    wight_expand = 1;
                    wight_startIndex = 0;
                }

                int startIndex = ui_ch.getDisplayIndex();
                int x = (startIndex + wight_startIndex) * chW;
                int xEnd = (startIndex + 1 + (wight_expand - 1)) * chW;

                int y = (int) ((surface.getStartTime() - startTime) * cellStartLen / timeW) + getHeaderSize();
                int yEnd = (int) ((surface.getEndTime() - startTime) * cellStartLen / timeW) + getHeaderSize();

                PseudoViewGroup.LayoutParams layoutParams = surface.getLayoutParams();

                // Horizontal mode swaps the axes, so time runs along x.
                if(isVertical()) {
                    layoutParams.setLocation(x, y, xEnd - x, yEnd - y);
                } else {
                    layoutParams.setLocation(y, x, yEnd - y, xEnd - x);
                }
                // A program whose wight count is 0 while sub-channels are on ends up with a zero
                // rectangle.
                if (wight_expand == 0)
                    layoutParams.setLocation(0,0,0,0);

            }
        }
    }

    /**
     * Fling distance on the channel axis is trimmed so it stops on a column boundary. For example,
     * with 100 px columns, x 250 and velocityX 130, the remainder is 380 % 100 = 80, leaving 50
     * and an end at 300. The time axis is adjusted by adjustHourFling.
     */
    @Override
    protected void doFling(int x, int y, int velocityX, int velocityY, int overH) {

        int width = getWidth();
        int height = getHeight();

        int fixOverX;
        int fixOverY;

        if (isVertical()) {
            fixOverX = velocityX - (x + velocityX) % (width / getDisplayChannelCount());
            fixOverY = adjustHourFling(y, velocityY);
        } else {
            fixOverX = velocityX - adjustHourFling(x, velocityX);
            fixOverY = (y + velocityY) % (height / getDisplayChannelCount());
        }
        int fixVelocityY = velocityY - fixOverY;
        // If the correction flipped the direction, a small velocity of 20 in the original
        // direction is used instead.
        if (velocityY > 0 && fixVelocityY < 0)
            fixVelocityY = 20;
        else if (velocityY < 0 && fixVelocityY > 0)
            fixVelocityY = -20;

        super.doFling(x, y, fixOverX, fixVelocityY, overH);
    }

    @Override
    public void doEndScroll() {
        super.doEndScroll();

    }

    @Override
    public void notifyScroll(int dir, int xvalue, int yvalue) {
        mScrollDir = dir;
        // Bit 0x1 marks x movement and bit 0x2 marks y movement. An axis that did not move keeps
        // its last stored value.
        if ((dir & 0x1) == 0x1) {
            mScrollXvalue = xvalue;
        }
        if ((dir & 0x2) == 0x2) {
            mScrollYvalue = yvalue;
        }

        if (isChannelScrolling(dir)) {
            // 3: scrolling in both directions
            if (3 == dir) {
                // When both axes move, CHANNELMULTIPLE is requested; otherwise CHANNELALONE is
                // requested. Neither request forces a reload. The times are re-snapped and cells
                // re-placed afterward.
                reloadGrid(getContext(), this,  mScrollXvalue, mScrollYvalue, RequestChannelType.CODE.CHANNELMULTIPLE, false);
            }else{
                reloadGrid(getContext(), this,  mScrollXvalue, mScrollYvalue, RequestChannelType.CODE.CHANNELALONE, false);
            }
            adjustProgramTime();
            relocatePrograms(getWidth(), getHeight());
        }
        setHorizontalScroll(dir);
        super.notifyScroll(dir,mScrollXvalue,mScrollYvalue);

    }

    /**
     * The channel axis is x in vertical mode and y otherwise.
     */
    private boolean isChannelScrolling(int dir) {
        if(isVertical())
            return (dir & 0x1) != 0;
        else
            return (dir & 0x2) != 0;
    }

    private void setHorizontalScroll(int dir) {
        if(isVertical() && 3 != dir) {
            if(isChannelScrolling(dir))
                mHorizontalScroll = true;
        }

    }

    @Override
    public void notifyTouchUp() {
        // After a drag that scrolled channels, as opposed to a single tap, a forced multi-channel
        // reload runs. Both flags are then reset for the next gesture.
        if (!getSingleTap() && mHorizontalScroll) {
            requestChannelNetwork(true);
        }
        setSingleTap(false);
        mHorizontalScroll = false;
        super.notifyTouchUp();
    }

    @Override
    public void notifyEndScroll() {
        // The finished flag is cleared first, so each completed scroll triggers at most one
        // reload.
        if (getScrollFinished()) {
            setScrollFinished(false);
            if (isChannelScrolling(mScrollDir)) {
                requestChannelNetwork(true);
            }
        }
        super.notifyEndScroll();
    }

    /**
     * Performs the same sequence as notifyScroll, except that it forces the multi-channel request.
     */
    private void requestChannelNetwork(boolean forceLoadData) {
        reloadGrid(getContext(), this,  mScrollXvalue, mScrollYvalue, RequestChannelType.CODE.CHANNELMULTIPLE, forceLoadData);
        adjustProgramTime();
        relocatePrograms(getWidth(), getHeight());
    }
}
