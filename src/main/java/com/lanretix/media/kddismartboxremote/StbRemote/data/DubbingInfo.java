package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.belrobex.dixim.android.sdk.MoveProgramInfo;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DubbingInfoInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.RecordingFunction;

/**
 * This class is for setting up the dubbing information
 */
public class DubbingInfo implements DubbingInfoInterface {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 4156663366354628119L;

	/**
	 * Information of "recorded program" to undergo dubbing processing
	 */
	private QueryRecordingInterface mQueryRecording = null;

	/**
	 * Information of "recorded program" on the DLNA server
	 */
	private DlnaRecordingInterface mDlnaRecording = null;

	/**
	 * DIaccess Move program information
	 */
	private MoveProgramInfo mMoveProgramInfo = null;

	/**
	 * Flag based on whether dubbing has been started
	 */
	private boolean mStart = false;

	/**
	 * Thread that regularly issues a notification based on amount of dubbing data that has already gone through movement
	 */
	private RecordingFunction.NotifyMovedByteThread mNotifyMovedByteThread = null;

	/**
	 * Availability of dubbing permission
	 */
	private boolean mPermission = false;

	/**
	 * Constructor
	 * @param queryRecording "Recorded program" information requested for dubbing
	 * @param dlnaRecording Information of "recorded program" on a DLNA server
	 * @param moveProgramInfo DiAccess Move program information
	 */
	public DubbingInfo(QueryRecordingInterface queryRecording, DlnaRecordingInterface dlnaRecording, MoveProgramInfo moveProgramInfo){
		// The references are stored as given; null is accepted for each argument.
		mQueryRecording = queryRecording;
		mDlnaRecording = dlnaRecording;
		mMoveProgramInfo = moveProgramInfo;
	}

	/**
	 * Set up of "recorded program" information requested for dubbing
	 * @param queryRecording "Recorded program" information requested for dubbing
	 */
	public void setQueryRecording(QueryRecordingInterface queryRecording){
		mQueryRecording = queryRecording;
	}

	/**
	 * Acquisition of "recorded program" information requested for dubbing
	 * @return "Recorded program" information requested for dubbing
	 */
	@Override
	public QueryRecordingInterface getQueryRecording(){
		return mQueryRecording;
	}

	/**
	 * Setting up of DLNA recorded program" information requested for dubbing
	 * @param dlnaRecording DLNA recorded program" information requested for dubbing
	 */
	public void setDlnaRecording(DlnaRecordingInterface dlnaRecording){
		mDlnaRecording = dlnaRecording;
	}

	/**
	 * Acquisition of dlna"recorded program" information requested for dubbing
	 * @return DLNA "recorded program" information requested for dubbing
	 */
	@Override
	public DlnaRecordingInterface getDlnaRecording(){
		return mDlnaRecording;
	}

	/**
	 * Acquisition of DiAccess Move program information
	 * @return DiAccess Move program information
	 */
	public MoveProgramInfo getMoveProgramInfo(){
		return mMoveProgramInfo;
	}

	/**
	 * Setting up dubbing startup flag
	 * @param start Start of dubbing based on whether flag has been set up
	 */
	public void setStart(boolean start){
		// A plain field with no synchronization; callers on different threads must coordinate
		// access themselves.
		mStart = start;
	}

	/**
	 * Check dubbing startup flag
	 * @return status of dubbing startup flag
	 */
	public boolean isStart(){
		return mStart;
	}

	/**
	 * Thread setup for notification based on amount of dubbing data that has undergone movement
	 * @param notifyMovedByteThread Thread for notification based on amount of dubbing data that has undergone movement
	 */
	public void setNotifyMovedByteThread(RecordingFunction.NotifyMovedByteThread notifyMovedByteThread){
		// Passing null makes isNotifyMovedByte return false.
		mNotifyMovedByteThread = notifyMovedByteThread;
	}

	/**
	 * Acquisition of thread for regular notification based on amount of dubbing data that has undergone movement
	 * @return Thread for regular notification based on amount of dubbing data that has undergone movement
	 */
	public RecordingFunction.NotifyMovedByteThread getNotifyMovedByteThread(){
		return mNotifyMovedByteThread;
	}

	/**
	 * Confirm whether there is a thread that is regularly issuing notification of the amount of moved data
	 * @return Flag based on whether a thread that regularly issues notification of amount of dubbing data that has already undergone movement.
	 */
	public boolean isNotifyMovedByte(){
		// True only while a notifier thread reference is held; it does not check whether that
		// thread is still running.
		return (mNotifyMovedByteThread != null);
	}

	/**
	 * Setting dubbing permission status based on whether playback timing is available.
	 * @param permission Availability of dubbing permission
	 */
	public void setPermission(boolean permission){
		// Defaults to false until it is set explicitly.
		mPermission = permission;
	}

	/**
	 * Acquisition of status of dubbing permission based on whether playback available time
	 * @return dubbing permission status based on whether playback available time
	 */
	@Override
	public boolean getPermission(){
		return mPermission;
	}
}
