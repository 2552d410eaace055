/*
 * Carries the data for one screen transition: destination, source and back-target screen IDs, a
 * count of screens to remove before returning to the back target, and a caller-supplied
 * Serializable key. The class is Serializable, so the key it holds must itself be serializable for
 * serialization to succeed. Fields are set through the constructor and the setters. destroy drops
 * only the key reference.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;

import java.io.Serializable;

/**
 * 画面遷移用データ
 */
public class SetContentData implements Serializable {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 1L;

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** 遷移先画面ID */
	private CODE mScreenIdDest = null;

	/** 遷移元画面ID */
	private CODE mScreenIdSource = null;

	/** 戻り先画面ID */
	private CODE mScreenIdBack = null;

	/** 戻り先画面に遷移するまでに消す画面数 */
	private int mRemoveCount = 0;

	/**
	 * Key supplied by the caller for the transition; this class never inspects its content, and
	 * destroy releases it.
	 */
	private Serializable mScreenKey = null;

	// --------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------

	/**
	 * コンストラクタ
	 */
	public SetContentData( final CODE screenIdDest, final CODE screenIdSource, final CODE screenIdBack, final Serializable screenKey ) {

		// The remove count is not a constructor argument, so it stays 0 until setRemoveCount is
		// called.
		this.mScreenIdDest = screenIdDest;
		this.mScreenIdSource = screenIdSource;
		this.mScreenIdBack = screenIdBack;
		this.mScreenKey = screenKey;
	}

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * 破棄
	 */
	public void destroy() {

		// Only the key is cleared, so afterwards getScreenKey returns null while the three screen
		// IDs and the remove count are still readable.
		this.mScreenKey = null;
	}

	/**
	 * 遷移先画面ID取得
	 */
	public CODE getScreenIdDest() {

		return this.mScreenIdDest;
	}

	/**
	 * 遷移元画面ID取得
	 */
	public CODE getScreenIdSource() {

		return this.mScreenIdSource;
	}

	/**
	 * 戻り先画面ID取得
	 */
	public CODE getScreenIdBack() {

		return this.mScreenIdBack;
	}

	/**
	 * 戻り先画面に遷移するまでに消す画面数取得
	 */
	public int getRemoveCount() {

		return this.mRemoveCount;
	}

	/**
	 * 画面遷移Key 取得
	 */
	public Serializable getScreenKey() {

		return this.mScreenKey;
	}

	/**
	 * 遷移先画面ID設定
	 */
	public void setScreenIdDest( CODE screenIdDest ) {

		this.mScreenIdDest = screenIdDest;
	}

	/**
	 * 遷移元画面ID設定
	 */
	public void setScreenIdSource( CODE screenIdSource ) {

		this.mScreenIdSource = screenIdSource;
	}

	/**
	 * 戻り先画面ID設定
	 */
	public void setScreenIdBack( CODE screenIdBack ) {

		this.mScreenIdBack = screenIdBack;
	}

	/**
	 * 戻り先画面に遷移するまでに消す画面数設定
	 */
	public void setRemoveCount( int removeCount ) {

		// No range check is made, so a negative count is stored as given.
		this.mRemoveCount = removeCount;
	}

	/**
	 * 画面遷移Key 設定
	 */
	public void setScreenKey( Serializable screenKey ) {

		this.mScreenKey = screenKey;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {

	    // The output holds the three screen IDs and the key; the remove count is not part of it.
	    final StringBuilder sb = new StringBuilder();

	    sb.append( "{SetContentData(" );
	    sb.append( "mScreenIdDest=" ).append( mScreenIdDest );
	    sb.append( ",mScreenIdSource=" ).append( mScreenIdSource );
	    sb.append( ",mScreenIdBack=" ).append( mScreenIdBack );
		sb.append( ",mScreenKey=" ).append( mScreenKey );
	    sb.append( ")}" );

	    return sb.toString();
	}
}
