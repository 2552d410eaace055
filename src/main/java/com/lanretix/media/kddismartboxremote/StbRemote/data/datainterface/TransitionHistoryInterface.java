/*
 * One screen-transition record holding an untyped serialized buffer, a screen id, a fullscreen
 * flag and a screen Bitmap; only the Bitmap can be set through this interface, and callers must
 * cast what getSerializedBuffer returns.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

/**
 * 画面遷移履歴のモデル<br>
 */
public interface TransitionHistoryInterface
	extends Serializable
{
	public abstract Object getSerializedBuffer();
	
	/**
	 * 保持している画面IDを返す<br>
	 * @return 画面ID
	 */
	public abstract ScreenIdType.CODE getScreenId();
	
	/**
	 * フルスクリーン状態を返す<br>
	 * @return フルスクリーン状態
	 */
	public abstract boolean isFullScreen();
	
	public abstract Bitmap getScreenImage();
	
	
	
	public abstract void setScreenImage(Bitmap pBmp);
	
	public abstract String toString();
}
