package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

/**
 * Class for return data.
 * Including Yes / No button selection information.
 */
public class PopupDubbingCommonScreenbuttonReturnData implements Serializable{
	/** Version ID of the object Serialized.	 */
	private static final long serialVersionUID = 1L;
	/** キャンセルフラグ.	 */
	private boolean mCheck = false;
	/** ダビング完了通知失敗通知.	 */
	private boolean mDubbingNoticeCompletionFailure = false;
	/** ダビング結果.	 */
	private boolean mResult;
	/** ダビング(処理結果).	 */
	private ProgramManagerResult.CODE mProgramManagerResult;
	/** ダビング(録画).	 */
	private DlnaRecordingInterface mRecording;
	/**
	 * Constructor
	 */
	public PopupDubbingCommonScreenbuttonReturnData() {

	}

	/**
	 * Constructor
	 * @param check	Cancel flag
	 */
	public PopupDubbingCommonScreenbuttonReturnData(boolean check) {
		// Only the cancel flag is set here; the other fields keep their defaults of false and
		// null.
		mCheck = check;

	}

	/**
	 * Get canceled
	 * @return Cancel flag
	 */
	public boolean getCheck() {
		return mCheck;
	}

	/**
	 * Set [completion notice] flag
	 * @param noticeCompletionFailure 	[completion notice] flag
	 */
	public void setDubbingCompletionFailureNotice(boolean noticeCompletionFailure) {
		// This flag is kept apart from the result set by setDubbingCompletionFailureInformation,
		// and each is read through its own getter.
		mDubbingNoticeCompletionFailure = noticeCompletionFailure;

	}

	/**
	 * Get [completion notice] flag
	 * @return [Completion notice] flag
	 */
	public boolean getDubbingCompletionFailureNotice() {
		return mDubbingNoticeCompletionFailure;

	}

	/**
	 * Set dubbing result
	 * @param result 	Dubbing result
	 * @param dubbingResult	Dubbing result
	 * @param recording	Recording
	 */
	public void setDubbingCompletionFailureInformation(boolean result,ProgramManagerResult.CODE dubbingResult,DlnaRecordingInterface recording) {
		// The three values are set together, so a caller that sets a result also replaces the code
		// and recording, even with null.
		mResult = result;
		mProgramManagerResult = dubbingResult;
		mRecording = recording;

	}

	/**
	 * Get dubbing result
	 * @return Dubbing result
	 */
	public boolean getDubbingResultInformation() {
		// False until setDubbingCompletionFailureInformation has been called.
		return mResult;

	}

	/**
	 * Get dubbing result information
	 * @return ProgramManagerResult Dubbing result information
	 */
	public ProgramManagerResult.CODE getDubbingProgramManagerResultInformation() {
		// Null until setDubbingCompletionFailureInformation has been called.
		return mProgramManagerResult;

	}

	/**
	 * Get dubbing result information
	 * @return DlnaRecording Dubbing result information
	 */
	public DlnaRecordingInterface getDubbingDlnaRecordingInterfaceInformation() {
		// Null until setDubbingCompletionFailureInformation has been called, or if it was passed
		// null.
		return mRecording;

	}
}
