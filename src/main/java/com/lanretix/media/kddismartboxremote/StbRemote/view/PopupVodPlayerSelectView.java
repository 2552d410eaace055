/*
 * Reuses the three-button message popup to show VOD player names as button labels. viewUpdate
 * posts setPlayerName to the UI handler. If the model implements PopupVodPlayerSelectMVInterface
 * and returns at least one name, the first button shows the first name. With exactly one name the
 * second button is hidden, and with two it shows the second name.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageThreeButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupVodPlayerSelectMVInterface;

import java.util.List;

/**
 * VODプレイヤー選択ポップアップ画面の View クラス.
 */
public class PopupVodPlayerSelectView extends PopupMessageThreeButtonView {

	/**
	 * Kept here for the interface check and the player-name lookup in setPlayerName.
	 */
	private PopupMessageThreeButtonModel mModel;
	private Handler mUiHandler;

	/**
	 * コンストラクタ. 
	 * @param model 
	 * @param context Context
	 * @param uiHandler 
	 */
	public PopupVodPlayerSelectView(PopupMessageThreeButtonModel model, Context context, Handler uiHandler) {
		super(model, context, uiHandler);
		mModel = model;
		mUiHandler = uiHandler;
	}

	private void setPlayerName() {
		if (mModel instanceof PopupVodPlayerSelectMVInterface) {
			List<String> list = ((PopupVodPlayerSelectMVInterface) mModel).getPlayerInfomation();
			if (list != null && list.size() > 0) {
				mButton1.setText(list.get(0));
				// With three or more names, the second button keeps its existing text and only the
				// first name is used.
				if (list.size() == 1) {
					mButton2.setVisibility(View.GONE);
				} else if (list.size() == 2) {
					mButton2.setText(list.get(1));
				}
			}
		}
	}

	/**
	 * Replaces the parent's viewUpdate without calling super, so only the player names are
	 * refreshed here.
	 */
	@Override
	public void viewUpdate() {
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				setPlayerName();
			}
		});
	}
}
