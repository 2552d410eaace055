/*
 * Runs a recommendation list screen whose RecommendListView is built directly from the
 * RecommendListCreateData it receives, without a separate model. When the screen is saved, only
 * the view's index is written back into that create data. Updates adjust the advertisement padding
 * only when they come from the recommend top screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecommendListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVCInterface;

import java.io.Serializable;

public class RecommendList extends ScreenContentAbstract
{	
	private RecommendListCreateData mCreateData;
	private RecommendVCInterface mView;
	
	public RecommendList(Context context, Handler handler, SetContentData data, RunStateObservable observable)
	{
        super(context, handler, data, observable);
        // The create data and view are set only for a RecommendListCreateData key. Unlike the
        // other recommend screens, the constructor does not call viewUpdate.
        if(data.getScreenKey() instanceof RecommendListCreateData)
        {
	        mCreateData = (RecommendListCreateData) data.getScreenKey();
	        mView       = new RecommendListView(context, handler, mCreateData);
	        mView.setScreen(this);
        }
	}

	@Override
	public ScreenIdType.CODE getScreenId()
	{
		return CODE.RECOMMEND_LIST_STRING;
	}

	@Override
	protected Serializable getCreateKey()
	{
		// Saves the view's current index so the list can be restored at the same place.
		mCreateData.setIndex(mView.getIndex());
		return mCreateData;
	}


    @Override
    public ScreenSettingData getScreenSetting() {
        // Defaults to true if ProgramManager throws. It is false only when the recommend ad
        // visibility is INVISIBLE.
        boolean bottom = true;
        try {
            bottom = ProgramManager.getInstance().getRecommendAdVisibility() != View.INVISIBLE;
        } catch (StbRemoteException  e) {

        }
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_RecommendDetail, bottom);
    }
	
	@Override
	public void destroyScreen()
	{
        super.destroyScreen();
		mView.destroyView();
	}
	
	@Override
	public View getView()
	{
		return mView.getView();
	}
	
	@Override
	protected synchronized void terminalUpdateScreen(SetContentData data)
	{
        // The base update always runs first, and a null data value stops the method after it.
        super.terminalUpdateScreen(data);
        if(data == null)
        {
        	return;
        }
        // Only a return from RECOMMEND_TOP changes anything here, by adjusting the ad padding.
        if(data.getScreenIdSource() == CODE.RECOMMEND_TOP)
        {
        	mView.setAdPadding();
        }
	}

	@Override
	public void onGetTouch(int backcode)
	{
		
	}

	@Override
	protected boolean pressKey(KeyEvent event)
	{
		// Key events are not handled.
		return false;
	}
}
