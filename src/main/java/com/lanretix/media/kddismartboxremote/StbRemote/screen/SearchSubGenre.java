/*
 * Backs the sub-genre search screen. The layout is inflated synchronously in the constructor and
 * recoloured for the white skin. When the root is an AbstractFrame, it is linked back to this
 * screen and given the launch key. The screen consumes no keys itself, always recreates from a new
 * CommonCreateData, keeps touch enabled during transitions and hides the ad.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;

import java.io.Serializable;

public class SearchSubGenre extends ScreenContentAbstract implements CommonVCListener {

	/**
	 * Inflated root view; it is checked to be an AbstractFrame before any frame-specific call.
	 */
	private View mView;

	public SearchSubGenre(final Context context, Handler uiHandler, SetContentData mScreenParam, RunStateObservable mRunStateObservable) {
        super(context, uiHandler, mScreenParam, mRunStateObservable);

    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Inflated inline instead of posted, so the view exists as soon as the constructor
    	// returns, and the skin can be applied right away.
    	mView = inflater.inflate(R.layout.fs_search_sub_genre, null);
    	setSkinColor(context);
    	if(mView instanceof AbstractFrame){
    		((AbstractFrame)mView).setScreen(this);
			// A null parameter gives null launch params instead of a failure.
			final Serializable launchParams = mScreenParam != null ? mScreenParam.getScreenKey() : null;
			((AbstractFrame)mView).setLaunchParams(launchParams);
    	}
    }

	/**
	 * Only the white skin changes anything: the back button and both text labels turn black. Any
	 * other skin, or a StbRemoteException, keeps the colours from the layout.
	 */
	private void setSkinColor(Context context){
		Resources resources = context.getResources();
		try {
    		ProgramManager pm = ProgramManager.getInstance();
    		if(pm.isSkinBackgroundColorWhite()) {
	            Button backButton = (Button)mView.findViewById(R.id.btn_search_sub_genre_back);
	            TextView textView = (TextView)mView.findViewById(R.id.txt_search_sub_genre_title);
	            TextView textGenre = (TextView)mView.findViewById(R.id.txt_search_sub_genre_genre);
	            backButton.setBackgroundResource(R.drawable.com_bt_back_black);
	            textView.setTextColor(resources.getColor(R.color.blackColor));
	            textGenre.setTextColor(resources.getColor(R.color.blackColor));
	    	}
		} catch (StbRemoteException e) {
		}
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.SEARCH_SUB_GENRE;
	}

	@Override
	protected boolean pressKey(KeyEvent event) {
        // Always false, so this screen consumes no key.
        return false;

	}

	@Override
	protected Serializable getCreateKey() {
		// A fresh, empty create key each time, so recreation carries no state from this instance.
		CommonCreateData search = new CommonCreateData();
		return search;
	}

	@Override
	public void onGetTouch(int userId) {
	}

	@Override
	public ScreenSettingData getScreenSetting() {
    	ScreenSettingType.CODE startAnimType = ScreenSettingType.CODE.VALIDATE_TOUCH;
    	ScreenSettingType.CODE endAnimType = ScreenSettingType.CODE.VALIDATE_TOUCH;
        return new ScreenSettingData(startAnimType, endAnimType, R.string.fsName_Epg, false);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationMainAppear(mContext, mView);
	}

	@Override
	public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationMainDisappear(mContext, mView);
	}
}
