/*
 * Offers a two-entry player choice for video-site playback: this device's own player at index 0
 * and the connected STB at index 1. The selection is stored in the settings DB as the index
 * itself, not as a UDN. It is read once in the constructor and rewritten by setUsePlayer.
 * getPlayerList rebuilds the list on each call, checking the entry whose index equals
 * mCheckPosition.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuVideoSiteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuVideoSiteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;

import java.util.LinkedList;
import java.util.List;

public class PlayerMenuVideoSiteModel implements PlayerMenuVideoSiteMCInterface, PlayerMenuVideoSiteMVInterface {
    private ConfigManager mConfigManager;
    private ProgramManager mProgramManager;
    private List<PlayerMenuAdapterData> mPlayerList = new LinkedList<PlayerMenuAdapterData>();
    private int mCheckPosition = 0;

    public PlayerMenuVideoSiteModel() {
        try {
		    mProgramManager = ProgramManager.getInstance();
        	mConfigManager = ConfigManager.getInstance();
        	// The stored value is a position number, and an empty or unparsable value gives 0.
        	// Example: "1" decodes to 1, which selects the STB entry.
        	String target = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIDEO_SITE);
        	String mode = mConfigManager.getSettingDBAccess().getSetting(target);
        	if (mode.isEmpty()) {
        		mCheckPosition = 0;
        	} else {
            	mCheckPosition = Integer.decode(mode);
        	}
        } catch (NumberFormatException e) {
        	mCheckPosition = 0;
        } catch (StbRemoteException e) {
        }
    }
    
	@Override
	public int getCheckPosition() {
		return mCheckPosition;
	}
	
	@Override
	public void setCheckBox(int position, boolean status) {
		if (position < mPlayerList.size()) {
			mPlayerList.get(position).setCheck(status);
			if (status)	{
				mCheckPosition = position;
			}
		}
	}

	@Override
	public List<PlayerMenuAdapterData> getPlayerList() {
		String name;
		if(mProgramManager.getLayoutOrientation() == 0) {
			name = "\u3053\u306e\u30b9\u30de\u30fc\u30c8\u30d5\u30a9\u30f3";
		} else {
			name = "\u3053\u306e\u30bf\u30d6\u30ec\u30c3\u30c8";
		}
		// Rebuilt from scratch on every call, so the list follows the current orientation and STB
		// name.
		mPlayerList.clear();
		mPlayerList.add(new PlayerMenuAdapterData((mCheckPosition == 0) ? true : false, name, "PLAYBACK_OWN_PLAYER"));
		try {
			// The STB entry, with an empty UDN, is added only when an STB name is available;
			// without one, a saved position of 1 leaves no entry checked.
			String dmrFriendlyName = Header.getInstance().getConnectingStbName();
			if (!dmrFriendlyName.isEmpty()) {
				mPlayerList.add(new PlayerMenuAdapterData((mCheckPosition == 1) ? true : false, dmrFriendlyName, ""));
			}
		} catch (StbRemoteException e) {
		}
		return mPlayerList;
	}

	@Override
	public void setUsePlayer(int position) {
		if (position < mPlayerList.size()) {
			try {
				String target = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIDEO_SITE);
				// Saves the index; choosing the STB, for example, stores "1".
				mConfigManager.getSettingDBAccess().setSetting(target, String.valueOf(position));
				if (mCheckPosition != -1) {
					setCheckBox(mCheckPosition, false);
				}
				mCheckPosition = position;
				setCheckBox(position, true);
			} catch (StbRemoteException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void destroyModel() {
		// The list becomes null, so only getCheckPosition stays usable afterwards.
		mConfigManager = null;
		mPlayerList.clear();
		mPlayerList = null;
	}

}
