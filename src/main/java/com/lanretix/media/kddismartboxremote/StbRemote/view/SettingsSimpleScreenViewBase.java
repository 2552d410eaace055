/*
 * Provides the shared frame for simple settings screens. A subclass inflates its body into the
 * settings_simple_screen container through initLayout, then sets the title and back buttons, and
 * may attach the tablet menu list. mView stays null until initLayout runs, and the other helpers
 * read it. Back and home clicks go to the listener as icon numbers 0 and 1, and the menu gets the
 * listener and the destroy calls only once it has been created.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility.SettingsMenuListBox;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

public class SettingsSimpleScreenViewBase implements VCInterface, OnClickListener{
	protected View mView = null;
	protected Context mContext = null;
	protected Handler mUiHandler = null;
	protected VCListener mVCListner;
	protected AplMenuList mMenuView;

	public SettingsSimpleScreenViewBase(Context context, Handler handler) {
		mContext = context;
		mUiHandler = handler;
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
			case R.id.imgc_back:
				notifyTouchListener(0);
				break;

			case R.id.imgc_back_home:
				notifyTouchListener(1);
				break;

			default:
				break;
		}
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		showViewFrame();
	}

	/**
	 * Hook called by viewUpdate; it does nothing here.
	 */
	protected void showViewFrame(){}

	@Override
	public void destroyView() {
		if (mMenuView != null) {
			mMenuView.destroyView();
		}
	}

	@Override
	public void setTouchListener(VCListener vcListener) {
		mVCListner = vcListener;
		// The menu gets the listener only if initTabletMenuList has already run. If the menu is
		// built later, it is not given the listener.
		if (mMenuView != null) {
			mMenuView.setTouchListener(mVCListner);
		}
	}

	@Override
	public void notifyTouchListener(CODE nextScreenId, CODE type) {
		if (mVCListner != null) mVCListner.onGetTouch(nextScreenId, type);
	}

	@Override
	public void notifyTouchListener(int iconNo){
		if (mVCListner != null) mVCListner.onGetTouch(iconNo);
	}

	/**
	 * bodyを設定します
	 */
	protected void initLayout(int layoutId) {
		// The body layout is inflated and attached to the lay_body container, and the container
		// becomes the screen's root view.
		View view = LayoutInflater.from(mContext).inflate(R.layout.settings_simple_screen, null);
		mView = view;
		ViewGroup body = (ViewGroup) view.findViewById(R.id.lay_body);
		LayoutInflater.from(mContext).inflate(layoutId, body);
	}

	/**
	 * ヘッダーの画面名を設定します
	 */
	protected void setHeaderTitle(int titleResId) {
		// Posted to the UI handler, so initLayout must have set mView before this runnable runs.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				TextView title = (TextView) mView.findViewById(R.id.txt_title);
				title.setText(titleResId);
			}
		});
	}

	/**
	 * メニューリストを生成する
	 */
	protected void initTabletMenuList() {
		ViewGroup menu = (ViewGroup) mView.findViewById(R.id.lay_menu);
		mMenuView = new AplMenuList(mContext, mUiHandler);

		// ordinal() is called on the result, so a subclass that uses the menu must override
		// getMenuListItem to return a non-null value. The position is set through AplMenuList
		// before viewUpdate.
		int position = getMenuListItem().ordinal();
		AplMenuList.setPosition(position);
		mMenuView.viewUpdate();
		menu.addView(mMenuView.getView());
	}

	/**
	 * ヘッダーに戻るボタンを設定します
	 */
	protected void setHeaderButton() {
		View backButton = mView.findViewById(R.id.imgc_back);
		View homeButton = mView.findViewById(R.id.imgc_back_home);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}

	/**
	 * メニューリストの項目を返します。
	 */
	protected SettingsMenuListBox getMenuListItem() {
		// The default value; initTabletMenuList cannot use it as it is.
		return null;
	}

}
