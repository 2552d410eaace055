/*
 * Drives the main EPG screen, whose view shares state with the EpgDao singleton. initView prepares
 * the DAO, inflates the frame and registers it as an observer of run state; destroyScreen undoes
 * that registration and clears the tuned channel. Each time the screen is updated,
 * terminalUpdateScreen looks at which screen control came back from. It may reload the channel
 * list, forward a return key to the frame, chain to EPG_MAIN_PRE or refresh after a parental
 * unlock. A shared animation flag, set on those returns, decides whether the enter and exit
 * animations run.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractEpgFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgMainFrame;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.List;

public class EpgMain extends ScreenContentAbstract implements CommonVCListener{

	/**
	 * Normal state; NO_CHANNEL below marks that the channel-error popup has been shown and not yet
	 * dismissed.
	 */
	private static final int EPG_STATUS_NORMAL = 0;
	private static final int EPG_STATUS_NO_CHANNEL = 1;
	/**
	 * Screens counted as part of the EPG: returning from any of them does not reload channels.
	 */
	private static final EnumSet<ScreenIdType.CODE> EPG_SCREENS = EnumSet.of(
			ScreenIdType.CODE.EPG_MAIN,
			ScreenIdType.CODE.EPG_MAIN_NOW_LIST,
			ScreenIdType.CODE.EPG_MAIN_PRE,
			ScreenIdType.CODE.EPG_LIST_MENU,
			ScreenIdType.CODE.EPG_DATE_MENU,
			ScreenIdType.CODE.EPG_NETWORK_MENU,
			ScreenIdType.CODE.PROGRAM_DETAIL
			);
	/**
	 * Only a return from program detail turns the enter and exit animations back on.
	 */
	private static final EnumSet<ScreenIdType.CODE> EPG_ANIM_SCREENS = EnumSet.of(
			ScreenIdType.CODE.PROGRAM_DETAIL
	);
	private int mEpgStatus = EPG_STATUS_NORMAL;// 状態
	/**
	 * A return from the list menu carrying a key triggers a call to EPG_MAIN_PRE.
	 */
	private static final EnumSet<ScreenIdType.CODE> EPG_REVIEWSCREENS = EnumSet.of(
			ScreenIdType.CODE.EPG_LIST_MENU
			);
	/**
	 * Returns from these screens have their key passed to the frame as return parameters.
	 */
	private static final EnumSet<ScreenIdType.CODE> EPG_REFRESHSCREENS = EnumSet.of(
			ScreenIdType.CODE.EPG_NETWORK_MENU,
			ScreenIdType.CODE.EPG_DATE_MENU
			);
	private static final EnumSet<BroadcastingType.CODE> NETWORKS = EnumSet.of(BroadcastingType.CODE.TERRESTRIAL, BroadcastingType.CODE.BS, BroadcastingType.CODE.JHITS, BroadcastingType.CODE.CABLE);
	protected View mView; // 画面のView
	/**
	 * Starts true so the first appearance animates; getStartAnimation clears it after use.
	 */
	private boolean mAnimation = true;

// 初期化
//======================================================================
	public EpgMain(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable)
	{
		super(context, handler, setContentData, observable);

		// Package-private hook run from the constructor; EpgMainNowList overrides it to inflate a
		// different layout, and the override runs before the subclass constructor body.
		initView(context, handler, setContentData, observable);

	}

	void initView(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable)
	{
		// View系
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		EpgDao dao = EpgDao.INSTANCE;
		dao.setContext(context);
		// The DAO gets its context and display channel count before the layout is inflated.
		dao.readDisplayChannelCount();
		mView = inflater.inflate(R.layout.fs_epg_main, null);


		if(mView instanceof AbstractFrame)
		{
			AbstractFrame frame = (AbstractFrame)mView;
			frame.setScreen(this);
			frame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null );
		}

		if(mView instanceof AbstractEpgFrame) {
			// Paired with deleteObserver in destroyScreen; dropping either side leaves the frame
			// observing after the screen closes.
			mRunStateObservable.addObserver((AbstractEpgFrame)mView);
		}

	}


	// タッチイベントの通知
	@Override
	public void onGetTouch(int value){}


// 継承元処理
//======================================================================

	@Override
	protected void terminalUpdateScreen(
			final SetContentData setContentData){

		super.terminalUpdateScreen(setContentData);

		// A null SetContentData marks the first display. The branch loads channels and returns
		// early, because every later check dereferences setContentData.
		if(setContentData == null){
			// 初回のみ通る処理
			syncEpgModes();
			return;
		} else if(setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON && mEpgStatus == EPG_STATUS_NO_CHANNEL){
			mEpgStatus = EPG_STATUS_NORMAL;
			return;
		} else if(!(EPG_SCREENS.contains(setContentData.getScreenIdSource()))){
			// Coming back from a screen outside the EPG reloads channels; mAnimation keeps its
			// previous value in this case.
			syncEpgModes();
		} else {
			// Within the EPG, the flag becomes true only for PROGRAM_DETAIL; for example, a return
			// from EPG_DATE_MENU sets it false, so no animation runs.
			mAnimation = EPG_ANIM_SCREENS.contains(setContentData.getScreenIdSource());
		}

		if(EPG_REVIEWSCREENS.contains(setContentData.getScreenIdSource()) &&
				setContentData.getScreenKey() != null){
			// EpgMainPre returns as soon as it is updated, so control comes back here with source
			// EPG_MAIN_PRE. That source is in EPG_SCREENS, so the return turns animation off and
			// does not reload.
			super.callContent(ScreenIdType.CODE.EPG_MAIN_PRE, null);
		}

		if(EPG_REFRESHSCREENS.contains(setContentData.getScreenIdSource()) ||
				(setContentData.getScreenIdSource() == ScreenIdType.CODE.EPG_LIST_MENU &&
						setContentData.getScreenKey() == null)){
			final Serializable returnParam = setContentData.getScreenKey();

			// Posted to the UI handler so the frame receives the return key after the current
			// update finishes. A date-menu return passes its key; a list-menu return with no key
			// passes null.
			mUiHandler.post(new Runnable(){

				@Override
				public void run() {
					if(mView instanceof AbstractFrame){
						((AbstractFrame)mView).setReturnParams(returnParam);
					}
				}
			});
		}

		// Only a ParentalUnlockReturnData whose check is true reloads channels and redraws the
		// frame; the cast to AbstractEpgFrame assumes the layout root is one.
		if(setContentData.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK &&
				setContentData.getScreenKey() instanceof ParentalUnlockReturnData &&
				((ParentalUnlockReturnData)setContentData.getScreenKey()).getCheck()){
			syncEpgModes();
			((AbstractEpgFrame)mView).dispatchInvalidate();
		}

		if(setContentData.getScreenIdSource() == ScreenIdType.CODE.EPG_LIST_MENU &&
				setContentData.getScreenKey() == null){
			setContentData.getScreenKey();
			EpgDao dao = EpgDao.INSTANCE;
			if(mView instanceof EpgMainFrame){
				final EpgMainFrame view = (EpgMainFrame) mView;
				// 広告が非表示設定なら広告を消す
				if(dao.getAdvertisementVisibility() == View.INVISIBLE){
					view.setAdvertisement(false);
				}
				mUiHandler.post(new Runnable(){
					@Override
					public void run() {
						if(mView instanceof EpgMainFrame){
							view.adMarge();
						}
					}

				});
			}
		}
	}

	// 画面や関数を閉じる際の処理
	public void destroyScreen(){
		// The observer is removed before the base teardown, and the DAO's tuned channel is cleared
		// after it.
		if(mView instanceof AbstractEpgFrame) {
			mRunStateObservable.deleteObserver((AbstractEpgFrame)mView);
		}
		super.destroyScreen();
		EpgDao dao = EpgDao.INSTANCE;
		dao.clearTunedChannel();
	}


// プライベート関数
//======================================================================
	// ベースクラスひつよう

	@Override
	protected boolean pressKey(KeyEvent event) {
		return false;
	}

	/**
	 * チャンネル一覧を取得し、取得できない場合はエラーポップアップを表示する。
	 *
	 */
	private void syncEpgModes(){
		// Fetches channels up to 5 times and stops early once more than one channel comes back.
		// Each failing attempt, including the fifth, waits 200 ms, so a total failure blocks about
		// one second.
		EpgDao dao = EpgDao.INSTANCE;
		List<ChannelInterface> list = null;
		for(int i = 0;i < 5;i++){
			list = dao.getChannels(null);
			if(list.size() > 1){
				break;
			}
			sleep();
		}

		// A list of zero or one channel counts as failure: status becomes NO_CHANNEL and the error
		// popup opens with no linked screens.
		if(list.size() <= 1){
			mEpgStatus = EPG_STATUS_NO_CHANNEL;
			PopupMessageCreateData data = new PopupMessageCreateData(PopupMessageType.CODE.MSG_EPG_CHANNEL_ERROR, "", "", "", 0, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);
			changeContent(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, ScreenIdType.CODE.NOT_LINK, data);
		}
		// Runs whether or not channels were found, setting the EPG time from the DAO's TOT time.
		dao.setEpgTime(dao.getTotTime());
	}

	/*
	 * チャンネル取得のリトライ間隔として200ms待機する。
	 */
	private synchronized void sleep(){
		try {
			// wait needs this object's monitor, hence the synchronized method; a notify on this
			// object would end the wait early.
			this.wait(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

// 画面知識
//======================================================================

	// 画面ID取得
	public ScreenIdType.CODE getScreenId()
	{
		return ScreenIdType.CODE.EPG_MAIN;
	}

	// アニメーションの取得
	public ObjectAnimator getStartAnimation()
	{
		// One-shot: the flag is cleared, so later starts return null until terminalUpdateScreen
		// sets it again.
		if(mAnimation){
			mAnimation = false;
			return ViewUtility.getAnimationMainAppear(mContext, getView());
		}
		return null;
	}

	public ObjectAnimator getEndAnimation()
	{
		// Unlike the start animation, this leaves the flag set.
		if(mAnimation){

			return ViewUtility.getAnimationMainDisappear(mContext, getView());
		}
		return null;
	}




	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData();
	}


	// 画面設定取得
	public ScreenSettingData getScreenSetting()
	{
		// The flag is false when the display hour count is 0 or the program manager reports the
		// EPG ad as INVISIBLE. If the manager throws, the flag keeps the hour-count result.
		boolean si = EpgDao.INSTANCE.getDisplayHourCount() != 0;// 時間表示数が０の場合は非表示にする
		try {
			if(ProgramManager.getInstance().getEpgAdVisibility() == View.INVISIBLE){
				si = false;
			}
		} catch (StbRemoteException e) {
		}

		return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,ScreenSettingType.CODE.VALIDATE_TOUCH,R.string.fsName_Epg, si);
	}

	// フレーム特有の処理
	public View getView(){ return mView; }

}
