/*
 * Runs the gesture-remote screen. The constructor gets the ProgramManager and SearchManager
 * singletons, builds a RemoteGestureView from a SettingDbModel and the program manager, and
 * registers itself for its callbacks. The view requests navigation through shouldGoBack and the
 * operator onGetTouch. The latter opens an operator-confirmation screen, whose result comes back
 * through terminalUpdateScreen and is passed to the view. Each return to this screen may also open
 * an operator notification popup, and the screen's pause and resume are forwarded to the view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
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
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupOperatorNotificationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.GestureRemoteVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RemoteGestureView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.GestureRemoteVCInterface;

import java.io.Serializable;

/**
 * リモートジェスチャ画面コントローラクラス.
 */
public class RemoteGesture extends ScreenContentAbstract
	implements GestureRemoteVCListener {

	/** View部. */
	private GestureRemoteVCInterface mView;

	/** サーチマネージャ. */
	private SearchManager mSearchManager;
	
	/**
	 * 番組リスト管理.
	 */
	private ProgramManager mProgramManager;
	
	/** 呼び出しもとのContext.*/
	private Context mContext;
	
	/**
	 * コンストラクタ.
	 * <BR>[機 能] コンストラクタ
	 * <BR>[解 説]
	 * <PRE>
	 * <BR>
	 * </PRE>
	 * @param context Context
	 * @param handlerMain MainHandler
	 * @param screenContentData SetContentData
	 * @param runStateObservable RunStateObservable
	**/
	public RemoteGesture(Context context , Handler handlerMain,
			SetContentData screenContentData, RunStateObservable runStateObservable) {
		super(context, handlerMain, screenContentData, runStateObservable);
		// This class declares its own mContext field, which is set here and used by the
		// notification check and both animations.
		mContext = context;
		// If either getInstance throws StbRemoteException, the exception is swallowed and that
		// manager field stays null. The program manager is passed to the view anyway.
		try {
			mProgramManager = ProgramManager.getInstance();
			mSearchManager = SearchManager.getInstance();
			
			
		} catch (StbRemoteException e) {
			// 処理なし
		}
		
		SettingDbModel info = new SettingDbModel(context);
		
		// The view gets a SettingDbModel built from the context together with the program manager,
		// and no model object of its own.
		mView = new RemoteGestureView(context,
				handlerMain,
				info,
				mProgramManager);
		
		mView.setTouchListener(this);
	}
	
	/* (非 Javadoc)
	 * 画面IDを取得する
	 * @return REMOTE_GESTURE
	 */
	@Override
	public CODE getScreenId(){
		return CODE.REMOTE_GESTURE;
	}
	
	
	
	
	/**
	 * 前の画面に戻った時の処理.
	 * <P>
	 * [機 能] 前の画面から戻った時の処理 <BR>
	 * [解 説] 事業者確認の結果をViewに反映し、必要ならお知らせポップアップを表示する <BR>
	 * <BR>
	 * </P>
	 *
	 * @param setContentData SetContentData
	 */
	@Override
	public void terminalUpdateScreen(final SetContentData setContentData) {
		
		SetContentData content = setContentData;
		// Only a DifferentOperatorReturnData coming back from the confirmation screen is
		// forwarded. Its getCheck answer tells the view whether the operator was accepted.
		if (content.getScreenIdSource() == CODE.DIFFERENT_OPERATOR_CONFIRMATION
				&& content.getScreenKey() instanceof DifferentOperatorReturnData) {
			DifferentOperatorReturnData item = (DifferentOperatorReturnData) content.getScreenKey();
			mView.operatorAccord(item.getCheck());
		}
		
		// This runs on every return, including returns that carry no operator result. The popup
		// takes its URL from OperatorNotificationUtility and its number from the search manager.
		if( OperatorNotificationUtility.checkShowOperatorNotificationPopup( mContext ) ) {
			final PopupOperatorNotificationCreateData createData =
						new PopupOperatorNotificationCreateData(
									OperatorNotificationUtility.getNotificationUrl() ,
									mSearchManager.getNotificationNumber() );
			
			super.changeContent( CODE.POPUP_OPERATOR_NOTIFICATION , CODE.NOT_LINK , createData );

		}
	}
	
	
	
	
	/**
	 * 画面の生成情報を取得する.
	 * <P>
	 * [機 能] 画面の生成情報を取得する <BR>
	 * [解 説] 画面の生成情報(ダミーデータ)を返す <BR>
	 * <BR>
	 * </P>
	 *
	 * @return 生成情報(ダミーデータ)
	 */
	@Override
	protected Serializable getCreateKey() {
		// Each call creates a new dummy CommonCreateData, so no state is kept for rebuilding this
		// screen.
		return (new CommonCreateData());
	}
	
	
	
	
	/* (非 Javadoc)
	 * 画面の設定情報を取得する
	 * @return ScreenSettingData
	 */
	@Override
	public ScreenSettingData getScreenSetting() {		
		return (new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH ,
										ScreenSettingType.CODE.VALIDATE_TOUCH ,
										R.string.fsName_Top ,
										false
										));
	}
	
	
	
	
	/* (非 Javadoc)
	 * VIEWの返却
	 * @return View
	 */
	@Override
	public View getView() {
		return mView.getView();
	}
	
	
	
	
	@Override
	public void shouldGoBack() {
		// NOT_LINK with the stored source id and no data goes back to the screen that opened this
		// one.
		this.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
	}
	
	
	
	
	@Override
	public void onGetTouch(final String operatorName, final String operatorId) {
		// The confirmation screen is opened with NOT_LINK as its source, and its result comes back
		// to terminalUpdateScreen tagged DIFFERENT_OPERATOR_CONFIRMATION.
		this.changeContent(
				CODE.DIFFERENT_OPERATOR_CONFIRMATION,
				CODE.NOT_LINK, 
				new DifferentOperatorCreateData(operatorName, operatorId)
				);
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getStartAnimation()
	 */
	@Override
	public ObjectAnimator getStartAnimation() {
		return ViewUtility.getAnimationFooterAppear( mContext, getView() );
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getEndAnimation()
	 */
	@Override
	public ObjectAnimator getEndAnimation() {
		// destroyView is called before the disappear animation is built, and the animation then
		// reads getView from the same mView.
		mView.destroyView();
		return ViewUtility.getAnimationFooterDisappear( mContext, getView() );
	}
	
	
	
	
	/**
	 * Integer view-id touches are ignored on this screen.
	 */
	@Override
	public void onGetTouch(final int viewId) {
	}
	
	
	
	
	@Override
	public void pause() {
		super.pause();
		// The base class is paused first and the view second, and resume below follows the same
		// order.
		mView.pause();
	}
	
	
	
	
	@Override
	public void resume() {
		super.resume();
		mView.resume();
	}
	
	
	
	
	@Override
	protected boolean pressKey(KeyEvent event) {
		// Returning false means no key is consumed here.
		return false;
	}
}
