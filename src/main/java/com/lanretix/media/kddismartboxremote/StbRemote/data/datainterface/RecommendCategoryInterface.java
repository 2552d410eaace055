package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendCategoryDisplayType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendCategoryType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendDisplayColor;

import java.io.Serializable;

/**
 * おすすめカテゴリ情報のプロパティを保持する.<br>
 * <br>
 */
public interface RecommendCategoryInterface
	extends Serializable
{

	/**
	 * 放送ジャンルコードを取得する.<br>
	 * <br>
	 * @return 放送ジャンルコード
	 */
	public abstract RecommendCategoryType.CODE getCategoryType();

	/**
	 * 放送ジャンル名を取得する.<br>
	 * <br>
	 * @return 放送ジャンル名
	 */
	public abstract String getCategoryName();

	/**
	 * おすすめカテゴリ ID を取得する.<br>
	 * <br>
	 * @return おすすめカテゴリ ID
	 */
	public abstract long getCategoryId();

	/**
	 * 表示順を取得する.<br>
	 * <br>
	 * @return 表示順
	 */
	public abstract int getCategoryOrder();

	/**
	 * 表示中のイベント数を取得する.<br>
	 * <br>
	 * @return 表示中のイベント数
	 */
	public abstract int getCategoryEventNumber();

	/**
	 * 背景色タイプを取得する.<br>
	 * <br>
	 * @return 背景色タイプ
	 */
	public abstract RecommendDisplayColor.CODE getDisplayColor();

	/**
	 * 表示形態タイプを取得する.<br>
	 * <br>
	 * @return 表示形態タイプ
	 */
	public abstract RecommendCategoryDisplayType.CODE getDisplayType();

	/**
	 * 放送形態を取得する.<br>
	 * <br>
	 * @return 放送形態
	 */
	public abstract BroadcastingType.CODE getBroadcastingType();

	/**
	 * 放送ジャンルの説明を取得する.<br>
	 * <br>
	 * @return 放送ジャンルの説明
	 */
	public abstract String getCategoryDescription();

	/**
	 * 放送ジャンルの画像を取得する.<br>
	 * <br>
	 * @return 放送ジャンルの画像
	 */
	public abstract String getCategoryImage();

	/**
	 * 録画完了件数を取得する.<br>
	 * <br>
	 * @return 録画完了件数
	 */
	public abstract int getScheduleCount();

	/**
	 * 録画完了件数を設定する.<br>
	 * <br>
	 * @param nScheduleCount 録画完了件数
	 */
	public abstract void setScheduleCount(
						 int nScheduleCount);
}
