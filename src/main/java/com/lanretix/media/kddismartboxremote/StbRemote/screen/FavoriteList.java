/*
 * Runs the favorites list screen. The constructor builds a FavoriteListModel and a
 * FavoriteListView and registers this screen as a listener on both. A touched favorite is handled
 * according to its action kind: it opens a channel-selection popup, sends a remote key through the
 * model, launches another app, or starts a keyword search. A keyword search runs through SearchDao
 * and then opens either the keyword result screen or the person-candidate screen. While the search
 * runs, a spinner kept in mTheProgress is shown between createProgress and deleteProgress. When a
 * child screen returns here, terminalUpdateScreen redraws the view, deletes the favorite
 * remembered in mDeleteFavorite, or passes the operator answer to the model.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.FavoriteListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ConnectPlayDownloadCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FavoriteListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchPersonCandidateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FavoriteListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HandlerCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVCInterface;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

/**
 * お気に入り一覧.<br>
 */
public class FavoriteList extends ScreenContentAbstract implements
		FavoriteListVCListener, FavoriteListMCListener {

	/**
	 * The same model object is also handed to the view cast to FavoriteListMVInterface, so
	 * FavoriteListModel has to implement both interfaces or the constructor throws
	 * ClassCastException.
	 */
	private FavoriteListMCInterface mModel;
	private FavoriteListVCInterface mView;

	// 削除対象のFavorite
	private FavoriteInterface mDeleteFavorite;

	/**
	 * Spinner shown during a search. It is null whenever no spinner is showing, which lets
	 * deleteProgress be called any number of times.
	 */
	private ProgressDialog mTheProgress = null;
	/**
	 * The handler given to the constructor; the keyword search posts its work through it.
	 */
	private Handler mHandler;

	/**
	 * コンストラクタ.
	 *
	 * @param context
	 *            Context
	 * @param theHandler
	 *            画面のProgress・Dialog等の処理をするのに使うハンドラ
	 * @param initializeData
	 *            画面初期化時に使用するデータ
	 * @param runState
	 *            動作状態(実行中・停止中)
	 */
	public FavoriteList(Context context, Handler theHandler,
			SetContentData initializeData, RunStateObservable runState) {
		// The base class receives the initial data, so mScreenIdSource, which the search paths
		// read, comes from there.
		super(context, theHandler, initializeData, runState);

		// 動作状態のオブザーバとして自分を登録する
		runState.addObserver(this);
		mHandler = theHandler;
		// モデルのインスタンス生成
		mModel = new FavoriteListModel(context);
		// Model callbacks such as operator mismatch and tuning problems come back to this object.
		mModel.setListener(this);

		// ViewControllerのインスタンス生成
		mView = new FavoriteListView(context, theHandler,
				(FavoriteListMVInterface) mModel);
		// View touches arrive in the two onGetTouch overloads: one takes a favorite and the other
		// takes a button id.
		mView.setTouchListener(this);
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 抽象クラス実装
	// ////////////////////////////////////////////////////////////////////////////////////

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.FAVORITE_LIST;
	}

	@Override
	protected Serializable getCreateKey() {
		// Wraps the model's current favorites in the same create-data type that is used to open
		// the edit screen.
		FavoriteListCreateData createkey = new FavoriteListCreateData(
				mModel.getFavorites());
		return createkey;
	}

	/**
	 * 画面の制御処理に同期して制御してほしい、指が触れる範囲の情報と、画面遷移時の表記を返す.<br>
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		// Both touch areas are marked as validated for this screen.
		return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
				ScreenSettingType.CODE.VALIDATE_TOUCH, 0, true);
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// Viewインスタンス
	// ////////////////////////////////////////////////////////////////////////////////////

	@Override
	public View getView() {
		return mView.getView();
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// Listener
	// ////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onOperatorUnMatch(String defaultOperator, String getOperator) {
		// オペレーターが一致しないので確認ポップアップへ動かす
		super.changeContent(CODE.DIFFERENT_OPERATOR_CONFIRMATION,
				CODE.NOT_LINK, new DifferentOperatorCreateData(defaultOperator,
						getOperator));
	}

	@Override
	public void onGetTouch(FavoriteInterface favorite) {
		// Chooses the handling by the favorite's action kind; any kind not listed below does
		// nothing.
		switch (favorite.getFavoriteAction()) {
		case TUNING: {// チューニング
						// チャンネル選択ポップアップへ動かす
			super.changeContent(CODE.POPUP_SELECT_CHANNEL, CODE.NOT_LINK,
					new PopupSelectChannelCreateData(favorite.getChannel(),
							null));
			break;
		}
		case SEND_KEY_EVENT: { // リモコンキー送信
			// リモコンキーイベント送信処理
			mModel.executeFavoriteList(favorite);
			break;
		}
		case APPLICATION: {// アプリケーション立ち上げ
			// アプリ立ち上げ
			Intent mIntent = new Intent();
			// An explicit intent is built from the stored package and activity names. It is
			// started from the static main activity, not from mContext.
			mIntent.setClassName(favorite.getPackageName(),
					favorite.getActivityName());
			try {
				MainActivity.getMainActivity().startActivity(mIntent);
			} catch (ActivityNotFoundException e) {
				// アプリが無いのでダウンロードまたは削除を促す
				String marketID = favorite.getMarketId();
				// If the app is missing and has no market id (null or empty), nothing can be
				// downloaded, so the user is offered deletion of the favorite; otherwise a
				// download popup is opened for that id.
				if (marketID == null || marketID.equals("")) {
					changeContentApplicationDeletePopup(favorite);
				} else {
					changeContentApplicationDownLoadPopup(marketID);
				}
			}

			break;
		}
		case KEYWORD: {// 検索語句
			changeContentKeyword(favorite);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 検索処理を開始する.<br>
	 * キーワード検索要求を受け付ける.<br>
	 * 
	 * @param item
	 *            お気に入り(検索文字列から半角空白を消したキーワードで検索)
	 */
	private void changeContentKeyword(FavoriteInterface item) {
		// Only half-width spaces are removed: "ab c" becomes "abc", and full-width spaces stay in
		// the keyword.
		doSearch(item.getSearchString().replaceAll(" ", ""));
	}

	/**
	 * エラーをログ出力する.<br>
	 * 
	 * @param e
	 *            Throwable
	 */
	protected void error(Throwable e) {
		// エラーログの出力
		StringWriter writer = new StringWriter();
		// Captures the whole stack trace as text so it can be logged in a single entry under the
		// undefined error code.
		e.printStackTrace(new PrintWriter(writer));
		writer.flush();

		String message = writer.toString();

		LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, message);
	}

	/**
	 * 検索を実行する.<br>
	 * 
	 * @param keyword
	 *            String
	 */
	protected void doSearch(String keyword) {
		// Wraps the keyword in a history entry with a null syllabary and the current time, then
		// reuses the history-based search.
		doSearch(new SearchHistory(keyword, null, new Date()));
	}

	/**
	 * 検索を実行する.<br>
	 * 
	 * @param item
	 *            SearchHistoryInterface
	 */
	protected void doSearch(final SearchHistoryInterface item) {
		// The lookup is posted to mHandler instead of running on the caller's thread. The spinner
		// is created inside the posted task.
		mHandler.post(new Runnable() {
			public void run() {
				createProgress("検索中");

				SearchDao dao = SearchDao.INSTANCE;
				SearchDao.Order order = dao.getDefaultOrder();

				// On success the two-argument overload picks the next screen and closes the
				// spinner; on failure the error is logged and the spinner is closed. In either
				// case no spinner is left open.
				dao.findPersons(item.getSearchHistory(),
						item.getJapaneseSyllabary(), order, 0, 100,
						new HandlerCallback<PersonsInterface>() {
							public void onSuccess(PersonsInterface result,
									Handler handler) {
								doSearch(item, result);
							}

							public void onFailure(Throwable e, Handler handler) {
								error(e);
								deleteProgress();
							}
						});
			}
		});
	}

	/**
	 * 検索を実行する.<br>
	 * 
	 * @param item
	 *            SearchHistoryInterface
	 * @param result
	 *            人物候補
	 */
	protected void doSearch(SearchHistoryInterface item, PersonsInterface result) {
		// A null candidate set and an empty one are treated alike: the keyword result screen gets
		// the history item itself as its data.
		if ((result == null) || (result.isEmpty())) {
			deleteProgress();

			// 人物候補が1件も無い場合は語句検索結果画面で検索する
			callContent(ScreenIdType.CODE.SEARCH_RESULT, item);
		} else {
			deleteProgress();

			// 人物候補が1件以上ある場合は人物候補一覧画面で検索する
			SearchPersonCandidateCreateData content = new SearchPersonCandidateCreateData(
					result, item, this.mScreenIdSource);

			// The candidate screen receives the candidates, the original query and this screen's
			// source id together in one create-data object.
			callContent(ScreenIdType.CODE.SEARCH_PERSON_CANDIDATE, content);
		}
	}

	/**
	 * 検索を実行する.<br>
	 * 
	 * @param person
	 *            PersonInterface
	 */
	protected void doSearch(final PersonInterface person) {
		// Unlike the keyword path, this person search is not posted to the handler, so the spinner
		// is created on the caller's thread.
		createProgress("検索中");

		SearchDao.INSTANCE.getTalent(person, new HandlerCallback<TalentInterface>() {
			public void onSuccess(TalentInterface talent, Handler handler) {
				doSearch(person, talent);
			}

			public void onFailure(Throwable e, Handler handler) {
				error(e);

				deleteProgress();
			}
		});

	}

	/**
	 * 検索を実行する.<br>
	 * 
	 * @param person
	 *            PersonInterface
	 * @param talent
	 *            TalentInterface
	 */
	protected void doSearch(PersonInterface person, TalentInterface talent) {
		// The talent is passed on when one was found; when it is null, the result screen falls
		// back to the person.
		deleteProgress();

		if (talent == null) {
			changeContent(CODE.SEARCH_RESULT, mScreenIdSource, person);
		} else {
			changeContent(CODE.SEARCH_RESULT, mScreenIdSource, talent);
		}
	}

	/**
	 * Progressを生成
	 * 
	 * @param message
	 *            String
	 */
	protected void createProgress(String message) {
		// Any spinner still showing is dismissed first, so mTheProgress never loses track of an
		// open dialog.
		deleteProgress();

		// The dialog is attached to the activity returned by MainActivity.getMainActivity().
		MainActivity activity = MainActivity.getMainActivity();
		mTheProgress = new ProgressDialog(activity);
		mTheProgress.setMessage(message);
		mTheProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mTheProgress.show();
	}

	/**
	 * Progressを削除
	 */
	protected void deleteProgress() {
		// Clearing the field after dismiss keeps later calls from dismissing the same dialog
		// again.
		if (mTheProgress != null) {
			mTheProgress.dismiss();
			mTheProgress = null;
		}
	}

	/**
	 * アプリ削除ポップアップ
	 */
	private void changeContentApplicationDeletePopup(
			FavoriteInterface favorite) {
		// Remembered here because the popup's answer comes back later, in terminalUpdateScreen,
		// which deletes this favorite if the answer is yes.
		mDeleteFavorite = favorite;
		CommonPopData data = new CommonPopData();
		data.intMessageId = R.string.textFavoritesNotifyNoApplication;
		data.intPosiBtnTxtId = R.string.textYes;
		data.intNegaBtnTxtId = R.string.textNo;
		// Both buttons return to this screen, so the answer arrives in terminalUpdateScreen with
		// COMMON_POPUP as its source.
		data.codePosiGoBtnId = CODE.NOT_LINK;
		data.codePosiBackBtnId = getScreenId();
		data.codeNegaGoBtnId = CODE.NOT_LINK;
		data.codeNegaBackBtnId = getScreenId();

		CommonPopCreateData createData = new CommonPopCreateData(data);

		super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, createData);
	}

	/**
	 * アプリダウンロードポップアップ
	 */
	private void changeContentApplicationDownLoadPopup(String marketId) {
		CommonPopData data = new CommonPopData();
		data.intMessageId = R.string.textFavoritesNotifyDownloadApplication;
		data.intPosiBtnTxtId = R.string.textYes;
		data.intNegaBtnTxtId = R.string.textNo;
		data.codePosiGoBtnId = CODE.NOT_LINK;
		data.codePosiBackBtnId = getScreenId();
		data.codeNegaGoBtnId = CODE.NOT_LINK;
		data.codeNegaBackBtnId = getScreenId();
		// Same button setup as the delete popup, plus the market id the download screen needs.
		// This popup's source id is not checked in terminalUpdateScreen, so its answer triggers
		// nothing here.
		ConnectPlayDownloadCreateData createData = new ConnectPlayDownloadCreateData(
				data, marketId);
		super.changeContent(CODE.POPUP_CONNECT_PLAY_DOWNLOAD, CODE.NOT_LINK,
				createData);

	}

	@Override
	public void onGetTouch(int listener) {
		// Only the edit button id is handled. The edit screen gets the current favorites, and its
		// return makes terminalUpdateScreen redraw the view.
		if (listener == OnTouchIdType.CODE.FAVORITE_LIST_BUTTON_EDIT.encode().intValue()) {
			FavoriteListCreateData data = new FavoriteListCreateData(
					mModel.getFavorites());
			super.changeContent(CODE.FAVORITE_LIST_EDIT, CODE.NOT_LINK, data);
		}
	}

	@Override
	protected void terminalUpdateScreen(SetContentData initializeData) {
		super.terminalUpdateScreen(initializeData);

		// Chooses the follow-up by the screen that just returned here. Any other source only gets
		// the base class handling.
		if (initializeData.getScreenIdSource() == CODE.FAVORITE_LIST_EDIT) {
			// 編集から返されたときViewを再描画する
			mView.renewView();
		} else if (initializeData.getScreenIdSource() == CODE.COMMON_POPUP) {
			// 削除ポップアップが返されたときFavoritesを削除する
			CommonPopReturnData returnData = (CommonPopReturnData) initializeData
					.getScreenKey();
			// Deletes only on a yes answer, using the favorite stored when the delete popup was
			// opened.
			if (returnData.getCheck()) {
				mModel.deleteFavoriteList(mDeleteFavorite);
				// Viewを再描画する
				mView.renewView();
			}
		} else if (initializeData.getScreenIdSource() == CODE.DIFFERENT_OPERATOR_CONFIRMATION) {
			// オペレーター確認ポップアップが返されたとき
			Serializable sera = initializeData.getScreenKey();
			// A screen key of any other type is ignored.
			if (sera instanceof DifferentOperatorReturnData) {
				// 確認結果をモデルに通知する
				DifferentOperatorReturnData data = (DifferentOperatorReturnData) sera;
				// The model receives the user's yes/no answer to the operator mismatch it reported
				// through onOperatorUnMatch.
				mModel.operatorAccord(data.getCheck());
			}
		}

	}

	/**
	 * 画面遷移後アクションを実施する契機を通知する.<br>
	 */
	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	public ObjectAnimator getStartAnimation() {
		// The enter and exit animations both act on this screen's view through the footer appear
		// and disappear helpers.
		return ViewUtility.getAnimationFooterAppear(mContext, getView());
	}

	@Override
	public ObjectAnimator getEndAnimation() {
		return ViewUtility.getAnimationFooterDisappear(mContext, getView());
	}

	@Override
	public void destroyScreen() {
		// 親階層の終了処理を実行する
		super.destroyScreen();

		// Cleanup order is base class, then model, then view. Both fields are nulled afterwards,
		// so no method that uses them may run after this.
		mModel.destroyModel();
		mView.destroyView();

		mModel = null;
		mView = null;
	}

	@Override
	public void pause() {
		// Pause uses the same model teardown as destroyScreen but keeps the model and view
		// references.
		super.pause();
		// モデルの一時的な終了処理を実行する
		mModel.destroyModel();
	}

	/**
	 * お気に入りの選択チャンネルが見つからないことを通知する.<br>
	 */
	@Override
	public void onTuneChannelNotFound() {
		// A one-button popup that returns to this screen when it is closed.
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
		data.intMessageId = R.string.textProgramDetailErrorChannelNotFound;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = CODE.NOT_LINK;
		data.codePosiBackBtnId = getScreenId();

		changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
				new CommonPopUpScreen1buttonCreateData(data));
	}

	/**
	 * お気に入りの選択チャンネルに対し処理が実行できないことを通知する.<br>
	 */
	@Override
	public void onCannotTuneChannel() {
	}

	/**
	 * お気に入りの選択チャンネルに対し番組情報取得中であることを通知する.<br>
	 */
	@Override
	public void onGettingTuneChannelProgramInfo() {
		// Same one-button popup as for a missing channel, but with the "getting program info"
		// message.
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
		data.intMessageId = R.string.textFavoritesSelectChannelGettingInfo;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = CODE.NOT_LINK;
		data.codePosiBackBtnId = getScreenId();

		super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
				new CommonPopUpScreen1buttonCreateData(data));
	}

	@Override
	protected boolean pressKey(KeyEvent event) {
		// Key events are not consumed by this screen.
		return false;
	}

}
