/*
 * Model for the footer tool edit popup. It edits a serialize-deserialize copy of the tool list,
 * swaps entries in place, and can return the tools from the seventh position on. getReturnData
 * gives the footer-tool-list entry a buffer built from the current list, then saves the list
 * through ConfigManager. The save key depends on whether ProgramManager reports an STB connection.
 * It also reports the screen orientation from ProgramManager.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FooterTools;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FooterToolListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

/**
 * フッターツール のポップアップ画面のモデルクラス
 *
 */
public class PopupFooterToolListEditModel implements PopupFooterToolListEditMCInterface,
											   PopupFooterToolListEditMVInterface {

	/**
	 * コンストラクタ
	 *
	 * @param pFooterToolData フッターツール リストデータ
	 */
	public PopupFooterToolListEditModel(final FooterToolsInterface pFooterToolData){
		// データコピー
		mFooterToolData = (SerializeConverter.deserialize(FooterTools.class, SerializeConverter.serialize(pFooterToolData)));
	}

	/**
	 * ViewModelからフッターツール リストデータを取得
	 *
	 * @return フッターツール リストデータ
	 */
	@Override
	public FooterToolsInterface getFooterTools(){
		// This is the working copy, so swaps show up through this reference.
		return mFooterToolData;
	}
	/**
	 * ViewModelから7番目以降のフッターツールを取得
	 *
	 * @return 7番目以降のフッターツール リストデータ
	 */
	@Override
	public FooterToolsInterface getTools(){
		FooterToolsInterface returnData = new FooterTools();

		// Index 6 is the seventh entry: a list of 9 yields 3 tools, and a list of 6 or fewer
		// yields an empty new FooterTools.
		for(int i = 6; i < mFooterToolData.size(); i++){
			returnData.add(mFooterToolData.get(i));
		}
		return returnData;
	}

	/**
	 * ViewModelからフッターツール リストデータを通知
	 *
	 * @param pFrontIndex 変更箇所の前側のインデックス
	 * @param pBackIndex 変更箇所の後ろ側のインデックス
	 */
	@Override
	public void replaceFooterTools(int pFrontIndex, int pBackIndex) {

		// 引数の範囲確認
		if(pFrontIndex >= 0 && pBackIndex >= 0){
			// Both indices must lie in 0..size-1, or nothing changes. Swapping 0 and 2 in [A,B,C]
			// gives [C,B,A]; equal indices leave the list unchanged.
			if(pFrontIndex <= mFooterToolData.size()-1 && pBackIndex <= mFooterToolData.size()-1){

				FooterToolInterface frontData = mFooterToolData.get(pFrontIndex);
				FooterToolInterface backData = mFooterToolData.get(pBackIndex);

				mFooterToolData.set(pBackIndex, frontData);
				mFooterToolData.set(pFrontIndex, backData);
			}
		}
	}

	/**
	 * ViewModelから変更後のフッターツール リストデータを取得
	 *
	 * @return フッターツール リストデータ
	 */
	@Override
	public FooterToolsInterface getReturnData(){
		// Only the first FOOTER_TOOL_LIST entry gets the buffer. The buffer is built from the
		// whole current list, so it reflects the final order, and it is set before the save so the
		// saved data includes it.
		for(int i = 0; i < mFooterToolData.size(); i++){
			FooterToolInterface tool = mFooterToolData.get(i);
			if(tool.getmScreenId().equals(ScreenIdType.CODE.FOOTER_TOOL_LIST)){
				// フッターツール一覧のツールにシリアライズ済みバッファをセット
				tool.setSerializedBuffer(new FooterToolListCreateData(mFooterToolData));
				break;
			}
		}

		// データの書き込み
		saveFooterToolData(mFooterToolData);

		// フッター リストデータを返す
		return mFooterToolData;
	}

	/**
	 * フッター データ保存
	 *
	 * @param pFooterToolData 保存するフッターツール リストデータ
	 */
	private void saveFooterToolData(FooterToolsInterface pFooterToolData) {
		// 保存キー
		String key;

		// The STB check picks between the two keys. If the check throws, the STB key is used.
		try {
			// STB接続確認
			if (ProgramManager.getInstance().isStbCheck()) {
				// STBの場合
				key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL);
			} else {
				// STB以外の場合
				key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL_STICK);
			}
		} catch (StbRemoteException e) {
			// 取得失敗時は既定のキー
			key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL);
		}

		// A failed save is only printed; getReturnData still returns the list.
		try {
			// DB設定
			ConfigManager.getInstance().getObjectDataDBAccess().setSetting(key, pFooterToolData);
		} catch (StbRemoteException e) {
			// エラー発生時はログ出力
			e.printStackTrace();
		}
	}

	/**
	 * 画面の向きが縦かどうかを返す
	 *
	 * @return 縦向きならtrue
	 */
	@Override
	public boolean isLayoutOrientationPortrait(){
		// Portrait is the default. Only an orientation value of 1 counts as landscape, and an
		// exception leaves the result at true.
		boolean pIsPortrait = true;
		try {
			ProgramManager pm = ProgramManager.getInstance();
			int mOrientation = pm.getLayoutOrientation();
			// 横向きの場合
			if (mOrientation == 1){
				pIsPortrait = false;
			}
		} catch (StbRemoteException e) {
		}
		return pIsPortrait;
	}

	//フッター リストデータ
	private FooterToolsInterface mFooterToolData;
}
