/*
 * Runs the channel popup used while reserving. From PopupReserveChannelCreateData it takes a
 * channel list and the current channel, using the list's first entry when none is given. It then
 * builds a PopupReserveChannelModel and a view over the model, list and channel, initializes the
 * model's channel keys, refreshes the view and registers for taps. Taps come back as int ids (0
 * cancels, 1 opens tree input) or as a chosen channel, which returns to the source screen in a
 * PopupReserveInputChannelReturnData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveChannelModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveChannelMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveChannelMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveInputChannelReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveChannelVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveChannelView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveChannelVCInterface;

import java.io.Serializable;

/**
 * A class of PopupReserveChannel
 *
 * <br>
 *
 */
public class PopupReserveChannel extends ScreenContentAbstract implements PopupReserveChannelVCListener {
	/**
	 * A model class for PopupReserveChannel
	 */
	private PopupReserveChannelMCInterface mModel;

	/**
	 * A view class for PopupReserveChannel
	 */
	private PopupReserveChannelVCInterface mView;

	/**
	 * 受け取ったリスト
	 */
	private ChannelsInterface mChannelList = new Channels();

	/**
	 * 受け取ったチャンネル
	 */
	private ChannelInterface mChannel;

	/** SetContentDataから取り出したキー */
	private PopupReserveChannelCreateData mContentData;

	/**
	 * コンストラクタ。
	 *
	 * <br>
	 */
	public PopupReserveChannel(final Context context, final Handler handler,
			final SetContentData data, final RunStateObservable observable) {
		// The base class receives the context, handler, data and observable; the inherited
		// mScreenIdSource is used by every return below.
		super(context, handler, data, observable);

		// With another key type, mChannelList keeps the new Channels() from its initializer and
		// mChannel stays null when the view is built.
		if (data.getScreenKey() instanceof PopupReserveChannelCreateData) {
			// 編成番組リストポップアップ画面のデータクラスへキャスト
			mContentData = (PopupReserveChannelCreateData) data
					.getScreenKey();
			/* 受取ったchannelListを代入 */
			mChannelList = mContentData.getChannelList();
			/* 受取ったchannelがあるか判定 */
			if (mContentData.getChannel() == null) {
				/* 受取っていないときはリストの一番目を表示にする */
				mChannel = mChannelList.get(0);
			} else {
				// A channel given by the caller is used as is; the list's first entry is used only
				// when it is null.
				mChannel = mContentData.getChannel();
			}
		} else {
			// After logging, a return to the source screen is requested, but construction still
			// continues with the default list.
			Log.e("RSV00000_CREATEDATA_ERROR", "Y-2-1 PopupReserveChannel()");
			// 生成クラスエラー
			super.changeContent(ScreenIdType.CODE.NOT_LINK,
					super.mScreenIdSource, null);
		}
		// modelのコンストラクタ呼び出し
		mModel = new PopupReserveChannelModel();

		// viewのコンストラクタ呼び出し
		mView = new PopupReserveChannelView(context, handler,
				(PopupReserveChannelMVInterface) mModel, mChannelList, mChannel);

		// リスト表示のキー設定
		mModel.initializeChannel();
		// 表示更新
		mView.viewUpdate();
		// 終了通知を受け取るための設定
		mView.setTouchListener(this);

	}

	@Override
	public void resume() {
	}

	@Override
	public void terminalUpdateScreen(final SetContentData date) {
	}

	// Implement method of the Abstract class.
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVE_CHANNEL;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected boolean pressKey(final KeyEvent event) {
		return false;
	}

	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData();
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		return new ScreenSettingData(
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				R.string.fsName_RecordingList, true);
	}

	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	public void onGetTouch(final int objId) {
		// 画面変更メソッド呼び出し
		changeScreen(objId);
	}
	/**
	 * Id 0 cancels and id 1 opens tree input; any other id falls to default and is ignored.
	 */
	private void changeScreen(int objId) {
		switch (objId) {
		case 0:
			// キャンセルボタンタップ
			super.changeContent(ScreenIdType.CODE.NOT_LINK, super.mScreenIdSource,
					null);
			break;
		// mChannel is assigned only in the constructor, so tree input receives the list and the
		// channel this popup opened with.
		case 1:
			// サービスボタンタップ
			final PopupReserveChannelCreateData data =
					new PopupReserveChannelCreateData(
							mChannelList, mChannel);
			// Tree input is opened with NOT_LINK as its source argument rather than
			// mScreenIdSource.
			super.changeContent(
					ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT, ScreenIdType.CODE.NOT_LINK, data);
			break;
		default:
			break;
		}
	}

	/**
	 * チャンネルポップアップをアイテムタップ
	 */
	@Override
	public void onGetTouch(final ChannelInterface touchchannel) {
		// 選択したチャンネルを渡して戻る
		final PopupReserveInputChannelReturnData data = new PopupReserveInputChannelReturnData(
				touchchannel);
		// The tapped channel goes back to the source screen; a channel from a list tap never
		// changes mChannel.
		super.changeContent(ScreenIdType.CODE.NOT_LINK, super.mScreenIdSource,
				data);
	}
}
