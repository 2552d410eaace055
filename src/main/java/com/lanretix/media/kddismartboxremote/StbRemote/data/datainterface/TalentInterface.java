package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ConstellationType;

import java.io.Serializable;

/**
 * タレント情報のプロパティを保持する.<br>
 * <br>
 */
public interface TalentInterface
	extends Serializable
{

	/**
	 * タレント情報一覧中のポジションを設定する.<br>
	 * <br>
	 * @param listPos タレント情報一覧中の使用されているポジション<br>
	 */
	public abstract void setListPos(
						 int listPos);

	/**
	 * Returns the value stored by setListPos.
	 */
	public abstract int getListPos();

	/**
	 * 自番組表ポジションを設定する.<br>
	 * <br>
	 * @param pos 自番組表ポジション<br>
	 */
	public abstract void setPos(
						 int pos);

	/**
	 * Returns the value stored by setPos.
	 */
	public abstract int getPos();

	/**
	 * タレント ID を取得する.<br>
	 * <br>
	 * @return タレント ID<br>
	 */
	public abstract String getTalentId();

	/**
	 * 特技を取得する.<br>
	 * <br>
	 * @return 特技<br>
	 */
	public abstract String getSpecialSkill();

	/**
	 * 所属グループ名を取得する.<br>
	 * <br>
	 * @return 所属グループ名<br>
	 */
	public abstract String getGroupName();

	/**
	 * タレント名を取得する.<br>
	 * <br>
	 * @return タレント名<br>
	 */
	public abstract String getName();

	/**
	 * 性別(男or女)を取得する.<br>
	 * <br>
	 * @return 性別(男or女)<br>
	 */
	public abstract String getSex();

	/**
	 * タレント画像 URL を取得する.<br>
	 * <br>
	 * @return タレント画像 URL<br>
	 */
	public abstract String getThumbnailUrl();

	/**
	 * タレント画像を取得する.<br>
	 * <br>
	 * @return タレント画像<br>
	 */
	public abstract Bitmap getThumbnail();

	/**
	 * The thumbnail is set after loading; Bitmap is not serializable, so it may be lost when
	 * serialized.
	 */
	public abstract void setThumbnail(
						 Bitmap thumbnail);

	/**
	 * 出演者かな付き名を取得する.<br>
	 * <br>
	 * @return 出演者かな付き名<br>
	 */
	public abstract String getJapaneseSyllabary();

	/**
	 * 注意事項を取得する.<br>
	 * <br>
	 * @return 注意事項<br>
	 */
	public abstract String getNote();

	/**
	 * メモを取得する.<br>
	 * <br>
	 * @return メモ<br>
	 */
	public abstract String getMemo();

	/**
	 * 生年月日を取得する.<br>
	 * <br>
	 * @return 生年月日<br>
	 */
	public abstract String getBirthday();

	/**
	 * 血液型を取得する.<br>
	 * <br>
	 * @return 血液型<br>
	 */
	public abstract String getBloodType();

	/**
	 * 星座を取得する.<br>
	 * <br>
	 * @return 星座<br>
	 */
	public abstract ConstellationType.CODE getConstellation();

	/**
	 * 出身地を取得する.<br>
	 * <br>
	 * @return 出身地<br>
	 */
	public abstract String getHometown();

	/**
	 * 趣味を取得する.<br>
	 * <br>
	 * @return 趣味<br>
	 */
	public abstract String getHobby();

	/**
	 * メンバーを取得する.<br>
	 * <br>
	 * @return メンバー<br>
	 */
	public abstract String getMembers();

	/**
	 * 結成年を取得する.<br>
	 * <br>
	 * @return 結成年<br>
	 */
	public abstract String getFormationYear();

	/**
	 * 人物リストを取得する.<br>
	 * <br>
	 * @return 人物リスト<br>
	 */
	public abstract PersonsInterface getPersons();

	/**
	 * The persons list can be replaced after the talent entry is built.
	 */
	public abstract void setPersons(
						 PersonsInterface persons);
}
