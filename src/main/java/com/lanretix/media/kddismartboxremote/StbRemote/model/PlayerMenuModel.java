/*
 * Builds the list of playback devices for a player menu: it asks ProgramManager for renderer UDNs,
 * queries each for DTCP support, and once every reply has arrived lists the supported ones and
 * marks the one saved in the settings DB. If no UDNs are known it requests a DMC reboot and
 * retries when that finishes. Choosing an entry saves its UDN and notifies ProgramManager. The
 * view listener hears onGetDmrList when the list is ready, and destroyModel must be the last call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DtcpSupportedListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PlayerMenuVMListner;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerMenuModel implements
        PlayerMenuMVInterface, PlayerMenuMCInterface,
        DtcpSupportedListener, CommonDmcRebootListener {
	
    /**
     * Both singletons stay null if getInstance throws in the constructor.
     */
    private ConfigManager mConfigManager;
    private ProgramManager mProgramManager;
    private List<PlayerMenuAdapterData> mPlayerList = new LinkedList<PlayerMenuAdapterData>();
    /**
     * Index of the checked entry, set from the saved setting in updateList or by setCheckBox with
     * status true.
     */
    private int mCheckPosition = 0;
    private PlayerMenuVMListner mListener;
    /**
     * mUdnCount is the number of DTCP queries sent and mResponse the number of replies received;
     * the list is built when they become equal.
     */
    private int mUdnCount = 0;
    private int mResponse = 0;
    /**
     * Copy-on-write, so updateList can iterate while replies add to it without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<String> mDtcpDmsList = new CopyOnWriteArrayList<String>();
    
    public PlayerMenuModel() {
        try {
		    mProgramManager = ProgramManager.getInstance();
        	mConfigManager = ConfigManager.getInstance();
        } catch (StbRemoteException e) {
			e.printStackTrace();
        }
    }
    
	@Override
	public int getCheckPosition() {
		return mCheckPosition;
	}
	
	@Override
	public void setCheckBox(int position, boolean status) {
		// Only the upper bound is checked, and unchecking leaves mCheckPosition unchanged.
		if (position < mPlayerList.size()) {
			mPlayerList.get(position).setCheck(status);
			if (status)	{
				mCheckPosition = position;
			}
		}
	}

	@Override
	public List<PlayerMenuAdapterData> getPlayerList() {
		return mPlayerList;
	}

	@Override
	public void setUsePlayer(int position) {
		if (position < mPlayerList.size()) {
			try {
				// The saved value is the entry's UDN, which updateList reads back to mark the
				// selection the next time it builds the list.
				String target = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING);
				String mode = mPlayerList.get(position).getUdn();
				mConfigManager.getSettingDBAccess().setSetting(target, mode);
				
				// Uncheck the old entry before checking the new one so that only one box stays
				// checked.
				if (mCheckPosition != -1) {
					setCheckBox(mCheckPosition, false);
				}
				setCheckBox(position, true);
				mProgramManager.notifyPlayBackDmrChanged(mPlayerList.get(position).getUdn());
			} catch (StbRemoteException e) {
				// Failures are logged and swallowed; the setting may already be saved when a later
				// step fails.
				Logger.e(e.getMessage());
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				Logger.e(e.getMessage());
				e.printStackTrace();
			} catch (NullPointerException e) {
				Logger.e(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void requestPlayerInfomation(PlayerMenuVMListner listener) {
		mListener = listener;
		// No renderers are known yet, so request a reboot; the flow continues in
		// onCommonDmcRebootFinished.
		if (getUdnList() == false) {
			requestRebootDmc();
		}
	}
	private boolean getUdnList() {
		boolean result = false;
		List<String> udnList;
		try {
			udnList = mProgramManager.getDmrUdnList();
			if (udnList != null) {
				mUdnCount = udnList.size();
				if (mUdnCount > 0) {
					result = true;
					for (String udn : udnList) {
						// Each query answers through onRequestDtcpSupportedResponse, with this
						// model as the listener.
						mProgramManager.requestDtcpSupported(udn, this);
					}
				}
			}
		} catch (NullPointerException e) {
		}
		return result;		
	}

	private void requestRebootDmc() {
		mProgramManager.commonDmcRebootRequest(this);
	}

	@Override
	public void onCommonDmcRebootFinished() {
		// Retries once; if there are still no UDNs, no reply comes and the view listener is not
		// notified.
		getUdnList();
	}

	@Override
	public void onRequestDtcpSupportedResponse(String udn, boolean status) {
		if (status) {
			mDtcpDmsList.add(udn);
		}
		// Every reply is counted, supported or not. Example: 3 UDNs answering true, false, true
		// give 2 supported entries, and the list is built on the third reply.
		mResponse++;
		if (mResponse == mUdnCount) {
			updateList();
			if (mListener != null) {
				mListener.onGetDmrList();
			}
		}		
	}

	private void updateList() {
		String playerSetting = null;
		try {
			String target = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING);
			playerSetting = mConfigManager.getSettingDBAccess().getSetting(target);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		
		boolean checked = false;
		if (mDtcpDmsList != null
		&& mDtcpDmsList.size() > 0) {
			String name;
			String udn;
			boolean selected;
			int i = 0;
			for (String item : mDtcpDmsList) {
				selected = false;
				udn = item;
				name = mProgramManager.getFriendlyName(udn);
				// The device's own player keeps a fixed UDN string and gets a fixed label chosen
				// by layout orientation instead of a friendly name.
				if (item.equals("PLAYBACK_OWN_PLAYER")) {
					udn = "PLAYBACK_OWN_PLAYER";
					if(mProgramManager.getLayoutOrientation() == 0) {
						name = "\u3053\u306e\u30b9\u30de\u30fc\u30c8\u30d5\u30a9\u30f3";
					} else {
						name = "\u3053\u306e\u30bf\u30d6\u30ec\u30c3\u30c8";
					}
				}
				// The entry matching the saved UDN is checked and its index recorded.
				if (playerSetting != null
				&& playerSetting.equals(udn)) {
					checked = true;
					mCheckPosition = i;
					selected = true;
				}
				PlayerMenuAdapterData data = new PlayerMenuAdapterData(selected, name, udn);				
				mPlayerList.add(data);
				i++;
			}
		}
		//設定済みのプレイヤーが一覧になければ先頭をチェックする。
		if (!checked) {
			// With an empty list this does nothing, because index 0 fails the size check.
			setUsePlayer(0);
		}
	}

	@Override
	public void destroyModel() {
		// After this the fields are null, so any later call fails.
		mProgramManager = null;
		mConfigManager = null;
		mPlayerList.clear();
		mPlayerList = null;
		mDtcpDmsList.clear();
		mDtcpDmsList = null;
		mListener = null;
	}
}
