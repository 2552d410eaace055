/*
 * Shows the currently airing programs, reusing all of EpgMain's update logic with its own layout.
 * Its initView replaces the parent's: it zeroes the DAO's display counts, inflates the now layout
 * and registers the frame as an observer. After the parent's update runs, terminalUpdateScreen
 * sends an analytics page view and handles the result of the channel-select popup. It may then
 * open the operator notification popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupOperatorNotificationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupSelectChannelReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractEpgFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgNowFrame;

import java.io.Serializable;

public class EpgMainNowList extends EpgMain{

	public EpgMainNowList(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable) {
		super(context, handler, setContentData, observable);
	}

	/*
	 * 独自のパラメータを設定する。
	 */
	@Override
	void initView(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable){
		// View系
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				EpgDao dao = EpgDao.INSTANCE;
				dao.setContext(context);
				// Zeroing the counts instead of reading them also affects the inherited
				// getScreenSetting: an hour count of 0 makes its flag false.
				dao.setDisplayChannelCount(0);
				dao.setDisplayHourCount(0);
				mView = inflater.inflate(R.layout.fs_epg_now, null);


				if(mView instanceof AbstractFrame)
				{
					AbstractFrame frame = (AbstractFrame)mView;
					frame.setScreen(this);
					frame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null );
				}

				if(mView instanceof AbstractEpgFrame) {
					mRunStateObservable.addObserver((AbstractEpgFrame)mView);
				}
	}

	@Override
	public ScreenIdType.CODE getScreenId()
	{
		return ScreenIdType.CODE.EPG_MAIN_NOW_LIST;
	}

	@Override
	protected void terminalUpdateScreen(
			final SetContentData setContentData){
		super.terminalUpdateScreen(setContentData);

		// A page view is sent on every update: the grid name when the frame is in grid mode, the
		// list name otherwise.
		if(mView instanceof EpgNowFrame) {// グリッド表示かリスト表示かに応じてページビューを送る
			boolean listType = ((EpgNowFrame)mView).isInGridMode();
			GASingleton.getInstance().sendPageView(listType ? ScreenName.OnAirGrid : ScreenName.OnAirList);
		}
		if(setContentData != null && setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_SELECT_CHANNEL){
			// The key is cast without a type check; a null key skips both outcomes.
			PopupSelectChannelReturnData returnData = (PopupSelectChannelReturnData) setContentData.getScreenKey();
			if(returnData != null){
				// A true result redraws the EPG frame; a false one clears the DAO's tuned channel.
				if(returnData.isResult()){
					if(mView instanceof AbstractEpgFrame){
						((AbstractEpgFrame)mView).dispatchInvalidate();
					}
				} else {
					EpgDao.INSTANCE.clearTunedChannel();
				}
			}

		}
		SearchManager manager;
		// If SearchManager cannot be obtained, the method returns and the notification check is
		// skipped.
		try {
			manager = SearchManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
			return;
		}

		if(OperatorNotificationUtility.checkShowOperatorNotificationPopup(
				mContext)){
			// The popup receives the notification URL and the search manager's notification
			// number.
			PopupOperatorNotificationCreateData data = new PopupOperatorNotificationCreateData(OperatorNotificationUtility.getNotificationUrl(), manager.getNotificationNumber());
			changeContent(ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION, ScreenIdType.CODE.NOT_LINK, data);
		}
	}

}
