/*
 * Immutable, serializable bundle that a program detail screen is built from. Each of the five
 * constructors fills one source: a program, a schedule with its schedules list, a feature program,
 * a top ad, or the full detail set. Every field that source doesn't cover is set to null or false.
 * Which constructor built an instance shows in which getters return non-null, provided the caller
 * passed non-null values.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

public class ProgramDetailUICreateData implements Serializable
{
	private static final long serialVersionUID = 1L;

    /**
     * All fields are final, so an instance can't change after construction, and every constructor
     * must assign each of them explicitly.
     */
    private final ProgramInterface mProgram;
    private final ProgramDetailInterface mProgramDetail;
    /**
     * Only the full constructor can make this flag, the recursive-parent flag or the relation-show
     * flag true; the recommend flag can also be forced true by the feature-program constructor.
     */
    private final boolean mHasProgramBasicDetail;
    private final ScheduleInterface mSchedule;
    private final SchedulesInterface mSchedules;
    private final boolean mHasRecursiveParentSchedule;
    private final FeatureProgramInterface mFeatureProgram;
    private final boolean mRecommendProgramFlag;
    private final RelationVodsInterface mRelationVods;
    /**
     * Kept apart from mRelationVods, so the full constructor can pass related VODs while marking
     * them as not shown, or the reverse.
     */
    private final boolean mRelationVodsShow;
    private final AdTopInterface mAdTop;

    /**
     * Program-only entry: every other reference is null and every flag false, so
     * isRecommendProgram returns false for instances built this way.
     */
    public ProgramDetailUICreateData(ProgramInterface program)
    {
        this.mProgram = program;
        this.mProgramDetail = null;
        this.mHasProgramBasicDetail = false;
        this.mSchedule = null;
        this.mSchedules = null;
        this.mHasRecursiveParentSchedule = false;
        this.mFeatureProgram = null;
        this.mRecommendProgramFlag = false;
        this.mRelationVods = null;
        this.mRelationVodsShow = false;
        this.mAdTop = null;
    }

    /**
     * Schedule entry: getProgram and getProgramDetail return null for this form, so only the
     * schedule pair is available.
     */
    public ProgramDetailUICreateData(ScheduleInterface schedule, SchedulesInterface schedules)
    {
        this.mProgram = null;
        this.mProgramDetail = null;
        this.mHasProgramBasicDetail = false;
        this.mSchedule = schedule;
        this.mSchedules = schedules;
        this.mHasRecursiveParentSchedule = false;
        this.mFeatureProgram = null;
        this.mRecommendProgramFlag = false;
        this.mRelationVods = null;
        this.mRelationVodsShow = false;
        this.mAdTop = null;
    }

    /**
     * 特集番組から作成する場合はおすすめ番組として扱う
     */
    public ProgramDetailUICreateData(FeatureProgramInterface featureProgram)
    {
        this.mProgram = null;
        this.mProgramDetail = null;
        this.mHasProgramBasicDetail = false;
        this.mSchedule = null;
        this.mSchedules = null;
        this.mHasRecursiveParentSchedule = false;
        this.mFeatureProgram = featureProgram;
        // The only one of the four single-source constructors that sets a flag to true.
        this.mRecommendProgramFlag = true;
        this.mRelationVods = null;
        this.mRelationVodsShow = false;
        this.mAdTop =null;
    }

    /**
     * Top-ad entry: mAdTop is the only reference set, and all flags are false.
     */
    public ProgramDetailUICreateData( AdTopInterface adTop ) {
        this.mProgram = null;
        this.mProgramDetail = null;
        this.mHasProgramBasicDetail = false;
        this.mSchedule = null;
        this.mSchedules = null;
        this.mHasRecursiveParentSchedule = false;
        this.mFeatureProgram = null;
        this.mRecommendProgramFlag = false;
        this.mRelationVods = null;
        this.mRelationVodsShow = false;
        this.mAdTop = adTop;
    }

    /**
     * Full entry: sets everything except mFeatureProgram and mAdTop, which stay null. No
     * constructor sets both a feature program and a top ad.
     */
    public ProgramDetailUICreateData(
            ProgramInterface program
        ,   ProgramDetailInterface programDetail
        ,   boolean hasProgramBasicDetail
        ,   ScheduleInterface schedule
        ,   SchedulesInterface schedules
        ,   boolean hasRecursiveParentSchedule
        ,   boolean recommendProgramFlag
        ,   RelationVodsInterface relationVods,boolean relationFlg
        ) {
        this.mProgram = program;
        this.mProgramDetail = programDetail;
        this.mHasProgramBasicDetail = hasProgramBasicDetail;
        this.mSchedule = schedule;
        this.mSchedules = schedules;
        this.mHasRecursiveParentSchedule = hasRecursiveParentSchedule;
        this.mFeatureProgram = null;
        this.mRecommendProgramFlag = recommendProgramFlag;
        this.mRelationVods = relationVods;
        // The relationFlg argument is what isRelationVodsShow later returns.
        this.mRelationVodsShow=relationFlg;
        this.mAdTop = null;
    }

	public ProgramInterface getProgram()
	{
		return mProgram;
	}

	public ProgramDetailInterface getProgramDetail()
	{
		return mProgramDetail;
	}

	/**
	 * True only when the full constructor was given true; every other constructor fixes it to
	 * false.
	 */
	public boolean hasProgramBasicDetail()
	{
		return mHasProgramBasicDetail;
	}

	public ScheduleInterface getSchedule()
	{
		return mSchedule;
	}

	public SchedulesInterface getSchedules()
	{
		return mSchedules;
	}

	public boolean hasRecursiveParentSchedule()
	{
		return mHasRecursiveParentSchedule;
	}

	/**
	 * Can be non-null only for instances built by the feature-program constructor.
	 */
	public FeatureProgramInterface getFeatureProgram(){
		return mFeatureProgram;
	}

	/**
	 * True for the feature-program constructor, and for the full constructor when its
	 * recommendProgramFlag argument is true.
	 */
	public boolean isRecommendProgram(){
		return mRecommendProgramFlag;
	}

	public RelationVodsInterface getRelationVods(){
		return mRelationVods;
	}

	public boolean isRelationVodsShow(){
		return mRelationVodsShow;
	}

	/**
	 * Can be non-null only for instances built by the top-ad constructor.
	 */
	public AdTopInterface getAdTop() {return mAdTop;}
}
