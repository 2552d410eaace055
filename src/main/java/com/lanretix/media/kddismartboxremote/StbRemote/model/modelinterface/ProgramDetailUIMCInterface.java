/*
 * Covers the model operations of a program-detail screen: selecting a channel, fetching
 * recommended VODs, registering or removing a favorite channel, and refreshing and reading
 * parental restriction and cooperation state. Getters return the screen key, program, program
 * detail, a schedule and the schedule collection, related VODs, the title and whether dubbing is
 * enabled. update and scheduleUpdate return nothing, so any refreshed state is read back through
 * the getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;

public interface ProgramDetailUIMCInterface {
    /**
     * インスタンスを破棄する
     */
    public abstract void destroyModel();

    /**
     * Channel情報の更新処理を行う
     */
    boolean selectChannel();

    /**
     * おすすめVOD情報の取得
     */
    void getRecommendVod();

    /**
     * お気に入りチャンネルに登録/解除
     */
    void registFavoriteChannel();

    /**
     * パレンタル制限情報更新
     */
    void updateParentalRestrict();

    /**
     * パレンタル制限状態取得
     * @return パレンタル制限状態(true：制限中/false：制限化外)
     */
    boolean isParentalRestrict();

    /**
     * 協調状態取得
     * @return <li>true: 協調中
     *         <li>false: 非協調
     */
    public abstract boolean isCooperationConnecting();

    public RelationVodsInterface getRelationVods();

    public ProgramDetailUICreateData getScreenKey();

    /**
     * Returns a single schedule, unlike getSchedules, which returns the SchedulesInterface
     * collection.
     */
    public ScheduleInterface getSchedule();

    public void scheduleUpdate();

    public void update();

    public ProgramInterface getProgram();

    public ProgramDetailInterface getProgramDetail();

    public SchedulesInterface getSchedules();

    /**
     * Declared as a primitive boolean rather than Boolean, so it cannot return null.
     */
    boolean getDubbingFunctionEnable();

    String getProgramTitle();
}
