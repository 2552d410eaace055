/*
 * Holds a footer tool list that the caller passes in for the tool-list screen. It returns either
 * the whole list or only the entries from index 6 on, and forwards dubbing calls to
 * ProgramManager.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.data.FooterTools;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMVInterface;

public class FooterToolListModel implements FooterToolListMCInterface, FooterToolListMVInterface {
	
	private FooterToolsInterface mFooterToolData;

	//プログラムマネージャ
	protected ProgramManager mProgramManager;
	
	public FooterToolListModel(FooterToolsInterface footerToolData) {
		mFooterToolData = footerToolData;
		try {
			// If this throws, mProgramManager stays null; both dubbing methods below call through
			// it.
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			// ProgramManagerインスタンス取得失敗
			e.printStackTrace();
		}
	}

	@Override
	public FooterToolsInterface getFooterTools() {
		return mFooterToolData;
	}

	@Override
	public FooterToolsInterface getTools() {
		// Builds a new FooterTools holding the same entry objects from index 6 to the end, leaving
		// out the first six; the result is empty when the list has 6 or fewer entries.
		FooterToolsInterface back = new FooterTools();
		for(int i = 6; i < mFooterToolData.size(); ++i){
			back.add(mFooterToolData.get(i));
		}
		return back;
	}
	
	@Override
	public void setFooterTools(FooterToolsInterface head) {
		// Replaces only the reference; later getTools and getFooterTools calls read the new list.
		mFooterToolData = head;
	}
	
	@Override
	public void cancelNotifyDubbingMovedByte() {
		mProgramManager.cancelNotifyDubbingMovedByte();
	}
	
	@Override
	public void removeDubbingStatusListener() {
		mProgramManager.removeDubbingStatusListener();
	}
}
