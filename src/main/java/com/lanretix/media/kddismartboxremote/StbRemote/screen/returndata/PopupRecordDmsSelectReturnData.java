package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * [録画] DMS選択のポップアップから戻ってくるデータ
 */
public class PopupRecordDmsSelectReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;
 
	/** 選択されたアイテム */
	private int mSelectPosition = 0;

	/**
	 * Parallel to mDmsName, so mSelectPosition is meant to index both lists the same way.
	 */
	private ArrayList<String> mDmsList;

	private ArrayList<String> mDmsName;
	
	/**
	 * コンストラクタ
	 * 
	 * @param 	position	選択されたアイテム
	 * @param 	dmsList		DMSリスト
	 * @param 	dmsName		DMSの名前
	 */
	public PopupRecordDmsSelectReturnData(int position ,ArrayList<String> dmsList,ArrayList<String> dmsName) {
		// Neither list is copied or checked, and the position is not checked against their size.
		mSelectPosition = position;
		mDmsList 		= dmsList;
		mDmsName		= dmsName;
	}
	
	/**
	 * 選択されたアイテムを取得 
	 * 
	 * @return	position	選択されたアイテム
	 */
	public int getSelectPosition(){
		return mSelectPosition;
	}
	
	/**
	 * DMSリストを取得 
	 * 
	 * @return	DmsList	DMSリスト
	 */
	public ArrayList<String> getDmsList(){
		// Returns the caller's list itself; changes made through it affect this object.
		return mDmsList;
	}

	/**
	 * DMSの名前を取得 
	 * 
	 * @return	DMSの名前
	 */
	public ArrayList<String> getDmsName(){
		return mDmsName;
	}
	
}
