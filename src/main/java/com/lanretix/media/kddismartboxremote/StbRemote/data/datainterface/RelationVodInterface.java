package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.VodType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VOD 情報のプロパティを保持する.<br>
 * <br>
 */
public interface RelationVodInterface
	extends Serializable
{
	/**
	 * VOD-ID を取得する.<br>
	 * <br>
	 * @return VOD-ID
	 */
	public abstract int getVodId();

	/**
	 * Marks a pay-per-view VOD item; it is a separate flag from isSubscription.
	 */
	public abstract boolean isPpv();

	/**
	 * 検索マッチングキーワードを取得する.<br>
	 * <br>
	 * @return 検索マッチングキーワード
	 */
	public abstract ArrayList<String> getHitKeyword();

	/**
	 * Search matching keywords can be replaced after the item is built.
	 */
	public abstract void setHitKeyword(
						 ArrayList<String> hitKeyword);

	/**
	 * タイトル名を取得する.<br>
	 * <br>
	 * @return タイトル名
	 */
	public abstract String getTitle();

	/**
	 * 占有時間（分）を取得する.<br>
	 * <br>
	 * @return 占有時間（分）
	 */
	public abstract int getDuration();

	/**
	 * レーティングを取得する.<br>
	 * <br>
	 * @return レーティング
	 */
	public abstract String getRating();

	/**
	 * Marks a subscription VOD item.
	 */
	public abstract boolean isSubscription();

	/**
	 * 放送ジャンルを取得する.<br>
	 * <br>
	 * @return 放送ジャンル
	 */
	public abstract String getGenre();

	/**
	 * イベント概要を取得する.<br>
	 * <br>
	 * @return イベント概要
	 */
	public abstract String getDescription();

	/**
	 * サブタイトルを取得する.<br>
	 * <br>
	 * @return サブタイトル
	 */
	public abstract String getSubTitle();

	/**
	 * キャストを取得する.<br>
	 * <br>
	 * @return キャスト
	 */
	public abstract String getCast();

	/**
	 * スタッフを取得する.<br>
	 * <br>
	 * @return スタッフ
	 */
	public abstract String getStaff();

	/**
	 * 番組内容画像のURLを取得する.<br>
	 * <br>
	 * @return 番組内容画像のURL
	 */
	public abstract String getThumbnailUrl();

	/**
	 * 番組内容画像のThumbnailを取得する.<br>
	 * <br>
	 * @return 番組内容画像のThumbnail
	 */
	public abstract Bitmap getThumbnail();

	/**
	 * The thumbnail Bitmap is set after the URL is fetched; Bitmap is not serializable.
	 */
	public abstract void setThumbnail(
						 Bitmap thumbnail);

	/**
	 * VOD種別を取得する.<br>
	 * <br>
	 * @return VOD種別
	 */
	public abstract VodType.CODE getVodType();
}
