/*
 * Holds one advertisement entry as read-only data: host and ad IDs, a type and a type-specific
 * action code, a channel, a display time in gcn form, an expiry date, an image URL, a link target,
 * a program ID and a display duration. All fields are final and set once in the constructor, and
 * the getters return them directly. This class defines no getter for the host ID, so here it
 * appears only in toString. The expiry Date is kept by reference, so mutating the Date passed in
 * or returned changes this entry's expiry.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;

import java.util.Date;

public class AdTop implements AdTopInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = -6078070035887662087L;

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** ホストID */
	private final int mHostId;

	/** 広告ID */
	private final int mAdId;

	/** 種別 */
	private final int mType;

	/** チャンネル */
	private final ChannelInterface mChannel;

	/** 広告表示させる時間(gcn形式) */
	private final int mGcn;

	/** 有効期限 */
	private final Date mExpiration;

	/** 画像URL */
	private final String mUrl;

	/** 種別毎の動作 */
	private final int mAction;

	/** リンク先 */
	private final String mLink;

	/** 番組ID */
	private final int mProgramId;

	/** 表示時間 */
	private final int mDuration;

	// --------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public AdTop( final int hostId, 
					final int adId, 
					final int type, 
					final ChannelInterface channel,
					final int gcn, 
					final Date expiration, 
					final String url, 
					final int action, 
					final String link,
					final int programId, 
					final int duration ) {

		// Every argument is assigned without validation, so a null channel, expiration, URL or
		// link is accepted and later returned as null.
		this.mHostId =          hostId;
		this.mAdId =            adId;
		this.mType =            type;
		this.mChannel =         channel;
		this.mGcn =             gcn;
		this.mExpiration =      expiration;
		this.mUrl =             url;
		this.mAction =          action;
		this.mLink =            link;
		this.mProgramId =       programId;
		this.mDuration =        duration;
	}

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * 広告ID取得
	 */
	@Override
	public int getAdId() {
		return this.mAdId;
	}

	/**
	 * 種別取得
	 */
	@Override
	public int getType() {
		return this.mType;
	}

	/**
	 * チャンネル取得
	 */
	@Override
	public ChannelInterface getChannel() {
		return this.mChannel;
	}

	/**
	 * 広告表示させる時間(gcn形式)取得
	 */
	@Override
	public int getGcn() {
		return this.mGcn;
	}

	/**
	 * 有効期限取得
	 */
	@Override
	public Date getExpiration() {
		// Returns the same Date instance this object holds, not a copy.
		return this.mExpiration;
	}

	/**
	 * 画像URL取得
	 */
	@Override
	public String getUrl() {
		return this.mUrl;
	}

	/**
	 * 種別毎の動作取得
	 */
	@Override
	public int getAction() {
		return this.mAction;
	}

	/**
	 * リンク先取得
	 */
	@Override
	public String getLink() {
		return this.mLink;
	}

	/**
	 * 番組ID取得
	 */
	@Override
	public int getProgramId() {
		return this.mProgramId;
	}

	/**
	 * 表示時間取得
	 */
	@Override
	public int getDuration() {
		return this.mDuration;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
	    final StringBuilder sb = new StringBuilder();

	    // The debug form prints every field, including the host ID, in declaration order. The
	    // channel and the expiration print through their own toString, and a null one prints as
	    // null.
	    sb.append( "{AdTop(" )
	          .append( "mHostId=" ).append( mHostId )
	          .append( ",mAdId=" ).append( mAdId )
	          .append( ",mType=" ).append( mType )
	          .append( ",mChannel=" ).append( mChannel )
	          .append( ",mGcn=" ).append( mGcn )
	          .append( ",mExpiration" ).append( mExpiration )
	          .append( ",mUrl=" ).append( mUrl )
	          .append( ",mAction=" ).append( mAction )
	          .append( ",mLink=" ).append( mLink )
	          .append( ",mProgramId=" ).append( mProgramId )
	          .append( ",mDuration=" ).append( mDuration )
	          .append( ",)}" );

	    return sb.toString();
	}
}
