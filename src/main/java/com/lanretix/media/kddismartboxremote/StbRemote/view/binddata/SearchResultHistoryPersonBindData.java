/*
 * Serializable, write-once holder for one person entry in search-result history: a talent record,
 * a face (persons) record and an int index. All three are set in the constructor and read back
 * only through getters, with no setters. The constructor's third parameter, although named
 * dlnaRecordingIndex, is stored as personIndex and returned by getPersonIndex.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;

import java.io.Serializable;

/**
 * 【リモコンスマートフォンアプリ】
 * 検索結果保持人物 BindData
 */
public class SearchResultHistoryPersonBindData implements Serializable{
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;

	/** TalentInterface 個人情報 */
	private TalentInterface mTalent;
	/** PersonsInterface 顔情報 */
	private PersonsInterface mPersons;
	/** personIndex 顔情報プロパティリカバリindex */
	private int personIndex;

	/**
	 * 機能概要：コンストラクタ。
	 * dDTalent DD個人情報
	 * person 顔情報
	 * dlnaRecordingindex 顔情報プロパティリカバリindex
	 */
	public SearchResultHistoryPersonBindData(TalentInterface dDTalent, PersonsInterface person, int dlnaRecordingIndex) {
		mTalent = dDTalent;
		mPersons = person;
		personIndex = dlnaRecordingIndex;
	}

	/**
	 * 機能概要：DD個人情報_ゲッター。
	 */
	public TalentInterface getTalent() {
		return this.mTalent;
	}

	/**
	 * 機能概要：顔情報_ゲッター。
	 */
	public PersonsInterface getPersons() {
		return this.mPersons;
	}

	/**
	 * 機能概要：顔情報プロパティリカバリindex_ゲッター。
	 */
	public int getPersonIndex() {
		return this.personIndex;
	}
}
