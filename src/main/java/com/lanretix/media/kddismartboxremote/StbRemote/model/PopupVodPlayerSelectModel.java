/*
 * Builds the list of playback targets shown in the VOD player selection popup, on top of the
 * three-button message popup model. The constructor fills the list once: this device first,
 * labelled by layout orientation, then the connected set-top box name if it is not empty.
 * destroyModel clears the list and sets it to null, so getPlayerInfomation returns null
 * afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupVodPlayerSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupVodPlayerSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;

import java.util.LinkedList;
import java.util.List;

public class PopupVodPlayerSelectModel extends PopupMessageThreeButtonModel implements PopupVodPlayerSelectMVInterface,
		PopupVodPlayerSelectMCInterface {

	private List<String> mPlayerList = new LinkedList<String>();

	/**
	 * コンストラクタ.
	 *
	 * @param control_id
	 * @param message_title
	 * @param message_contents
	 * @param stringResourceButton1
	 */
	public PopupVodPlayerSelectModel(PopupMessageType.CODE control_id, String message_title, String message_contents, String stringResourceButton1,
		int layoutId, ScreenIdType.CODE transitionDestination1_screen, ScreenIdType.CODE transitionDestination2_screen,
		ScreenIdType.CODE transitionDestination3_screen) {

		super(control_id, message_title, message_contents, stringResourceButton1, layoutId, transitionDestination1_screen,
			transitionDestination2_screen, transitionDestination3_screen);
		getPlayerList();
	}

	private void getPlayerList() {
		try {
			// Orientation 0 selects the smartphone label, and any other value selects the tablet
			// label. If ProgramManager.getInstance throws, the list stays empty.
			String angle = (ProgramManager.getInstance().getLayoutOrientation() == 0 ? "このスマートフォン"
				: "このタブレット");
			mPlayerList.add(angle);

			String str = Header.getInstance().getConnectingStbName();
			// An empty box name is left out, so the list may hold only this device.
			if (!str.isEmpty()) {
				mPlayerList.add(str);
			}
		} catch (StbRemoteException exception) {
			// do nothing
		}
	}

	@Override
	public void destroyModel() {
		mPlayerList.clear();
		mPlayerList = null;
	}

	@Override
	public List<String> getPlayerInfomation() {
		return mPlayerList;
	}
}
