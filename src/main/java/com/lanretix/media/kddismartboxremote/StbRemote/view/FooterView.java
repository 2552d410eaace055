/*
 * Binds the footer's five or six toggle buttons to the model's footer tool list by position, sends
 * clicks to a registered listener as FooterToolInterface data, and restyles the buttons when the
 * current screen changes. Button i in mButtonList stands for entry i of mModel.getFooterTools(),
 * the index that onClick, renewView and updateButton all rely on. The visibility, animation and
 * update methods post their widget changes to the handler given in the constructor, while
 * renewView changes backgrounds directly on the calling thread. destroyView nulls the handler,
 * button list and model, so nothing else may be called after it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FooterToolListVCInterface;

import java.util.ArrayList;

public class FooterView implements
		FooterToolListVCInterface,
		View.OnClickListener,
		View.OnTouchListener
{
	private FooterMVInterface mModel = null;
	/**
	 * Buttons in footer slot order; a button's index is also the index of its tool in the model's
	 * footer tool list.
	 */
	private ArrayList<ToggleButton> mButtonList = new ArrayList<ToggleButton>();

	/**
	 * View that got the first ACTION_DOWN and is still held; null when no touch is being held.
	 */
	private View mFirstTouch = null;
	private FooterToolListVCListener mListener = null;
	private View mView = null;
	private Context mContext = null;
	private Handler mUiHandler = null;

	public FooterView(View view, Context context, Handler handler, FooterMVInterface model) {
		mModel = model;
		mContext = context;
		mUiHandler = handler;
		mView = view;

		// The view must contain the first five footer ids, since each result is cast and later
		// dereferenced.
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_1st));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_2nd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_3rd));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_4th));
		mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_5th));

		// The sixth button exists only in some layouts
		if (mView.findViewById(R.id.btn_footer_6th) != null) {
			mButtonList.add((ToggleButton) mView.findViewById(R.id.btn_footer_6th));
		}

		// Only click listeners are attached here; onTouch is not registered on the buttons by this
		// constructor.
		for (int i = 0; i < mButtonList.size(); i++)
		{
			mButtonList.get(i).setOnClickListener(this);
		}
	}
	@Override
	public synchronized void setVisibility(final int visibility) {
		// Any other value, such as View.GONE, is ignored, so this method can only show or hide the
		// footer, never take it out of the layout.
		if(visibility == View.VISIBLE
				|| visibility == View.INVISIBLE)
		{
			mUiHandler.post(new Runnable(){
				@Override
				public void run() {
					mView.setVisibility(visibility);
				}
			});
		}
	}
	@Override
	public void setFooterSlideAnimation(final boolean status) {
		mUiHandler.post(new Runnable(){
			@Override
			public void run() {
				ViewUtility.getAnimationFooterSlide(mView, status).start();
			}
		});
	}
	@Override
	public synchronized void setButtonVisibility(final int visibility) {
		mUiHandler.post(new Runnable(){
			@Override
			public void run() {
				for (ToggleButton view : mButtonList) {
					// Buttons already GONE are left as they are, so a slot hidden by the layout
					// stays hidden.
					if (view.getVisibility() == View.GONE) {
						continue;
					}
					switch(visibility) {
					case View.VISIBLE:
						view.setEnabled(true);
						ViewUtility.getAnimationAppear(view).start();
						break;
					case View.INVISIBLE:
						view.setEnabled(false);
						ViewUtility.getAnimationDisappear(view).start();
						break;
					// Any other value, e.g. GONE, returns on the first button that is not GONE, so
					// no button changes.
					default:
						return;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int btnId = -1;
		// Maps the view id to a slot index, e.g. btn_footer_3rd gives 2, the third footer tool.
		switch(v.getId()) {
		case R.id.btn_footer_1st:
			btnId = 0;
			break;
		case R.id.btn_footer_2nd:
			btnId = 1;
			break;
		case R.id.btn_footer_3rd:
			btnId = 2;
			break;
		case R.id.btn_footer_4th:
			btnId = 3;
			break;
		case R.id.btn_footer_5th:
			btnId = 4;
			break;
		case R.id.btn_footer_6th:
			btnId = 5;
			break;
		default:
			return;
		}
		((ToggleButton)v).setChecked(false);
		// A null entry for this slot means the listener is not notified and no analytics event is
		// sent.
		FooterToolInterface footerData = mModel.getFooterTools().get(btnId);
		if (footerData != null) {
			notifyTouchListener(footerData);
			// The power key also sends the Home_StvbPower analytics event, after the listener has
			// been told.
			if (footerData.getmScreenId() == ScreenIdType.CODE.PROC_POWER_KEY) {
				GASingleton.getInstance().sendUserEvent(UserEvent.Home_StvbPower);
			}
		}
	}
	// Consumes touches on other views while the first touched view is held
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Trace: DOWN on A records A and lets A handle it; DOWN on B while A is held returns true,
		// so B's event is consumed; UP on A clears the record. An UP with nothing recorded is
		// consumed, and any other action passes through.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(mFirstTouch == null) {
				mFirstTouch = v;
				return false;
			} else if(mFirstTouch.equals(v) == false) {
				return true;
			} else {
				return false;
			}
		case MotionEvent.ACTION_UP:
			if(mFirstTouch != null) {
				if(mFirstTouch.equals(v) == false) {
					return true;
				} else {
					mFirstTouch = null;
					return false;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setTouchListener(FooterToolListVCListener listener) {
		mListener = listener;
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void destroyView() {
		// After this, renewView, updateButton and setButtonVisibility dereference the nulled
		// fields, so the view must not be used again.
		mView = null;
		mUiHandler = null;
		mButtonList.clear();
		mButtonList = null;
		mListener = null;
		mModel = null;
	}
	@Override
	public void notifyTouchListener(int onTouchId) {}
	@Override
	public void notifyTouchListener(FooterToolInterface data){
		// With no listener set, the click is dropped.
		if (mListener != null) {
			mListener.onGetTouch(data);
		}
	}
	@Override
	public void renewView() {
		// Gives every slot the default, non-colour background for its tool's screen id.
		for (int i = 0; i < mButtonList.size(); i++) {
			ToggleButton btn = mButtonList.get(i);
			btn.setBackgroundResource(
					FooterToolType.getFooterToolBackground(
							mModel.getFooterTools().get(i).getmScreenId()));
		}
	}
	@Override
	public void updateButton(final CODE value) {
		// Tools within the button count restyle their own button. Tools past it are checked
		// against the fifth button, but only when isStbCheck() is false. For example, with 7 tools
		// and 5 buttons, i = 0 to 4 go to updateFooterButton and i = 5 and 6 go to
		// updateToolButton.
		FooterToolsInterface footerTools = mModel.getFooterTools();

		for (int i = 0; i < footerTools.size(); i++) {
			if (i < mButtonList.size()) {
				updateFooterButton(value, footerTools.get(i), i);
			} else {
				try {
					if (!ProgramManager.getInstance().isStbCheck()) {
						updateToolButton(value, footerTools.get(i));
					}
				} catch (StbRemoteException e) {
					// We do nothing when this exception is occurred
				}
			}
		}
	}
	private void updateFooterButton(final CODE value, final FooterToolInterface footerTool, final int i) {
		final ToggleButton btn = mButtonList.get(i);
		// True only for the button whose tool's screen id is the current screen, so at most the
		// matching slots end up checked.
		final boolean status = value == footerTool.getmScreenId();
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {

				try {
					btn.setEnabled(true);
					// When the current screen is a footer screen, every button gets colour variant
					// 0 of its background; otherwise it gets the default one.
					if (FooterToolType.isFooterScreenId(value, false)) {
						btn.setBackgroundResource(
								FooterToolType.getFooterToolBackgroundByColor(footerTool.getmScreenId(), 0));
					} else {
						btn.setBackgroundResource(
								FooterToolType.getFooterToolBackground(footerTool.getmScreenId()));
					}

					// In demo mode the EPG buttons are disabled. The APP_CONTENTS check below runs
					// separately, so an EPG button in demo mode still gets setChecked(status)
					// there.
					if (mModel.isDemoMode() &&
							(footerTool.getmScreenId() == ScreenIdType.CODE.EPG_MAIN
							|| footerTool.getmScreenId() == ScreenIdType.CODE.EPG_MAIN_NOW_LIST)) {
						btn.setEnabled(false);
					} else {
						btn.setChecked(status);
					}

					if (mModel.isDemoMode() && footerTool.getmScreenId() == ScreenIdType.CODE.APP_CONTENTS) {
						btn.setEnabled(false);
					} else {
						btn.setChecked(status);
					}
				} catch (Resources.NotFoundException e) {
					// We do nothing when this exception is occurred
				}

			}
		});
	}
	private void updateToolButton(final CODE value, final FooterToolInterface footerTool) {
		// Every tool past the button count maps onto the fifth button (index 4). That button is
		// shown as FOOTER_TOOL_LIST and checked only when this tool's screen is the current one;
		// when there is no match, nothing is posted.
		final ToggleButton btn = mButtonList.get(4);
		if (value == footerTool.getmScreenId()) {
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {

					if (FooterToolType.isFooterScreenId(value, false)) {
						btn.setBackgroundResource(
								FooterToolType.getFooterToolBackgroundByColor(CODE.FOOTER_TOOL_LIST, 0));
					} else {
						btn.setBackgroundResource(
								FooterToolType.getFooterToolBackground(CODE.FOOTER_TOOL_LIST));
					}

					btn.setChecked(true);
				}
			});
		}
	}
}
