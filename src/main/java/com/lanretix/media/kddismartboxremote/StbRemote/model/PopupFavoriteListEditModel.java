/*
 * Model for the favorites edit popup. It edits a serialize-deserialize copy of the favorites, so
 * reorders and deletions stay local until getReturnData passes the copy to ProgramManager.
 * Registering a listener through setAppListListerner starts an app info fetch. If ProgramManager's
 * stored favorite list holds any application entry, one request goes out per category in
 * mCategory. Replies are matched by UID, their items are pooled, and the listener is called once
 * no UIDs remain. A background timer cancels any requests still outstanding after 30 seconds, and
 * mUidAp is shared between the reply callback and that timer thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.FavoriteActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorites;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.AppListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItem;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * お気に入り編集画面のモデルクラス
 *
 */
public class PopupFavoriteListEditModel implements PopupFavoriteListEditMCInterface, PopupFavoriteListEditMVInterface{

	/**
	 * コンストラクタ
	 *
	 * @param pContext Context
	 * @param pFavoriteData お気に入りデータリスト
	 */
	public PopupFavoriteListEditModel(Context pContext,final FavoritesInterface pFavoriteData){
		// お気に入りデータリストを格納
		mFavoriteData = pFavoriteData;
		// Contextの格納
		mContext = pContext;
		//　データコピー
		mFavoriteData = (SerializeConverter.deserialize(Favorites.class, SerializeConverter.serialize(pFavoriteData)));

		// Each singleton lookup has its own try, so one failure does not skip the others. A failed
		// lookup leaves that field null.
		try {
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		try {
			mSearchManager	= SearchManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		};

		try {
			// The app-list helper is built from the search manager fetched above and the stored
			// Context.
			mSearchManagerInterface = SearchManagerAppListItem.getInstance(mSearchManager, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//　オペレータ名の取得
		mOperatorId = mSearchManager.getOperator();
		
		// 初期化
		mAppListItems = new AppListItems();
	}

	/**
	 * ViewModelからお気に入りデータリストを取得
	 *
	 * @return お気に入りデータリスト
	 */
	@Override
	public FavoritesInterface getFavorites(){
		// This is the working copy, not the constructor argument, so edits made through this
		// reference change the model's data.
		return mFavoriteData;
	}
	/**
	 * ViewModelからお気に入りデータリストを通知
	 *
	 * @param pFrontIndex 変更箇所の前側のインデックス
	 * @param pBackIndex 変更箇所の後ろ側のインデックス
	 */
	@Override
	public void insertFavoriteData(int pFrontIndex, int pBackIndex) {
		// 引数の範囲確認
		if(pFrontIndex >= 0 && pBackIndex >= 0){
			// Both indices must lie in 0..size-1; otherwise the call does nothing. With 3 items,
			// index 3 is ignored.
			if(pFrontIndex <= mFavoriteData.size()-1 && pBackIndex <= mFavoriteData.size()-1){

				FavoriteInterface frontData = mFavoriteData.get(pFrontIndex);
				FavoriteInterface backData = mFavoriteData.get(pBackIndex);

				// When the item moves forward, removing it first shifts the later items left by
				// one, so the target index drops by one. For [A,B,C,D] with front 0 and back 2,
				// removing A gives [B,C,D], and inserting at 1 gives [B,A,C,D]. With front 3 and
				// back 1 the result is [A,D,B,C]. In both cases the moved item lands just before
				// the item that was at pBackIndex.
				if(pFrontIndex < pBackIndex){
					pBackIndex = pBackIndex - 1;
				}
				mFavoriteData.remove(pFrontIndex);
				mFavoriteData.add(pBackIndex, frontData);
			}
		}
	}

	/**
	 * ViewModelから変更後のお気に入りデータリストを取得
	 *
	 * @return お気に入りデータリスト
	 */
	@Override
	public FavoritesInterface getReturnData(){
		// ProgramManagerにお気に入りリストデータを渡す
		mProgramManager.setFavoriteList(mFavoriteData);

		// お気に入りリストデータを返す
		return mFavoriteData;
	}

	/**
	 * ViewModelからお気に入りデータの削除要求を通知
	 *
	 * @param pFavorite 削除するお気に入りデータ
	 */
	@Override
	public NormalResult deleteFavoriteList(FavoriteInterface pFavorite){
		// お気に入りを削除
		mFavoriteData.remove(pFavorite);

		// 結果を返す
		return null;
	}

	/**
	 * アプリケーション（アプリ）のアイコン・名・URLを取得する
	 *
	 */
	private void getAppName(){
		// アプリケーションがあるか確認
		FavoritesInterface data = mProgramManager.getFavoriteList();
		// This check reads ProgramManager's stored list, not the working copy. Without an
		// application entry no request is sent and the listener is never called.
		if(hasApplication(data)){

			request(new AppListListener(){
				/** アプリケーションの情報の通知 */
				@Override
				public void onAppListReceived(String pUid, AppListItems pItems,
						int pCount, boolean pIsLast) {

					// 自分が要求したUIDと一致するか1個ずつチェック
					for (int i = 0; i < mUidAp.size(); i++) {
						// A reply whose UID is not in mUidAp is ignored, so only replies to this
						// model's own requests are pooled.
						if (pUid.equals(mUidAp.get(i))) {
							// Items from each matching reply are appended, so the listener
							// receives the combined results of all categories.
							mAppListItems.addAll(pItems);
							// 一致したUIDをリストから削除
							mUidAp.remove(pUid);
						}
					}

					// 全リクエストが完了した場合
					if (mUidAp.isEmpty()) {
						// UI更新
						mVMListener.onAppListListerner(mAppListItems);
					}
				}
			});
		}
	}
	/**
	 * アプリケーション存在確認
	 *
	 * @return アプリケーションがあればtrue
	* */
	private boolean hasApplication(FavoritesInterface data) {
		// お気に入りデータ内にアプリがあるか確認
		for (FavoriteInterface app : data) {
			// アプリケーションの場合
			if (app.getFavoriteAction() == FavoriteActionType.CODE.APPLICATION) {
				return true;
			}
		}
		return false;
	}

	/**
	 * アプリ名取得要求
	 *
	 * @param pListener 結果通知先リスナー
	 */
	private void request(AppListListener pListener) {

		// The flag is set before any request goes out; the timer thread reads it after its wait.
		mRequestAppListItemsStatus = true;

		// 取得結果確認用
		boolean[] bool = new boolean[mCategory.length];

		String uid;
		// 全カテゴリのリクエスト
		for (int i = 0; i < mCategory.length; i++) {
			// 返却値初期化
			bool[i] = false;
			// リクエスト
			// カテゴリ取得
			try {
				// The same listener serves every category, and the loop index is passed along. If
				// one category throws, it is skipped and the rest are still requested.
				uid = mSearchManagerInterface.requestAppListItems(pListener, mOperatorId, mCategory[i], i);
				// UID取得
				mUidAp.add(uid);
				// UIDがきちんと取得できたか確認
				if (!TextUtils.isEmpty(uid)) {
					// A request counts as successful only when it returned a non-empty UID.
					bool[i] = true;
				}
			} catch (StbRemoteException e) {
				// 何もしない
			}
		}

		// リクエスト成功数確認
		int successcount = this.getSuccessCount(bool);

		// リクエスト残り時間の測定
		if (successcount > 0) {
			// The timer starts only if at least one request got a UID; if all requests failed, no
			// timeout runs.
			this.startTimeOut();
		}
	}

	/**
	 * リクエストが成功した数をカウント
	 *
	 * @param pBool 各リクエストの取得結果
	 * @return 成功数
	 */
	private int getSuccessCount(boolean[] pBool) {

		// 返却後検索
		int cnt = 0;
		// This counts the true entries; for example, [true,false,true] gives 2.
		for (int i = 0; i < pBool.length; i++) {
			if (pBool[i]) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * 要求を出してからのタイマーをスタートする
	 */
	private void startTimeOut() {

		// This is a plain thread that sleeps sWaitTime, which is 30 * 1000 = 30000 ms, then checks
		// the flag.
		new Thread(new Runnable() {// タイムアウト設定

			@Override
			public void run() {

				try {
					// タイムアウト時間待機
					Thread.sleep(sWaitTime);

					// コールバックがかえってきていなければ
					if (mRequestAppListItemsStatus) {
						// The flag is cleared before cancelling, so a later check sees the
						// requests as no longer pending.
						mRequestAppListItemsStatus = false;

						// リクエスト中止
						try {
							// Iterating a CopyOnWriteArrayList walks a snapshot, so UIDs removed
							// at the same time by the reply callback cause no
							// ConcurrentModificationException.
							for (String uid : mUidAp) {
								if (!TextUtils.isEmpty(uid)) {
									SearchManager.getInstance().cancel(uid);
								}
							}
							// After the cancels, the UID list is emptied so that later replies no
							// longer match a UID.
							mUidAp.clear();
						} catch (StbRemoteException e) {
							// 何もしない
						}
					}

				} catch (InterruptedException e) {
					// 何もしない
				}
			}
		}).start();
	}


	/**
	 * リスナーの登録
	 */
	@Override
	public void setAppListListerner(FavoriteListVMListener listener){
		// リスナーの登録
		this.mVMListener = listener;
		
		// 情報の取得
		getAppName();
	}

	// タイムアウト時間
	private static final int sWaitTime = 30 * 1000;

	// オペレータID
	private String mOperatorId;
	// カテゴリ
	private SearchManagerAppListItem.TypeNumTuple [] mCategory = {
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "1"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "2"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "3"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "1"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "2"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "3"),
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "4")};
	// 要求データ保持用
	private CopyOnWriteArrayList<String > mUidAp = new CopyOnWriteArrayList<String>();
	// AppListListenerの結果を保持する
	private AppListItems mAppListItems;

	// リクエストステータス
	private Boolean mRequestAppListItemsStatus = false;

	// context
	private Context mContext;
	// お気に入りデータリスト
	private FavoritesInterface mFavoriteData;
	// リスナー
	protected FavoriteListVMListener mVMListener = null;
	//　ProgramManagerクラス
	protected ProgramManager mProgramManager;

	// 検索管理のクラス
	private SearchManager mSearchManager = null;
	// 検索管理のインターフェースクラス
	private SearchManagerAppListItemInterface mSearchManagerInterface = null;
}
