package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

/**
 * Callbacks from the view model to the record list; most of them carry raw data for the view to
 * render.
 */
public interface RecordListVMListner {

	/* Since receiving and response data, the callback that is notified to VC layer */
	void onGetDlnaProgramList(DlnaRecordingsInterface recordings);

	/* Get the pairing request genre information */
	void onGetpairingGenre(String db);

	/* Get the paired HDD of information */
	void onGetpairingHdd(String key, String name);

	/* If there is any data, the notification list clearing */
	void notifyClearList();

	/* Minor Category, if you do not have a child folder has been moved to Major category, a notification text of "No files in this folder." */
	void onTextAttention(int id);
	
	/* Notifications copy processing state */
	void notifyDubbingMovedByte(QueryRecordingInterface queriedRecordingInfo, DlnaRecordingInterface dlnaRecordingsInfo, long movedByte);
	
	/* Notifications copy processing status */
	void notifyDubbingStatus(ProgramManagerResult.CODE queriedRecordingInfo, DlnaRecordingInterface dlnaRecordingsInfo);
	
	/* Notification of Menu Key Press */
	void onDisplayMenu();
}
