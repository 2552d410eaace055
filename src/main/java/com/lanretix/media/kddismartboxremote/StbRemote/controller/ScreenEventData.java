/*
 * Serializable holder for one destination screen ID; ScreenContentAbstract's
 * sendScreenEventMessage posts it to the UI handler as message code 7.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

public class ScreenEventData implements Serializable
{
	//----------------------------------------------------------------------------
	//SerialID
	//----------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;


	//----------------------------------------------------------------------------
	//変数定義
	//----------------------------------------------------------------------------
	private ScreenIdType.CODE mScreenIdDest = null;



	//----------------------------------------------------------------------------
	//コンストラクタ
	//----------------------------------------------------------------------------
	public ScreenEventData( ScreenIdType.CODE screenIdDest )
	{
		// The ID is stored as given; null is accepted and never checked.
		mScreenIdDest = screenIdDest;
	}


	//----------------------------------------------------------------------------
	//インスタンスアクセスAPI定義
	//----------------------------------------------------------------------------
	//リンク先コンテンツ
	public void setScreenIdDest( ScreenIdType.CODE screenIdDest )
	{
		// Lets a sender retarget the same event object after construction.
		mScreenIdDest = screenIdDest;
	}

	//----------------------------------------------------------------------------
	//API定義
	//----------------------------------------------------------------------------
	//リンク先コンテンツ
	public ScreenIdType.CODE getScreenIdDest()
	{
		// Returns the value last set by the constructor or setter, possibly null.
		return mScreenIdDest;
	}

}
