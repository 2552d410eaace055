/*
 * Runs the top recommendation screen by building a RecommendModel from the incoming screen key,
 * whatever its type, and a RecommendTopView over that model. The view is drawn right after
 * construction. No create key is saved, and touch is set to INVALIDATE_TOUCH on this screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecommendModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecommendTopView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVCInterface;

import java.io.Serializable;

public class RecommendTop extends ScreenContentAbstract
{
	private RecommendVCInterface mView;
	private RecommendMCInterface mModel;	
	
	public RecommendTop(Context context, Handler handler, SetContentData data, RunStateObservable observable)
	{
        super(context, handler, data, observable);
        // The raw screen key is passed straight to the model without a type check.
        mModel = new RecommendModel(data.getScreenKey());
        mView  = new RecommendTopView(context, handler, (RecommendMVInterface)mModel);
        mView.setScreen(this);
        mView.viewUpdate();
	}

	@Override
	public CODE getScreenId()
	{
		return CODE.RECOMMEND_TOP;
	}

	@Override
	protected Serializable getCreateKey()
	{
		// Returns null, so no state is kept for rebuilding this screen.
		return null;
	}

	@Override
	public ScreenSettingData getScreenSetting() {
        boolean bottom = true;
        try {
            // If ProgramManager throws, the setting keeps its default of true. Otherwise only
            // INVISIBLE makes it false.
            bottom = ProgramManager.getInstance().getRecommendAdVisibility() != View.INVISIBLE;
        } catch (StbRemoteException e) {
        }
        // Unlike the list and category screens, both touch settings use INVALIDATE_TOUCH, and the
        // title is the recommend top string.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_RecommendTop, bottom);
	}

	@Override
	public View getView()
	{
		return mView.getView();
	}
	
	@Override
	public void destroyScreen()
	{
        // The base class is torn down first, then the view and the model.
        super.destroyScreen();
		mView.destroyView();
		mModel.destroyModel();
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

	/**
	 *  @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#resume()
	 */
	@Override
	public void resume() {

	}
}
