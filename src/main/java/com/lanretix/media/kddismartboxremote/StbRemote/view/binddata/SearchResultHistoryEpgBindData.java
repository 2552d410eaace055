/*
 * Serializable holder for one search-result history entry, pairing a program record with an int
 * index. The index is set at construction and can be replaced later through setDlnaRecordingIndex,
 * while the program reference stays fixed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;

import java.io.Serializable;

/**
 * 【リモコンスマートフォンアプリ】
 * 検索結果保持EPG BindData
 */
public class SearchResultHistoryEpgBindData implements Serializable {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;

	/** program 番組情報 */
	private ProgramsInterface mPrograms;
	/** dlnaRecordingindex 録画データプロパティリカバリindex */
	private int mProgramIndex;

	/**
	 * 機能概要：コンストラクタ。
	 * program 番組情報
	 * dlnaRecordingindex 録画データプロパティリカバリindex
	 */
	public SearchResultHistoryEpgBindData(ProgramsInterface program, int dlnaRecordingIndex) {
		mPrograms = program;
		mProgramIndex = dlnaRecordingIndex;
	}

	/**
	 * 機能概要：番組情報_ゲッター。
	 */
	public ProgramsInterface getPrograms() {
		return this.mPrograms;
	}

	/**
	 * 機能概要：特定パラメータ設定処理。
	 * param int dlnaRecordingIndex 録画データプロパティリカバリindex
	 */
	public void setDlnaRecordingIndex(int dlnaRecordingIndex) {
		// Only the index is mutable. mPrograms has no setter, so the program bound to this entry
		// never changes after construction.
		mProgramIndex = dlnaRecordingIndex;
	}

	/**
	 * 機能概要：録画データプロパティリカバリindex_ゲッター。
	 */
	public int getDlnaRecordingIndex() {
		return this.mProgramIndex;
	}
}
