/*
 * Shows a list of footer tools and routes the user from it. The constructor builds a model from
 * the footer tools carried in the screen key, and a view that reads that model and reports touches
 * back here. A touched tool item opens its own screen with its serialized buffer, or is sent as
 * NOT_LINK when it names the screen this list was opened from. The edit button opens the
 * reordering screen with the current tools; when that screen returns tool data, the model is
 * overwritten and the view redrawn. Before any full-screen switch, the model's dubbing
 * notification and status listener are removed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.FooterToolListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterToolListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FooterToolListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.FooterToolListReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FooterToolListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FooterToolListVCInterface;

import java.io.Serializable;

//【外館】フッターツール一覧画面。
public class FooterToolList extends ScreenContentAbstract
		implements FooterToolListVCListener {
		
		// ▽フィールド
		// モデル制御
		private FooterToolListMCInterface mModel;
		// ビュー制御
		private FooterToolListVCInterface mView;
		// ▲フィールド

		// ▽メソッド
		// コンストラクタ
		public FooterToolList(Context context, Handler handler, SetContentData setContent, RunStateObservable subject) {
		super(context, handler, setContent, subject);

		// Modelインスタンスの作成
		if (setContent.getScreenKey() instanceof FooterToolListCreateData) {
		// The model is created only when the screen key is a FooterToolListCreateData. The same
		// object is then handed to the view through its view-side interface, so model and view
		// share one tool list.
		FooterToolListCreateData createData = (FooterToolListCreateData) setContent.getScreenKey();
		mModel = new FooterToolListModel(createData.getFooterTools());
		}

		// Viewインスタンスの作成
		mView = new FooterToolListView(context, handler, (FooterToolListMVInterface) mModel);
		// Registering this screen as the listener sends both item touches and button touches into
		// the two onGetTouch methods below.
		mView.setTouchListener(this);
	}

		// 画面情報提供(Controllerよりコール)
		@Override
		public ScreenIdType.CODE getScreenId() {
			return ScreenIdType.CODE.FOOTER_TOOL_LIST;
		}

		// 画面推移前の中断データを作成して返す（Controllerよりコール）
		@Override
		protected Serializable getCreateKey() {
			// Saves the current tool list, including any order returned from the edit screen, so
			// the screen can be rebuilt with it.
			return new FooterToolListCreateData(mModel.getFooterTools());
		}

		// 画面動作設定の提供(Controllerよりコール)
		@Override
		public ScreenSettingData getScreenSetting() {
			// Both touch settings are VALIDATE_TOUCH and the third value is 0, where InputTextHelp
			// passes a title string id.
			return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH, 0, false);
		}

		@Override
		public View getView() {
			// VCViewを親画面に渡す
			return mView.getView();
		}

		// キーイベント通知
		@Override
		protected boolean pressKey(KeyEvent key) {

			// No key is handled here; every key event returns false.
			boolean rtn = false;

			return rtn;
		}

		// タッチイベント通知(VCViewを通じて)
		@Override
		public void onGetTouch(FooterToolInterface item) {

			// Compares the target against the screen this list was opened from. Example: opened
			// from screen X, an item that targets X is sent as NOT_LINK with a null key. Any other
			// item is sent with its buffer cast to Serializable.
			if (item.getmScreenId() == mScreenIdSource) {

				// 遷移元画面への切替要求の場合、自画面から遷移しない
				changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
				return;
			}

			// 次画面に切替
			changeContent(item.getmScreenId(), mScreenIdSource, (Serializable) item.getSerializedBuffer());
		}

		// タッチイベント通知(VCViewを通じて)
		@Override
		public void onGetTouch(int btn) {
			// Only the edit button id is acted on; any other id is ignored. The current tools are
			// copied into create data, and NOT_LINK is passed as the source.
			if (btn == OnTouchIdType.CODE.FOOTER_TOOL_LIST_BUTTON_EDIT.encode()) {
				//【動作】フッターツール並び替え画面へ切替
				FooterToolListCreateData data = new FooterToolListCreateData(this.mModel.getFooterTools());
				changeContent(ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST, ScreenIdType.CODE.NOT_LINK, data);
				return;
			}
		}

		// ダイアログ終了通知
		@Override
		protected void terminalUpdateScreen(SetContentData setContent) {

			// Both the source screen and the key type must match, so a return from any other
			// dialog leaves the model as it is. The base handling at the end runs in every case.
			if (setContent.getScreenIdSource() == ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST &&
				setContent.getScreenKey() instanceof FooterToolListReturnData) {

				FooterToolListReturnData returnData = (FooterToolListReturnData) setContent.getScreenKey();
				// モデルデータを更新
				this.mModel.setFooterTools(returnData.getFooterTools());
				// ビューを更新
				this.mView.renewView();
			}

			super.terminalUpdateScreen(setContent);
		}

		@Override
		public void notifiedEndScreenTransition() {
			super.notifiedEndScreenTransition();
		}

		// 画面遷移したときに呼ばれるアニメーション
		@Override
		public ObjectAnimator getStartAnimation() {
			// Both animations are built on the view from getView, so they depend on mView, which
			// destroyScreen clears.
			return ViewUtility.getAnimationFooterAppear(mContext, getView());
		}

		// 画面遷移時に呼ばれるアニメーション
		@Override
		public ObjectAnimator getEndAnimation() {
			return ViewUtility.getAnimationFooterDisappear(mContext, getView());
		}

		@Override
		public void destroyScreen() {

			// Superメソッド
			super.destroyScreen();

			// The base teardown runs first, then the view is destroyed. Both references are
			// cleared afterwards, so any later call that reaches mModel or mView meets null.
			this.mView.destroyView();

			this.mModel = null;
			this.mView = null;
		}

		// 画面を変更する場合
		@Override
		public boolean changeContent(ScreenIdType.CODE screenId, ScreenIdType.CODE screenIdSource,
				Serializable screenKey) {
			// The dubbing progress notification is cancelled and the status listener removed only
			// for full-screen targets. A switch to HELP also sends a Help page view to analytics
			// before the base switch runs.
			if (screenId.isFullScreen()) {
				this.mModel.cancelNotifyDubbingMovedByte();
				this.mModel.removeDubbingStatusListener();
			}
			if (screenId == ScreenIdType.CODE.HELP) GASingleton.getInstance().sendPageView(ScreenName.Help);

			return super.changeContent(screenId, screenIdSource, screenKey);
		}
}
