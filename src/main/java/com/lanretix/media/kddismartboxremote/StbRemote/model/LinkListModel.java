/*
 * Builds, once at construction, the list of external links for the link information screen. An
 * operator site entry comes first, read from the settings database, and a fixed entry follows only
 * when the build flag IS_AU_DEST is set. getLinkInformation indexes this list by position in that
 * order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Link;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.LinkListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.LinkListMVInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * リンク情報画面　Modelクラス
 * 
 */
public class LinkListModel implements LinkListMCInterface, LinkListMVInterface{
	private SettingConfig mSettingDb;
	private List<LinkInterface> mLink;
	private Context mContext;
	
	/**
	 * コンストラクタ
	 */
	public LinkListModel(Context context) {
		mLink = new ArrayList<LinkInterface>();
		mContext = context;
		mSettingDb = SettingConfig.getInstance(context);
		String name = getOperatorName();
		// The operator link is added only when a non-empty name was read; a read failure yields ""
		// and the link is skipped. The URL itself is not checked and may be "".
		if(!name.equals("")){
			String operatorUrl = getOperatorUrl();
			// The label is the operator name, then an ideographic space (U+3000), then a fixed
			// suffix.
			mLink.add(new Link((name + "\u3000サイト"), operatorUrl));
		}
		
		if(BuildConfig.IS_AU_DEST){
			mLink.add(new Link("auテレビ（外部サイト）", "http://sp.tvez.jp/"));
		}
	}

	@Override
	public List<LinkInterface> getLinkList() {
		return mLink;
	}
	
	@Override
	public LinkInterface getLinkInformation(int position) {
		// Returns null for any position at or past the end of the list.
		if(mLink != null && mLink.size() > position){
			return mLink.get(position);
		}
		return null;
	}
	
	/**
	 * 設定DBからオペレータ名を取得
	 */
	private String getOperatorName() {
		String name = "";
		try {
			// Any StbRemoteException leaves the default "", and the constructor treats that as no
			// operator.
			name = mSettingDb.getSetting(mContext.getString(R.string.operator_name));
		} catch (StbRemoteException e) {
		}
		return name;
	}
	
	/**
	 * 設定DBからオペレータURLを取得
	 */
	private String getOperatorUrl() {
		String url = "";
		try {
			url = mSettingDb.getSetting(mContext.getString(R.string.operator_url));
		} catch (StbRemoteException e) {
		}
		return url;
	}
	
}
