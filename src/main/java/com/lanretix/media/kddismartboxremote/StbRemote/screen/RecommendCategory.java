/*
 * Runs a recommendation category screen that shares one RecommendModel between itself and a
 * RecommendCategoryView. Both are built from the RecommendCategoryCreateData it receives. When the
 * screen is saved, the view's index and category position and the model's group are written back
 * into that create data. On each update it sends an analytics page view, then either goes home
 * after a one-button popup or, when the source is the recommend top screen, refreshes the
 * advertisement area.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecommendModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecommendCategoryView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVCInterface;

import java.io.Serializable;

public class RecommendCategory extends ScreenContentAbstract
{	
	private RecommendCategoryCreateData mCreateData;
	private RecommendVCInterface mView;
	private RecommendMCInterface mModel;
	
	public RecommendCategory(Context context, Handler handler, SetContentData data, RunStateObservable observable)
	{
        super(context, handler, data, observable);
        // The create data, model and view are assigned only when the screen key has this type, and
        // otherwise all three stay null.
        if(data.getScreenKey() instanceof RecommendCategoryCreateData)
        {
	        mCreateData = (RecommendCategoryCreateData) data.getScreenKey();
	        mModel      = new RecommendModel(mCreateData);
	        // The same model object is kept as the controller interface and passed to the view as
	        // the view interface, so both work on one instance.
	        mView       = new RecommendCategoryView(context, handler, (RecommendMVInterface)mModel);
	        mView.setScreen(this);
	        mView.viewUpdate();
        }
	}

	@Override
	public ScreenIdType.CODE getScreenId()
	{
		return CODE.RECOMMEND_CATEGORY;
	}

	@Override
	protected Serializable getCreateKey()
	{
		// Copies the view's scroll index, the model's group and the category position into the
		// create data before it is returned.
		mCreateData.setIndex(mView.getIndex());
		mCreateData.setFeatureGroup(mModel.getGroup());
		mCreateData.setCategoryPosition(mView.getCategoryPosition());
		return mCreateData;
	}


    @Override
    public ScreenSettingData getScreenSetting() {
        // Starts as true and stays true if ProgramManager throws. Otherwise it is false only for
        // INVISIBLE, so VISIBLE or GONE both give true.
        boolean bottom = true;
        try {
            bottom = ProgramManager.getInstance().getRecommendAdVisibility() != View.INVISIBLE;
        } catch (StbRemoteException e) {

        }
        // Touch is set to VALIDATE_TOUCH on both settings, and the title is the recommend detail
        // string.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_RecommendDetail, bottom);
    }

    @Override
	public View getView()
	{
		return mView.getView();
	}
	
	/**
	 *  @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#terminalUpdateScreen(com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData)
	 */
	@Override
	protected void terminalUpdateScreen(SetContentData data)
	{
        // The base class is updated first, even for null data, which then ends the method.
        super.terminalUpdateScreen(data);
        if(data == null)
        {
        	return;
        }
        // FeatureProgram is sent only when the model and its group exist and getTokushu is true.
        // In every other case RecommendProgram is sent.
        if(mModel != null && mModel.getGroup() != null && mModel.getGroup().getTokushu())
        {
            GASingleton.getInstance().sendPageView(ScreenName.FeatureProgram);
        }
        else
        {
            GASingleton.getInstance().sendPageView(ScreenName.RecommendProgram);
        }
        // Coming back from a one-button popup sends the user to HOME and skips the advertisement
        // work.
        if(data.getScreenIdSource() == CODE.POPUP_MESSAGE_ONE_BUTTON)
        {
        	super.changeContent(CODE.HOME, CODE.NOT_LINK, null);
        	return;
        }
        if(data.getScreenIdSource() == CODE.RECOMMEND_TOP)
        {
        	EpgDao dao = EpgDao.INSTANCE;
        	// The view's advertisement is switched off when the model reports INVISIBLE. The ad
        	// data and padding are still refreshed in both cases.
        	if(mModel.getAdVisibility()==View.INVISIBLE)
        	{
        		mView.setAdvertisement(false);
        	}
        	mView.getAdvertisementData();
        	mView.setAdPadding();
        }
	}
	
	@Override
	public void destroyScreen()
	{
        // The base class is destroyed before the view and the model.
        super.destroyScreen();
		mView.destroyView();
		mModel.destroyModel();
	}

	/**
	 * Back touches get no action on this screen.
	 */
	@Override
	public void onGetTouch(int backcode)
	{
		
	}

	@Override
	protected boolean pressKey(KeyEvent event)
	{
		// No keys are handled here.
		return false;
	}
}
