/*
 * Backs the search result sort-order screen, which hands everything visual to a
 * SearchResultOrderView built directly in the constructor on the calling thread. Only the back key
 * is handled, by asking the view to change the screen source. Touch is disabled during
 * transitions, no ad is shown, and recreation always gets a new empty CommonCreateData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchResultOrderView;

import java.io.Serializable;

public class SearchResultOrder extends ScreenContentAbstract {

	private SearchResultOrderView mView;
    
	public SearchResultOrder(Context context, Handler uiHandler, SetContentData mScreenParam, RunStateObservable mRunStateObservable) {
        super(context, uiHandler, mScreenParam, mRunStateObservable);

        // The launch key goes straight to the view, and setScreen gives the view a reference back
        // to this screen.
        mView = new SearchResultOrderView(context, uiHandler, mScreenParam.getScreenKey());
        mView.setScreen(this);
    }

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.SEARCH_RESULT_ORDER;
	}

	@Override
	protected boolean pressKey(KeyEvent event) {

        // Back is consumed after calling changeScreenSource; every other key returns false and is
        // left unconsumed.
        switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				mView.changeScreenSource();
				break;

			default :
				return false;
		}

        return true;

	}

	@Override
	protected Serializable getCreateKey() {
		CommonCreateData search = new CommonCreateData();
		return search;
	}

	@Override
	public void onGetTouch(int userId) {
	}

	@Override
	public ScreenSettingData getScreenSetting() {
    	ScreenSettingType.CODE startAnimType = ScreenSettingType.CODE.INVALIDATE_TOUCH;
    	ScreenSettingType.CODE endAnimType = ScreenSettingType.CODE.INVALIDATE_TOUCH;
        return new ScreenSettingData(startAnimType, endAnimType, R.string.fsName_Epg, false);
	}

	/**
	 * Returns the view held by the wrapper, not the wrapper itself.
	 */
	@Override
	public View getView() {
		return mView.getView();
	}
}
