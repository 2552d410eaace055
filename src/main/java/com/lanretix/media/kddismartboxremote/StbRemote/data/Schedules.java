/*
 * Holds a list of set-top-box schedule entries and lets callers re-sort it in place, filter it by
 * date range, find the schedules linked to a program for extension, and look up parent and child
 * schedules. sort() records the chosen order in a field that getSortOrder() reads back. It
 * delegates to comparator helpers that take broadcasting type, three-digit number and branch
 * number from each schedule's channel and pass them to SortUtility. selectDate,
 * searchMatchingScheduleListExtendSharing and searchChildScheduleList each build and return a new
 * Schedules whose sort order starts unset, and leave the receiver unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SortUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Schedulesクラス
 * <p>
 *  スケジュールリスト状態を保持するクラス。
 * </p>
 */
public class Schedules extends ArrayList<ScheduleInterface> implements SchedulesInterface {
    private static final long serialVersionUID = 6519318328150724496L;

    /** ソート状態 */
    private SortOrderType.CODE mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;

    /** 1分（ミリ秒） */
    private static final int MINUTES = 60000;

    /**
     * スケジュール状態を並び替える。
     * @param SortOrder ソート状態
     * @return true：ソート状態変更あり<br>false：ソート状態変更なし
     */
    @Override
    public boolean sort(SortOrderType.CODE SortOrder) {
        // Each recognised code is stored in mSortOrder before sorting. Any other code, including
        // UNSETUP_ORDER, returns false and leaves both the list and mSortOrder untouched.
        switch (SortOrder) {
            case BROADCASTER_ORDER:
                mSortOrder = SortOrder;
                sortBroadcasterOrder();
                break;
            case DATE_ORDER:
                mSortOrder = SortOrder;
                // Collections.sort is stable, so schedules that the following date comparator
                // ranks equal keep the broadcaster order produced by this first pass.
                sortBroadcasterOrder();
                sortDateOrder(false);
                break;
            case DATE_ASC_ORDER:
                mSortOrder = SortOrder;
                sortBroadcasterOrder();
                // Same two passes as DATE_ORDER, but the date pass keeps SortUtility's direction
                // instead of inverting it.
                sortDateOrder(true);
                break;
            case START_DATE_ORDER:
                mSortOrder = SortOrder;
                sortStartDateOrder();
                break;
            case NAME_ASC_ORDER:
                mSortOrder = SortOrderType.CODE.NAME_ASC_ORDER;
                // String.compareTo orders the names by UTF-16 code unit, not by any locale
                // collation.
                Collections.sort(this, (si1, si2) -> si1.getName().compareTo(si2.getName()));
                break;
            case NAME_ORDER:
                mSortOrder = SortOrderType.CODE.NAME_ORDER;
                // Negating the comparison gives descending name order.
                Collections.sort(this, (si1, si2) -> si1.getName().compareTo(si2.getName())*-1);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 放送局順ソート用
     */
    private void sortBroadcasterOrder() {
        // A schedule without a channel is compared as CABLE with Integer.MAX_VALUE for both
        // numbers, so it goes wherever SortUtility places that combination.
        Collections.sort(this, (si1, si2) -> {
            BroadcastingType.CODE CodeCTBT1 = BroadcastingType.CODE.CABLE;
            BroadcastingType.CODE CodeCTBT2 = BroadcastingType.CODE.CABLE;
            int chlistId1 = Integer.MAX_VALUE;
            int serviceId1 = Integer.MAX_VALUE;
            int chNum1 = Integer.MAX_VALUE;
            int chNum2 = Integer.MAX_VALUE;
            if (si1.getChannel() != null) {
                CodeCTBT1 = si1.getChannel().getBroadcastingType();
                chlistId1 = Integer.valueOf(si1.getChannel().getThreeDigitNumber());
                serviceId1 = si1.getChannel().getBranchRawNumber();
            }
            if (si2.getChannel() != null) {
                CodeCTBT2 = si2.getChannel().getBroadcastingType();
                chNum1 = Integer.valueOf(si2.getChannel().getThreeDigitNumber());
                chNum2 = si2.getChannel().getBranchRawNumber();
            }
            // Arguments go in this order: first type, second type, first three-digit number,
            // second three-digit number, first branch number, second branch number. The locals
            // chNum1 and chNum2 hold the second schedule's values.
            return SortUtility.sortBroadcasterThreeDisit(CodeCTBT1, CodeCTBT2,
                    chlistId1, chNum1, serviceId1, chNum2);
        });
    }

    /**
     * 日付順ソート用
     * @param isAscending 昇順の場合はtrue
     */
    private void sortDateOrder(boolean isAscending) {
        // As in the broadcaster sort, a missing channel defaults to CABLE with Integer.MAX_VALUE
        // numbers, and start times are compared before the channel fields.
        Collections.sort(this, (si1, si2) -> {
            BroadcastingType.CODE Codectbt1 = BroadcastingType.CODE.CABLE;
            BroadcastingType.CODE Codectbt2 = BroadcastingType.CODE.CABLE;
            int chlistId1 = Integer.MAX_VALUE;
            int serviceId1 = Integer.MAX_VALUE;
            int chlistId2 = Integer.MAX_VALUE;
            int serviceId2 = Integer.MAX_VALUE;
            if (si1.getChannel() != null) {
                Codectbt1  = si1.getChannel().getBroadcastingType();
                chlistId1  = Integer.valueOf(si1.getChannel().getThreeDigitNumber());
                serviceId1 = si1.getChannel().getBranchRawNumber();
            }
            if (si2.getChannel() != null) {
                Codectbt2  = si2.getChannel().getBroadcastingType();
                chlistId2  = Integer.valueOf(si2.getChannel().getThreeDigitNumber());
                serviceId2 = si2.getChannel().getBranchRawNumber();
            }
            // When isAscending is false the SortUtility result is negated, reversing its order;
            // for example, a result of -1 becomes 1.
            return (isAscending ? 1 : -1) *
                    SortUtility.sortDateBroadcaster(
                    si1.getStartTime(), si2.getStartTime(),
                    Codectbt1, Codectbt2,
                    chlistId1, chlistId2,
                    serviceId1, serviceId2);
        });
    }

    /**
     * 開始日順ソート用
     */
    private void sortStartDateOrder() {
        // Passes the start and end times of both schedules to SortUtility and negates the result,
        // so the list ends up in the reverse of the order SortUtility defines.
        Collections.sort(this, (si1, si2) -> {
            Date schedule1StartTime = si1.getStartTime();
            Date schedule1EndTime = si1.getEndTime();
            return SortUtility.sortStartDateEndDate(
                            schedule1StartTime, si2.getStartTime(),
                            schedule1EndTime, si2.getEndTime()) * -1;
        });
    }

    /**
     * ソート状態取得
     * @return ソート状態
     */
    @Override
    public SortOrderType.CODE getSortOrder() {
        // Returns the last code applied by a successful sort(); stays UNSETUP_ORDER until one
        // succeeds.
        return mSortOrder;
    }

    /**
     * スケジュールの選別
     * @param startDate 開始日付
     * @param endDate 終了日付
     * @return 選別後のスケジュール状態
     */
    @Override
    public SchedulesInterface selectDate(Date startDate, Date endDate) {
        // The result shares the same schedule objects, so changes to a schedule show in both
        // lists.
        Schedules  localSchedules = new Schedules();
        for (ScheduleInterface schedule : this) {
            //スケジュールと、開始日付→終了日付の範囲でcheck
            if (schedule.getEndTime().after(startDate) && schedule.getStartTime().before(endDate)) {
                        localSchedules.add(schedule);
            }
        }

        return localSchedules;
    }

    /**
     * 番組情報と連携延長用スケジュール情報を比較して一致するスケジュールリストを取得.<br>
     *
     * @param program 番組情報
     * @return 一致するスケジュールリスト
     */
    @Override
    public SchedulesInterface searchMatchingScheduleListExtendSharing(
            ProgramInterface program) {

        Schedules scheduleList = new Schedules();
        long[] relatedProgramIds;
        int [] relatedServiceIds;
        // With an event count of zero the program matches only on its own program ID and service
        // ID. Otherwise the related ID arrays are used and read in parallel by index below, so
        // relatedProgramIds must be at least as long as relatedServiceIds.
        if (0 == program.getEventCount()) {
            relatedProgramIds = new long[]{program.getProgramId()};
            relatedServiceIds = new int[]{program.getChannel().getServiceId()};
        } else {
            relatedProgramIds = program.getRelatedProgramId();
            relatedServiceIds = program.getRelatedServiceId();
        }
        // These flags are declared once, outside the loop. isStartdate and isEnddate are assigned
        // only in the recording branch, and the two match flags are reset for each time schedule.
        boolean isBSTS = false;
        boolean isChInfoAndBCDate = false;
        boolean isPrgInfoAndBCDate = false;
        boolean isStartdate = false;
        boolean isEnddate = false;

        for (ScheduleInterface schedule : this) {

            // 選別１．即時予約は除去
            if (ScheduleRecordingType.CODE.INSTANTLY == schedule.getScheduleRecordingType()) {
                continue;
            }

            // 選別２．NetworkIDとTSIDが一致しているものを選別
            isBSTS = (schedule.getChannel().getNetworkId() == program.getChannel().getNetworkId())
                    && (schedule.getChannel().getTsId() == program.getChannel().getTsId());
            if (false == isBSTS) {
                continue;
            }

            // 選別３．番組ID+サービスIDが一致している場合、連携延長対象
            if (ScheduleType.CODE.PROGRAM == schedule.getType()) {
                // A schedule is added once for each index where both the service ID and the
                // program ID match, so a repeated pair in the related arrays adds the same
                // schedule more than once.
                for (int index = 0; index < relatedServiceIds.length; index++) {
                    if (schedule.getChannel().getServiceId() == relatedServiceIds[index]
                        && schedule.getProgramId() == relatedProgramIds[index]) {
                        scheduleList.add(schedule);
                    }
                }

                // 選別４．時刻予約の場合に連携延長用スケジュールとの関係を確認する
                // チャンネルと放送時間が一致しているものを選別
            } else if (ScheduleType.CODE.TIME == schedule.getType()) {
                isChInfoAndBCDate = false;
                isPrgInfoAndBCDate = false;

                // 終了時刻延長のみ場合はEndTimeにstartTime-1MinuteDateを代入
                Date date = schedule.isScheduleEndTimeUndecided()
                        ? new Date(schedule.getStartTime().getTime() - MINUTES)
                        : schedule.getEndTime();

                Date progStartDate = program.getBroadcastingDate();
                Date progEndDate   = program.getBroadcastingEndDate();

                if (schedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING ) {
                    // A recording schedule matches when the program runs inside the schedule
                    // window, both bounds inclusive. A 20:00 to 21:00 schedule matches a 20:00 to
                    // 21:00 program but not one from 19:59 to 21:00.
                    isStartdate = progStartDate.after(schedule.getStartTime())
                            || progStartDate.equals(schedule.getStartTime());
                    isEnddate = progEndDate.before(date)
                            || progEndDate.equals(date);

                    // 番組開始時刻がスケジュールの開始時刻以後で、かつ、
                    // 番組終了時刻がスケジュールの終了時刻 もしくは 終了時刻決定待ち延長用スケジュールの開始時刻以前
                    isChInfoAndBCDate = isStartdate && isEnddate;

                } else if (schedule.getScheduleAction() == ScheduleActionType.CODE.VIEW) {
                    // A viewing schedule matches when its start equals the program start after
                    // DateUtility.truncateSeconds and differs from the program end. Date.equals
                    // compares exact milliseconds.
                    boolean isStartEqual =  schedule.getStartTime().equals(
                            DateUtility.truncateSeconds(progStartDate));
                    boolean isStartEndDate = !schedule.getStartTime().equals(progEndDate);
                    isPrgInfoAndBCDate = isStartEqual & isStartEndDate;

                } else {
                    // Schedules with any other action are skipped.
                    continue;
                }
                if ((isChInfoAndBCDate) || (isPrgInfoAndBCDate)) {
                    // Only the service ID is checked here, so a service ID listed twice in the
                    // related array adds the schedule twice.
                    for (int serviceId : relatedServiceIds) {
                        if (serviceId == schedule.getChannel().getServiceId()) {
                            scheduleList.add(schedule);
                        }
                    }
                }
            }
        }
        return scheduleList;
    }

    /**
     * 親スケジュール取得
     * @param schedule 検索基準スケジュール
     * @return スケジュール<br>存在しない場合null
     */
    @Override
    public ScheduleInterface searchParentSchedule(ScheduleInterface schedule) {
        // Returns the first schedule in list order whose ID equals the given schedule's parental
        // ID, or null when none does. A schedule in the list whose parental ID is its own ID finds
        // itself.
        for (ScheduleInterface scheduleinterface : this) {
            if (scheduleinterface.getScheduleId() ==  schedule.getParentalScheduleId()) {
                return scheduleinterface;
            }
        }
        return null;
    }

    /**
     * 子スケジュールリスト取得
     * @param schedule 検索基準スケジュール
     * @return スケジュールリスト<br>存在しない場合サイズ0
     */
    @Override
    public Schedules searchChildScheduleList(ScheduleInterface schedule) {

        Schedules localSchedules = new Schedules();
        for (ScheduleInterface si : this) {
            // The second condition keeps a schedule out of its own child list when its parental ID
            // equals its own ID.
            if (si.getParentalScheduleId() == schedule.getScheduleId()
                    && si.getScheduleId() != schedule.getScheduleId()) {
                    localSchedules.add(si);
            }
        }
        return localSchedules;
    }
}
