/*
 * Shows the connection-lost dialog, built from the create data or from an empty MSG_NONE model
 * when the key has another type. The constructor also registers a connection status listener with
 * ProgramManager. As soon as a status reports connecting, the dialog closes by returning to the
 * screen that opened it. Touching either of the two buttons also returns to the opener, with the
 * model's selected position. The second button additionally tells the Header that a user-initiated
 * reconnect is under way and asks ProgramManager to connect. The listener UID kept from the
 * constructor is used to cancel the registration in destroyScreen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupDisconnectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateDataForDisconnect;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDisconnectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDisconnectView;

import java.io.Serializable;

public class PopupDisconnect extends ScreenContentAbstract {
    private PopupDisconnectModel mModel;
    private PopupDisconnectView mView;
    /**
     * The screen that opened this popup; each way of closing the dialog returns there.
     */
    private ScreenIdType.CODE mReturnScreen;
    private PopupMessageCreateDataForDisconnect mCreateData;
    private String mDebugtag = "PopupDisconnect";
    /**
     * Handle returned by requestCooperationConnectStatusListener; it is needed to cancel that
     * registration in destroyScreen.
     */
    private String mConnectStatusListenerUid;

    public PopupDisconnect(Context context,Handler handler, SetContentData data,RunStateObservable observable) {
        super(context,handler,data,observable);

        mReturnScreen = data.getScreenIdSource();
        if(data.getScreenKey() instanceof PopupMessageCreateDataForDisconnect){
            mCreateData = (PopupMessageCreateDataForDisconnect)data.getScreenKey();
            mModel = new PopupDisconnectModel(mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(),
                    mCreateData.getLine2Variable(),
                    mCreateData.getLine3Variable(),
                    mCreateData.getSelectPos(),
                    mCreateData.getButton1Forward(),
                    mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward(),
                    mCreateData.getCheckBoxVisible());
        } else{
            // This fallback model has no message, empty line texts, selection 0 and no forward
            // links, so the view can still be built.
            mModel = new PopupDisconnectModel(PopupMessageType.CODE.MSG_NONE, "", "", "", 0,
                    ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK,false);
        }
        mView = new PopupDisconnectView(mModel, context, handler);
        // This screen receives the view's touch callbacks through onGetTouch.
        mView.setTouchListener(this);

        // 再接続が行われたら、接続断ダイアログの表示を閉じる
        mConnectStatusListenerUid = ProgramManager.getSharedInstance().requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
            @Override
            public void onUpdateConnectionStatus(CooperationStatus status) {
                Logger.d("cooperationState:" + status.getCooperationState() + " connected:" + status.isConnecting() );
                // On reconnection the dialog closes with selection 0. This is the same return path
                // as a button press, but the checkbox and reconnect steps are skipped.
                if( status.isConnecting() ) {
                    goBackPrevScreen(0);
                }
            }

            @Override
            public void onDisconnect() {
            }
        });
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {
        // Any update, whatever its data, redraws the view and restores focus; the data itself is
        // not read.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected Serializable getCreateKey() {
        // Rebuilds create data from the model's current state, including the current selection, so
        // the popup can be recreated as it is now.
        return new PopupMessageCreateDataForDisconnect(
                mModel.getMessageId(),
                mModel.getLineVariable1(),
                mModel.getLineVariable2(),
                mModel.getLineVariable3(),
                mModel.getSelected(),
                mModel.getButton1ForwardScreenId(),
                mModel.getButton2ForwardScreenId(),
                mModel.getButton3ForwardScreenId(),
                mModel.getCheckBoxVisible()
        );
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
    	return false;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_DISCONNECT;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void resume() {
    	// Resume only redraws the view; unlike terminalUpdateScreen, it does not restore focus.
    	mView.viewUpdate();
    }

    @Override
    public void onGetTouch(int id) {
        //チェックボックス
        if(mView.isChecked()){
        	String settingName = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RE_CONNECT_NOTIFY);
        	try {
				ConfigManager.getInstance(mContext).getSettingDBAccess().setSetting(settingName, "0");
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
        }
        
        // Only the first and second buttons of the two-button layout close the dialog; other ids
        // go no further than the checkbox step.
        if(id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode() ||
           id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode()){
        	// The dialog is closed first, with the model's selected position, and only then is
        	// reconnection started.
        	goBackPrevScreen(mModel.getSelected());
        	//「再接続」ボタンを押下した場合は再接続処理を行う
        	if(id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode()){
        		try {
        			//ヘッダーにユーザアクションでの接続を通知
        			Header.getInstance().notifyReconnectTry(true);
        			 try {
        				ProgramManager.getInstance().requestCooperationConnect();
        			} catch (StbRemoteException e) {
        				e.printStackTrace();
        			}
				} catch (StbRemoteException e) {
					e.printStackTrace();
				}
            }
        }
    }

    private void goBackPrevScreen(int selectedPosition) {
        // The return data carries only the selected position for the opener.
        PopupDisconnectReturnData returnKey = new PopupDisconnectReturnData();
        returnKey.setSelectPos(selectedPosition);
        
        // Goes back to the screen recorded at construction.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mReturnScreen, returnKey);
    }

	@Override
	public void destroyScreen() {
		// 接続状態通知リスナ破棄
		if( mConnectStatusListenerUid != null ) {
			ProgramManager.getSharedInstance().cancelCooperationConnectStatusListener(mConnectStatusListenerUid);
		}
		super.destroyScreen();
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		// This popup supplies no screen setting.
		return null;
	}
}
