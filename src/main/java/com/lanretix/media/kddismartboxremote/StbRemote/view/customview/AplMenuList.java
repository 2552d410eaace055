/*
 * Builds the app settings menu screen: it inflates a list layout, fills it from GetTitleModel
 * titles, and turns row taps into notifications to the registered VCListener or into a Wi-Fi setup
 * request. Box (STB) devices get a list whose rows are dispatched by view tag, while stick devices
 * get a list whose row numbers are mapped to a common menu numbering. The selected position and
 * scroll state are static, so they outlive any one instance, and setPosition lets other code
 * preselect an entry. The constructor registers the instance as a cooperation-status listener, and
 * every status change rebuilds the list; destroyView undoes the registration. Adapter attachment
 * and highlighting are posted to the UI handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.GetTitleModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.GetTitleMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextAdapterBase;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextAdapterBox;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextAdapterStick;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.MenuListVCInterface;

import java.util.ArrayList;
import java.util.Map;

public class AplMenuList implements MenuListVCInterface, View.OnClickListener, CooperationConnectStatusListener {

	/**
	 * Viewのコンテクスト
	 */
	private final Context mContext;

	/**
	 * 画面を描画するView
	 */
	private final View mView;

	/**
	 * 画面ID保持のListener
	 */
	private VCListener mVCListener;

	/**
	 * Handler
	 */
	private final Handler mUiHandler;

	/**
	 * リストビュー
	 */
	private final ListView mListView;

	/**
	 * list表示データ設定クラス
	 */
	private GetTitleMVInterface mModel;

	/**
	 * ListImgTextAdapterBaseクラス
	 */
	private ListImgTextAdapterBase mAdapter;

	/** スティック型端末フラグ（STBでない場合true） */
	private boolean mIsStick = false;

	/**ProgramManagerクラス*/
	private ProgramManager mProgramManager;

	/**メニューリストポジション*/
	private static int mPosition;
	/**
	 * First visible row and its top offset in pixels, saved on each box-list tap and fed to
	 * setSelectionFromTop so the list reopens at the same scroll spot; both are static, so they
	 * are shared across instances.
	 */
	private static int mListFirstVisiblePosition;
	private static int mListScrollOffset;

	/** ユニークIDを保持 */
	private String mUid = null;

	/**
	 * Decides stick versus box first, because the stick case resets the shared menu position to 1.
	 * If ProgramManager throws StbRemoteException, mIsStick stays false and the box layout is
	 * used. The registration at the end returns the id that destroyView later passes back to
	 * cancel it.
	 */
	public AplMenuList(Context context, Handler handler) {
		try {
			mProgramManager = ProgramManager.getInstance();
			mIsStick = !mProgramManager.isStbCheck();
		} 
		catch (StbRemoteException e) {
		}
		if (mIsStick) {
			// mPosition is static, so this overrides any position remembered from an earlier
			// instance or set through setPosition, each time a stick menu is built.
			mPosition = 1;
		}
		SettingUtility.invisibleHeaderFooter();
		mContext = context;
		mModel = new GetTitleModel(context);
		mUiHandler = handler;
        mView = View.inflate(context, R.layout.fs_menu_list, null);
        mListView = (ListView)mView.findViewById(R.id.lst_setting_list_item);
		setupListViewSelector(context, mListView);

		mUid = mProgramManager.requestCooperationConnectStatusListener(this);
	}

	/**
	 * Builds a pressed-state selector: a left-to-right gradient running from slGradation at both
	 * edges to slClick across the middle three stops, so a pressed row is lit in the center and
	 * fades toward the sides.
	 */
	private void setupListViewSelector(Context context, final ListView listView) {
		final Resources res = context.getResources();
		final int startColor = res.getColor(R.color.slGradation);
		final int endColor   = res.getColor(R.color.slClick);
		final int[] colors = { startColor, endColor, endColor, endColor, startColor };

		final GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] {android.R.attr.state_pressed}, gradient);

		listView.setSelector(selector);
		// Draws the selector over the row content rather than behind it, so the gradient stays
		// visible even where row views paint their own backgrounds.
		listView.setDrawSelectorOnTop(true);
	}

	@Override
	public View getView() {
		return this.mView;
	}

	@Override
	public void viewUpdate() {
		// Each update rebuilds the adapter from fresh model data rather than refreshing the
		// existing one.
		showList();
	}

	@Override
	public void setTouchListener(VCListener touchListener){
		this.mVCListener = touchListener;
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * タッチコントローラーに対してアクションの通知をする
	 * 画面遷移するアクションの場合thisTimeIdとnextTimeIdが異なる
	 * 画面遷移しないアクションの場合thisTimeIdとnextTimeIdは同一とする
	 * thisTimeId 今回の画面ID
	 * nextTimeId 次回の画面ID
	 */
	@Override
	public void notifyTouchListener(CODE thisTimeId, CODE nextTimeId){
		// Taps that arrive before setTouchListener is called are dropped silently.
		if(mVCListener != null){
			mVCListener.onGetTouch(thisTimeId, nextTimeId);
		}
	}

	@Override
	public void notifyTouchListener(int id) {
	}

	/**
	 * 機能概要：画面遷移しないアクションの場合の処理、thisTimeIdとnextTimeIdは同一。
	 * thisTimeId 今回の画面ID
	 */
	private void notifyTouchWithNotLink(CODE thisTimeId) {
		// Sends CODE.NOT_LINK as the next-screen id, so every menu action here is reported with
		// that fixed second argument.
		this.notifyTouchListener(thisTimeId, CODE.NOT_LINK);
	}

	/**
	 * リスト表示
	 */
	private void showList() {
            // Box (STB) devices use showListBox; the rest of this method builds the stick list.
            if(!mIsStick){
	            showListBox();


	        }
	        else{
	        	//リストのデータを取得
	            ArrayList<Map<String, Object>> data = mModel.getSettingTitles();
	            //アダプターの作成
	            mAdapter = new ListImgTextAdapterStick(mContext, data,
	    	    		R.layout.parts_list_mark_text_stick);

	            //表示始めの設定
	            mUiHandler.post(() -> {
                    // This block is posted to mUiHandler, so the adapter and selection are applied
                    // on that handler's thread, whatever thread showList is called from.
                    mListView.setAdapter(mAdapter);  //アダプタをセット

                    mProgramManager.isCooperationConnecting();
                    if(mProgramManager.isDemoMode()) {
                        if(!mIsStick){
                            mAdapter.setEnabled(0, false);
                            mAdapter.setEnabled(1, false);
                            if(!BuildConfig.IS_AU_DEST){
                                mAdapter.setEnabled(2, false);
                                mAdapter.setEnabled(6, false);
                                mAdapter.setEnabled(7, false);
                                mAdapter.setEnabled(10, false);
                                mAdapter.setEnabled(11, false);
                                mAdapter.setPosition(mPositionDemo - 1);
                                /** list一覧 */
                                mListView.setSelection(mPositionDemo - 1);
                            }
                            else {
                                mAdapter.setEnabled(3, false);
                                mAdapter.setEnabled(7, false);
                                mAdapter.setEnabled(8, false);
                                mAdapter.setEnabled(11, false);
                                mAdapter.setEnabled(12, false);
                                mAdapter.setPosition(mPositionDemo);
                                /** list一覧 */
                                mListView.setSelection(mPositionDemo);
                            }
                        }
                    } else {
                        // ダビング中の場合は該当項目を無効にする
                        if (mProgramManager.isDuringDubbing() != null) {
                            // The row to disable is 10 for non-AU builds and 11 for AU builds, the
                            // same one-place offset used for the highlight below.
                            if(!BuildConfig.IS_AU_DEST){
                                mAdapter.setEnabled(10, false);
                            }else{
                                mAdapter.setEnabled(11, false);
                            }

                        }

                        // Non-AU builds highlight one row above mPosition, and AU builds highlight
                        // mPosition itself. For example, with mPosition 1 the non-AU list
                        // highlights row 0 and the AU list highlights row 1.
                        if(!BuildConfig.IS_AU_DEST){
                            mAdapter.setPosition(mPosition -1);
                            /** list一覧 */
                            mListView.setSelection(mPosition - 1);
                        }else{
                            mAdapter.setPosition(mPosition);
                            /** list一覧 */
                            mListView.setSelection(mPosition);
                        }

                    }
                });

	            //項目クリック時の処理
	    		mListView.setOnItemClickListener(
	    				(parent, view, position, id) -> {
	    				    Logger.d("position:" + position + " id:" + id);

	    					//インデックスを格納
	    					mPosition = position;
                            mPositionDemo = position;

                            // スティック版の表示位置を共通のメニュー番号に変換する
                            if (mIsStick) {
                                // Stick rows 0 to 4 map to menu numbers 1, 3, 8, 9 and 13, so the
                                // switch below can use the common numbering; any other row keeps
                                // its own number. Example: tapping row 2 sets mPosition to 8,
                                // which sends CARRIER_SKIN_CHANGE.
                                int stickPosition = mPosition;
                                if (stickPosition == 0) {
                                    mPosition = 1;
                                } else if (stickPosition == 1) {
                                    mPosition = 3;
                                } else if (stickPosition == 2) {
                                    mPosition = 8;
                                } else if (stickPosition == 3) {
                                    mPosition = 9;
                                } else if (stickPosition == 4) {
                                    mPosition = 13;
                                }
                                mPositionDemo = mPosition;
                            }

	    	        		// Numbers without a case, such as 2, fall to default and do nothing.
	    	        		// Case 3 asks ProgramManager to start Wi-Fi setup instead of notifying
	    	        		// a screen change.
	    	        		switch(mPosition){
	    	                    case 0:
	    	                    	notifyTouchWithNotLink(CODE.CARRIER_COURSE);
	    	                        break;
	    	                    case 1:
	    	                    	/** 設定 */
	    	                    	notifyTouchWithNotLink(CODE.START_SETTING_MENU);
	    	                        break;
	    	                    case 3:
	    	                    	Logger.d("SETTING_WIFI");
	    	                    	mProgramManager.requestAutoWifiSetting();
	    	                    	break;
	    	                    case 4:
	    	        		   		/** 視聴年齢制限設定 */
	    	                    	notifyTouchWithNotLink(CODE.PARENTAL_UNLOCK);
	    	                        break;
	    	                    case 5:
	    	                    	notifyTouchWithNotLink(CODE.GENRE_COLOR);
	    	                        break;
	    	                    case 6:
	    	                    	notifyTouchWithNotLink(CODE.MODE_CHANGE);
	    	                        break;
	    	                    case 7:
	    	                    	notifyTouchWithNotLink(CODE.REC_DUBBING_SETTING);
	    	                        break;
	    	                    case 8:
	    	                    	notifyTouchWithNotLink(CODE.CARRIER_SKIN_CHANGE);
	    	                        break;
	    	                    case 9:
	    	                    	notifyTouchWithNotLink(CODE.VIBRATION);
	    	                        break;
	    	                    case 10:
	    	                    	//画面遷移
	    	                    	notifyTouchWithNotLink(CODE.SUB_CHANNEL);
	    	                        break;
	    	                    case 11:
	    	                    	notifyTouchWithNotLink(CODE.HOMENETWORK_SETTING);
	    	                        break;
	    	                    case 12:
	    	                    	notifyTouchWithNotLink(CODE.STARTUP_GUIDANCE_HISTORY);
	    	                        break;
	    	                    case 13:
	    	                    	/** ヘルプ */
	    	                    	notifyTouchWithNotLink(CODE.HELP);
	    	                    	break;
	    	                    default:
	    	                }

                            // 表示位置に戻す
                            if (mIsStick) {
                                // Puts back the tapped row index after dispatch, so the next
                                // showList highlights the row the user saw rather than the mapped
                                // menu number.
                                mPosition = position;
                                mPositionDemo = position;
                            }
	    				}
	    		);
	        }
    }
	/**
	 * Position used while in demo mode, initially 13. It is static like mPosition and is updated
	 * together with it on every tap and in setPosition.
	 */
	private static int mPositionDemo = 13;

	/**
	 * Lets other code preselect the menu entry before the list is shown. It writes both the normal
	 * and the demo position, which all instances share.
	 */
	public static void setPosition(int point){
		mPosition = point;
	    mPositionDemo = point;
	}
  /**
   * Builds the box list, whose adapter also receives ProgramManager. Unlike the stick list, it
   * restores the exact scroll spot with setSelectionFromTop and dispatches taps by each row's tag
   * instead of its index.
   */
  private void showListBox(){
	         //リストのデータを取得
	          ArrayList<Map<String, Object>> data = mModel.getSettingTitles();
	          //アダプターの作成
	          mAdapter = new ListImgTextAdapterBox(mContext, data,
	  	    		R.layout.parts_list_mark_text, mProgramManager);
	          //表示始めの設定
	          mUiHandler.post(() -> {
                mListView.setDivider(null);
                mListView.setAdapter(mAdapter);  //アダプタをセット

                // Demo mode highlights mPositionDemo and normal mode highlights mPosition, but
                // both restore the same saved first-visible row and offset.
                if(mProgramManager.isDemoMode()){
                    if(!mIsStick){
                        mAdapter.setPosition(mPositionDemo);
                        mListView.setSelectionFromTop(mListFirstVisiblePosition, mListScrollOffset);
                    }
                }else{
                    mAdapter.setPosition(mPosition);
                    mListView.setSelectionFromTop(mListFirstVisiblePosition, mListScrollOffset);
                }
            });


	       //項目クリック時の処理
	       mListView.setOnItemClickListener(
	  	    		(parent, view, position, id) -> {
                        Logger.d("position:" + position + " id:" + id);
                        //インデックスを格納
                        mPosition = position;
                        mPositionDemo = position;
                        // Captures the scroll position before dispatching so a rebuilt list can
                        // return to it. getChildAt(0) is the topmost visible row, and its top is
                        // negative when that row is partly scrolled off; for example, first
                        // visible row 4 with top -30 reopens with row 4 shifted up 30 pixels.
                        mListFirstVisiblePosition = mListView.getFirstVisiblePosition();
                        mListScrollOffset = mListView.getChildAt(0).getTop();
                        // Dispatch goes by the SettingsMenuListBox tag set on the row view, so it
                        // does not depend on which rows the adapter shows or their order; tags
                        // without a case do nothing.
                        AppMenuListUtility.SettingsMenuListBox type = (AppMenuListUtility.SettingsMenuListBox) view.getTag();
                        switch(type){
                            case SETTING_CARRIER_COURCE_BOX:
                                notifyTouchWithNotLink(CODE.CARRIER_COURSE);
                                break;
                            case SETTING_MENU_BOX:
                                /** 設定 */
                                notifyTouchWithNotLink(CODE.START_SETTING_MENU);
                                break;
                            case SETTING_PARENTAL_BOX:
                                /** 視聴年齢制限設定 */
                                notifyTouchWithNotLink(CODE.PARENTAL_UNLOCK);

                                break;
                            case SETTING_MODE_BOX:
                                notifyTouchWithNotLink(CODE.MODE_CHANGE);
                                break;
                            case SETTING_REC_DUBBING_BOX:
                                notifyTouchWithNotLink(CODE.REC_DUBBING_SETTING);
                                break;
                            case SETTING_SUB_CHANNEL_BOX:
                                //画面遷移
                                notifyTouchWithNotLink(CODE.SUB_CHANNEL);
                                break;
                            // Wi-Fi setup is a ProgramManager request, not a screen change.
                            case SETTING_WIFI:
                                mProgramManager.requestAutoWifiSetting();
                                break;
                            case HELP_BOX:
                                /** ヘルプ */
                                notifyTouchWithNotLink(CODE.HELP);
                                break;
                            case GUIDANCE_HISTORY_BOX:
                                /** 新機能ガイド */
                                notifyTouchWithNotLink(CODE.STARTUP_GUIDANCE_HISTORY);
                                break;
                            case SETTING_LICENSE:
                                /**ライセンス */
                                notifyTouchWithNotLink(CODE.SETTING_LICENSE);
                                break;
                            case SETTING_VERSION:
                                notifyTouchWithNotLink(CODE.SETTING_VERSION);
                                break;
                            default:
                        }

                    }
	        );
  }


    /*
     * 非スタンドアロンモードになった時の処理
     */
	@Override
	public void onUpdateConnectionStatus(CooperationStatus status) {
		// A null status counts as not connected; either way the list is rebuilt through
		// setPairing.
		setPairing(status != null && status.isConnecting());
	}

	/*
	 * スタンドアロンモードになった時の処理
	 */
	@Override
	public void onDisconnect() {
		// Losing the connection also rebuilds the list, through setPairing(false).
		setPairing(false);
	}

	/*
	 * 画面を破棄するとき呼ばれる
	 */
	@Override
	public void destroyView() {
		// Undoes the listener registration from the constructor with the id it returned; both
		// checks skip the call if the manager or the id was never obtained.
		if (mProgramManager != null && mUid != null) {
			mProgramManager.cancelCooperationConnectStatusListener(mUid);
		}
	}

	@Override
	public void setPairing(boolean status) {
		Logger.d("status:" + status);
		// The flag is only logged; any status change simply rebuilds the list.
		showList();
	}

}
