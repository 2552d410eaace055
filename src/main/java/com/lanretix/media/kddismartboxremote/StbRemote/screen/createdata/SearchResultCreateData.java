/*
 * Serializable holder for a search result screen, set entirely in one constructor with no setters.
 * It carries the search parameters as any Serializable, the selected tab index, and four history
 * bind-data objects: broadcast, person, local and remote.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchResultHistoryDlnaBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchResultHistoryEpgBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.SearchResultHistoryPersonBindData;

import java.io.Serializable;

public class SearchResultCreateData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed only as Serializable, so callers of getParams must cast it to the concrete type they
	 * expect.
	 */
	private Serializable mParams;
	/**
	 * Stored as given; nothing here checks it against the number of tabs.
	 */
	private int mTabIndex;
	private SearchResultHistoryEpgBindData mBroadcastBindData;
	private SearchResultHistoryPersonBindData mPersonBindData;
	/**
	 * Local and remote share one bind-data type and are told apart only by the field they land in,
	 * so the fifth and sixth constructor arguments must not be swapped.
	 */
	private SearchResultHistoryDlnaBindData mLocalBindData;
	private SearchResultHistoryDlnaBindData mRemoteBindData;

    public SearchResultCreateData(Serializable params, int tabIndex, SearchResultHistoryEpgBindData broadcastBindData,
			SearchResultHistoryPersonBindData personBindData,
			SearchResultHistoryDlnaBindData localBindData,
            SearchResultHistoryDlnaBindData remoteBindData) {
		mParams = params;
		mTabIndex = tabIndex;
		mBroadcastBindData = broadcastBindData;
		mPersonBindData = personBindData;
		mLocalBindData = localBindData;
        mRemoteBindData = remoteBindData;
	}
	
	public Serializable getParams(){
		return mParams;
	}
	
	public int getTabIndex(){
		return mTabIndex;
	}
	
	public SearchResultHistoryEpgBindData getBroadcastBindData(){
		return mBroadcastBindData;
	}
	
	public SearchResultHistoryPersonBindData getPersonBindData(){
		return mPersonBindData;
	}
	
	public SearchResultHistoryDlnaBindData getLocalBindData(){
		return mLocalBindData;
	}

	public SearchResultHistoryDlnaBindData getRemoteBindData(){
		return mRemoteBindData;
	}
}
