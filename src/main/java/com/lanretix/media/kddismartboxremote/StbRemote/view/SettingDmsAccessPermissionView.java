/*
 * Builds a settings screen with one switch that mirrors and writes the model's restriction flag,
 * plus back and home buttons whose clicks go to a VCListener. The constructor inflates a
 * background layout and fills its header and body slots. It then sets the title in portrait, or in
 * landscape adds a side menu with a preset selected entry. destroyView drops the menu and every
 * reference, after which getView returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.SettingDmsAccessPermission;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

public class SettingDmsAccessPermissionView implements VCInterface, View.OnClickListener {

	private SettingDmsAccessPermission mModel;
	private AplMenuList mMenuView;	//メニュー
	private TextView mTxtTitle;
	private VCListener mVCListener;
	private View mView;

	public SettingDmsAccessPermissionView(Context context, Handler handler, SettingDmsAccessPermission model) {
		mModel = model;

		LayoutInflater layoutInflater
				= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = View.inflate(context, R.layout.menu_backgraund, null);

		// Header and body are filled only when the inflater service is available.
		if(layoutInflater != null) {
			layoutInflater.inflate(R.layout.menu_header, (ViewGroup)mView.findViewById(R.id.lay_header));
			layoutInflater.inflate(R.layout.fs_setting_dms_permission, (ViewGroup)mView.findViewById(R.id.lay_body));
		}

		mTxtTitle			= (TextView) mView.findViewById(R.id.txt_title);
		Switch permissionSwitch = (Switch) mView.findViewById(R.id.permissionSwitch);

		if (SettingUtility.isLayoutPortrait()) {
			// タイトル
			String title = context.getString(R.string.fsName_Dms_Permission_Setting);
			// The title is applied when the handler runs the posted task, not during construction.
			handler.post(() -> mTxtTitle.setText(title));
		} else {
			//menu view
			LinearLayout llMenu
					= (LinearLayout) mView.findViewById(R.id.lay_menu);

			//左側
			AplMenuList aplMenuList 
					= new AplMenuList(context, handler);

			// The selected menu entry differs between the two modes; the static setPosition must
			// come before viewUpdate draws the list.
			if (ProgramManager.getSharedInstance().isStbCheck()) {
				AplMenuList.setPosition(AppMenuListUtility.SettingsMenuListBox.SETTING_REC_DUBBING_BOX.ordinal());
			} else {
				AplMenuList.setPosition(7);
			}

			aplMenuList.viewUpdate();
			llMenu.addView(aplMenuList.getView());

			mMenuView = aplMenuList;
		}

		ImageView imgcBack = (ImageView) mView.findViewById(R.id.imgc_back);
		ImageView imgcBackHome = (ImageView)mView.findViewById(R.id.imgc_back_home);

		imgcBack.setOnClickListener(this);
		imgcBackHome.setOnClickListener(this);

		// 現在のパーミッションステータスにチェックボックスの状態を合わせる
		permissionSwitch.setChecked(mModel.isRestricted());

		// Attached after setChecked, so loading the initial state does not write back to the
		// model.
		permissionSwitch.setOnCheckedChangeListener((compoundButton, aBoolean) -> updateRestriction(aBoolean));
	}

	@Override
	public void viewUpdate() {

	}

	@Override
	public View getView() {
		return mView;
	}


	@Override
	public void destroyView() {
		// The menu gets its own destroyView before the reference is dropped.
		if (mMenuView != null) {
			mMenuView.destroyView();
			mMenuView = null;
		}
		mModel = null;
		mVCListener = null;
		mView = null;
	}


	@Override
	public void setTouchListener(VCListener vc) {
		mVCListener = vc;
		// The side menu exists only in landscape and reports touches to the same listener.
		if (mMenuView != null) {
			mMenuView.setTouchListener(vc);
		}
	}


	@Override
	public void notifyTouchListener(ScreenIdType.CODE code1, ScreenIdType.CODE code2) {
		if (mVCListener != null) {
			mVCListener.onGetTouch(code1, code2);
		}
	}


	@Override
	public void onClick(View v) {
		// Back sends code 0, and home sends NOT_LINK paired with HOME; clicks on any other view
		// are ignored.
		ScreenIdType.CODE code = ScreenIdType.CODE.NOT_LINK;
		switch (v.getId()) {
		case R.id.imgc_back:
			notifyTouchListener(0);
			break;
		case R.id.imgc_back_home:
			notifyTouchListener(code, ScreenIdType.CODE.HOME);
		default:
			break;
		}
	}


	@Override
	public void notifyTouchListener(int nextcode) {
		// Both notify methods do nothing until setTouchListener has supplied a listener.
		if (mVCListener != null) {
			mVCListener.onGetTouch(nextcode);
		}
	}


	private void updateRestriction(boolean isRestricted) {
		mModel.setRestriction(isRestricted);
	}
}
