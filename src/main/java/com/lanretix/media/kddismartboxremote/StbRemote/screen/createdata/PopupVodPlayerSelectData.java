/*
 * Extends PopupMessageCreateData with an item id, so a VOD player selection popup can carry the
 * content it refers to. The title, message, image and three button targets are passed straight to
 * the parent constructor, and only the item id is handled here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

public class PopupVodPlayerSelectData extends PopupMessageCreateData {
	/**
	 * Protected, so subclasses can read it directly. It stays zero unless the nine-argument
	 * constructor or setItemId sets it.
	 */
	protected int mItemId;

	public PopupVodPlayerSelectData(PopupMessageType.CODE type) {
		super(type);
	}
    /**
     * Same as the nine-argument form without a contents id, so mItemId is left at zero.
     */
    public PopupVodPlayerSelectData(PopupMessageType.CODE type
            , String title
            , String message
            , String imegeUrl
            , int imageType
            , ScreenIdType.CODE actButton1
            , ScreenIdType.CODE actButton2
            , ScreenIdType.CODE actButton3)
    {
        super(type, title, message, imegeUrl, imageType, actButton1, actButton2, actButton3);
    }

	public PopupVodPlayerSelectData(PopupMessageType.CODE type
            , String title
            , String message
            , String imegeUrl
            , int imageType
            , ScreenIdType.CODE actButton1
            , ScreenIdType.CODE actButton2
            , ScreenIdType.CODE actButton3
            , int contentsId)
    {
		super(type, title, message, imegeUrl, imageType, actButton1, actButton2, actButton3);
		mItemId = contentsId;
	}

	public void setItemId(int contentsId){
		mItemId = contentsId;
	}
	public int getItemId(){
		return mItemId;
	}
}
