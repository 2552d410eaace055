/*
 * Runs HTTP requests on a fixed four-thread pool and routes each reply back to its caller's
 * listener by a random request ID. create() must run first: it builds the pools and ID maps and
 * starts a connectivity check. get, getBitmap, getBinary and post then register a FutureTask and a
 * listener under a new UUID before submitting the task. The request objects call back through the
 * getContent overloads here, which drop both entries and forward the result; a failure status
 * schedules a new check. The check refreshes the proxy pairs from the preferred APN and notifies
 * Observers when the connectivity flag changes, and stop() shuts the request pool and clears the
 * maps.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

public class AccessNetwork extends Observable implements ManagerInterface, AccessNetworkConstant.HttpRequestListenerInterface, GetBinaryListenerInterface {
	//シングルトンインスタンス
	private static AccessNetwork mInstance = null;
	//ＨＴＴＰリクエストをスレッドプール
	private ExecutorService mExecutorService = null;
	//リクエストIDと処理中タスクのマッピング
	private Map<String, Future<Integer>> mCallingTasks = null;
	//リクエストIDとListenerのマッピング
	private Map<String, EventListener> mCallingListeners = null;
	//ネットワーク接続状態
	private boolean mEtherAvailable = false;
	//プロキシ用パラメータ
	private ArrayList<ParamNameValuePair> mHostParam = null;
	//初期化マネージャー
	private ExecutorService mInitService = null;
	//初期化を行うチェック作成タスク
	private Future<?> mInitTask = null;
	//コンテキスト
	private Context mContext = null;
	//不正なタスク
	private List<String> mBadTasks = null;

	private AccessNetwork(Context context){
		super();
		mContext = context;
	}

	/**
	 * The context of the first call is kept for the life of the process; later calls return that
	 * instance and ignore their argument.
	 */
	public synchronized static AccessNetwork getInstance(Context context){
		if(mInstance == null){
			mInstance = new AccessNetwork(context);
		}
		return mInstance;
	}
	
	/**
	 * Throws NW03001_UNDEFINED when called before any getInstance(Context), so code that reaches
	 * this variant depends on an earlier call with a context.
	 */
	public static AccessNetwork getInstance() throws StbRemoteException {
		if(mInstance == null){
			throw new StbRemoteException(ErrorState.CODE.NW03001_UNDEFINED, "AccessNetwork instance is null.");
		}
		return mInstance;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {
		// Waits up to ACCESS_NETWORK_THREAD_AWAIT_TIME (10) seconds for running requests, then
		// interrupts them with shutdownNow. The pool is not rebuilt here, so requests made after
		// stop need create() again, because execute on a shut-down executor throws
		// RejectedExecutionException.
		try {
			//受付停止
			mExecutorService.shutdown();
			//現在処理中のものと戻り待ち
			if (!mExecutorService.awaitTermination(AccessNetworkConstant.ACCESS_NETWORK_THREAD_AWAIT_TIME, TimeUnit.SECONDS)) {
				//現在処理中のものを中止
				mExecutorService.shutdownNow();
			}
		} catch (InterruptedException e) {
			//InterruptedExceptionが発生した場合は、現在処理中のものを中止
			mExecutorService.shutdownNow();
		}
		//不正なものを削除する
		mBadTasks.clear();
		//処理中タスクをクリアする
		mCallingTasks.clear();
		//リスナーをクリアする
		mCallingListeners.clear();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean isAlive() {
		// Holds the result of the last completed CheckConnectivity, so it stays false from
		// create() until the first check finishes.
		return mEtherAvailable;
	}

	@Override
	public void restart() {

	}

	/**
	 * Must run before any other use: the request methods, cancel, stop and toString all
	 * dereference the objects built here.
	 */
	@Override
	public void create() {
		//スレッド設定、スレッド数は４
		mExecutorService = Executors.newFixedThreadPool(AccessNetworkConstant.ACCESS_NETWORK_THREAD_NUM);
		//通信中のタスクのマッピング
		mCallingTasks = new ConcurrentHashMap<>();
		//複数スレッドがアクセスするためにConcurrentHashMapを使用する
		mCallingListeners = new ConcurrentHashMap<>();
		//プロキシ用パラメータ
		mHostParam = new ArrayList<>();
		//初期化スレッドの生成(単一スレッド)
		mInitService = Executors.newSingleThreadExecutor();
		//不正なリクエストIDのリストを初期化する
		mBadTasks = new ArrayList<>();
		//接続の取得
		update();
	}

	@Override
	public void destroy() {
	}

	//接続の取得
	public void update(){
		//前回のチェックが未実行か終了している場合のみ実行する
		if (mInitTask == null || mInitTask.isDone() || mInitTask.isCancelled()) {
			//ネットワークの接続状態をチェックする。別途スレッドで実行。
			mInitTask = mInitService.submit(new CheckConnectivity());
		}
	}

	private class CheckConnectivity implements Runnable{

		/**
		 * Runs on the single-thread init executor, and update() submits only when no check is
		 * pending, so at most one check runs at a time. Because getEtherAvailable returns true in
		 * every case, the only change this can see is the first false-to-true flip after create().
		 * Observers are therefore notified once per instance, with this task as the argument, and
		 * must read the state through isAlive().
		 */
		@Override
		public void run() {
			//プロキシ情報の補正
			correctProxyInfomation();

			//設定前の接続状態を設定
			boolean mBefore = mEtherAvailable;
			//接続状態チェック
			boolean mNew = getEtherAvailable();
			//接続状態が変化ある場合は
			if (mBefore != mNew) {
				//接続状態を更新
				mEtherAvailable = mNew;
				//変更通知
				setChanged();
				//接続状態の変更を通知
				notifyObservers(this);
				//通知完了したら、変更状態をクリアする。
				clearChanged();
			}
		}
	}

	public String get(String url, ArrayList<ParamNameValuePair> headers, ArrayList<ParamNameValuePair> params, boolean gzipInvalid, GetContentListener listener) {

		String uid = null;
		if (!TextUtils.isEmpty(url) && url.matches(AccessNetworkConstant.MATCH_URL) && checkParam(headers) && checkParam(params)){
			//リクエストID
			uid = UUID.randomUUID().toString();
			// Registered before it runs, so that a response that comes at once finds its listener.
			FutureTask<Integer> future = new FutureTask<>(new GetRequest(url, headers, params, mHostParam, gzipInvalid, this, uid));
			//通信タスクのマッピング
			mCallingTasks.put(uid, future);
			//リスナー
			mCallingListeners.put(uid, listener);
			//リクエストの実行
			mExecutorService.execute(future);
		}

		return uid;
	}

	/**
	 * Uses the same validation and registration as get, but passes gzip handling as false; the
	 * registered listener must be a GetBitmapListener because the bitmap callback casts it to that
	 * type.
	 */
	public String getBitmap(String url, ArrayList<ParamNameValuePair> headers, ArrayList<ParamNameValuePair> params, GetBitmapListener listener) {

		String uid = null;
		if (!TextUtils.isEmpty(url) && url.matches(AccessNetworkConstant.MATCH_URL) && checkParam(headers) && checkParam(params)) {

			// リクエストＩＤ
			uid = UUID.randomUUID().toString();

			FutureTask<Integer> future = new FutureTask<>(new GetBmpRequest(url, headers, params, mHostParam, false, this, uid));
			//タスク
			mCallingTasks.put(uid, future);
			//リスナー
			mCallingListeners.put(uid, listener);
			//リクエストの実行
			mExecutorService.execute(future);
		}

		return uid;
	}

	public String getBinary(String url, ArrayList<ParamNameValuePair> headers, ArrayList<ParamNameValuePair> params, GetBinaryListenerInterface listener) {

		String uid = null;
		if (!TextUtils.isEmpty(url) && url.matches(AccessNetworkConstant.MATCH_URL) && checkParam(headers) && checkParam(params)){
			//リクエストＩＤ
			uid = UUID.randomUUID().toString();
			//プロキシ用パラメータ
			ArrayList<ParamNameValuePair> proxys = new ArrayList<>();
			// Passes a copy of the proxy pairs, so a later correctProxyInfomation that clears and
			// refills mHostParam does not change this request's list.
			proxys.addAll(mHostParam);
			// リクエスト
			GetBinaryRequest request =  new GetBinaryRequest(url, headers, params, proxys, false, this, uid);
			FutureTask<Integer> future = new FutureTask<>(request);
			//タスク
			mCallingTasks.put(uid, future);
			//リスナー
			mCallingListeners.put(uid, listener);
			//リクエストの実行
			mExecutorService.execute(future);
		}

		return uid;
	}

	public String post(String url, ArrayList<ParamNameValuePair> headers, String body, boolean gzipInvalid, GetContentListener listener) {

		String uid = null;
		// Only the headers are checked; the body string is passed to PostRequest as given,
		// including null.
		if (!TextUtils.isEmpty(url) && url.matches(AccessNetworkConstant.MATCH_URL) && checkParam(headers)) {
			//リクエストＩＤ
			uid = UUID.randomUUID().toString();

			FutureTask<Integer> future = new FutureTask<>(new PostRequest(url, headers, body, mHostParam, gzipInvalid, this, uid));
			//通信タスクのマッピング
			mCallingTasks.put(uid, future);
			//リスナー
			mCallingListeners.put(uid, listener);
			//リクエストの実行
			mExecutorService.execute(future);
		}

		return uid;
	}

	/**
	 * cancel(true) interrupts a running task and marks it cancelled at once, so the wait loop
	 * normally ends straight away. The worker may still finish and call back later; the callbacks
	 * then find no entry for the ID. Unknown or finished IDs skip to the bad-task cleanup at the
	 * end.
	 */
	public void cancel(String uid) {
		if (!TextUtils.isEmpty(uid) && mCallingTasks.containsKey(uid)) {
			//処理中タスクの取得
			Future<Integer> future = mCallingTasks.get(uid);
			//存在する場合
			if (future != null && !future.isDone()) {

				//処理中タスクの取消
				future.cancel(true);
				//中止が完了するまで待ち
				while (!future.isCancelled() && !future.isDone()){};
			}
			//通信タスク情報を削除
			mCallingTasks.remove(uid);

			//listener本体の削除
			if (mCallingListeners.containsKey(uid)) {
				mCallingListeners.remove(uid);
			}

		}

		//抜け落ち通信の取消
		if (!TextUtils.isEmpty(uid) && mBadTasks.contains(uid)){
			// Drops an ID that the text callback recorded because its entry was already gone, so
			// mBadTasks does not keep it.
			mBadTasks.remove(uid);
		}
	}

	/**
	 * A null list counts as valid, and only the names are checked, so values may be empty. For
	 * example, [("q",""),("","x")] fails on the second pair.
	 */
	private boolean checkParam(ArrayList<ParamNameValuePair> paramds) {
		//不正な場合の戻り値
		boolean errRet = false;
		//正しい場合の戻り値
		boolean okRet = true;
		//NULLの場合
		if(paramds == null){
			return okRet;
		}
		//パラメータのチェック
		for (ParamNameValuePair paramd : paramds) {
			if (TextUtils.isEmpty(paramd.getName())){
				return errRet;
			}
		}
		return okRet;
	}
	
	/**
	 * Reads only the first row of the preferred APN. When the query returns null or no row,
	 * mHostParam keeps its previous pairs. When there is a row, the list is emptied and refilled
	 * only if both proxy and port are set and the port is all digits: port "8080" yields two
	 * pairs, while "80a" leaves the list empty.
	 */
	private void correctProxyInfomation() {
		//ＨＴＴＰクライアントを生成するためのプロキシ情報を補正する
		Uri uri = AccessNetworkConstant.APN_PREFERRED_URI;
		//問い合わせ
		Cursor c = mContext.getContentResolver().query(uri, null, null, null, null);
		//返ってきた場合
		if (c != null) {
			//結果が存在する場合
			if (c.moveToFirst()) {
				//get proxy and port number
				String proxy = c.getString(c.getColumnIndex(AccessNetworkConstant.APN_COL_PROXY));
				String port = c.getString(c.getColumnIndex(AccessNetworkConstant.APN_COL_PORT));
				//エンプティ
				mHostParam.clear();
				
				if (!TextUtils.isEmpty(proxy) && !TextUtils.isEmpty(port)) {
					if (TextUtils.isDigitsOnly(port)) {
						ParamNameValuePair nvp = new ParamNameValuePair(AccessNetworkConstant.PROXY_KEY, proxy);
						mHostParam.add(nvp);
						nvp = new ParamNameValuePair(AccessNetworkConstant.PORT_KEY, port);
						mHostParam.add(nvp);
					}
				}
			}
			//カーソル使い終わったクローズ処理を完了する
			if (!c.isClosed()) {
				c.close();
			}
		}
	}

	/**
	 * The wired-network test has no effect on the result, and even a missing ConnectivityManager
	 * returns true, so isAlive is false only before the first check completes.
	 */
	private boolean getEtherAvailable(){
		//接続処理のチェック
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		//使える場合
		if (connectivityManager != null) {
			//NetworkInfo:ネットワークの状態を表す
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			//ネットワークは有効になるかつ、接続状態はconnectedOrConnecting場合、チェックを行う
			if (networkInfo != null
					//有線接続場合
					&& networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET
					//ネットワークは有効になる
					&& networkInfo.isAvailable()) {
				networkInfo.isConnectedOrConnecting();
			}
		}
		// チェック結果にかかわらず有効とみなす
		return true;
	}


	/**
	 * An empty or unknown ID (a request cancelled meanwhile) is stored in mBadTasks; every request is
	 * registered before it runs.
	 */
	@Override
	public void getContent(String uid, int responseCode, int status, Headers header, String body) {
		// The cast below expects the ID to have been registered by get or post with a
		// GetContentListener.
		Logger.d("uid:"+ uid + " responseCode:" + responseCode + " status:" + status);
		if (TextUtils.isEmpty(uid) || !mCallingTasks.containsKey(uid)) {
			//登録前に応答が返ったリクエストIDを記録する
			mBadTasks.add(uid);
		} else {
			Future<Integer> future = mCallingTasks.get(uid);
			if (future != null) {
				//処理中タスクの削除
				mCallingTasks.remove(uid);

				//listener本体の取得
				if (mCallingListeners.containsKey(uid)) {
					//リスナー
					GetContentListener listener = (GetContentListener) mCallingListeners.get(uid);
					//空じゃない
					if(listener != null){
						//コールバック処理
						listener.getContent(uid, responseCode, status, header, body);
						//コールバック処理完了
						mCallingListeners.remove(uid);
					}
				}
			}
		}
		// A failure status asks for a new connectivity check even for an unknown ID; update()
		// ignores the request while a previous check is still pending.
		if (status == AccessNetworkConstant.RET_CODE_FAILURE){
			//再接続処理
			update();
		}
	}

	@Override
	public void getContent(String uid, int status, Bitmap bitmap) {
		// Unlike the text callback, an empty or unknown ID is ignored here without being recorded
		// in mBadTasks.
		Logger.d("uid:"+ uid + " status:" + status);
		//情報
		if (!TextUtils.isEmpty(uid) && mCallingTasks.containsKey(uid)) {
			//処理中タスクの取得
			Future<Integer> future = mCallingTasks.get(uid);
			if (future != null) {
				//処理中タスクの削除
				mCallingTasks.remove(uid);

				//listener本体の取得
				if (mCallingListeners.containsKey(uid)) {
					//リスナー
					GetBitmapListener listener = (GetBitmapListener)mCallingListeners.get(uid);
					//空じゃない
					if(listener != null){
						//コールバック処理
						listener.getContent(uid, status, bitmap);
						//コールバック処理完了
						mCallingListeners.remove(uid);
					}
				}
			}

		}
		if (status == AccessNetworkConstant.RET_CODE_FAILURE){
			//再接続処理
			update();
		}
	}

	@Override
	public void getContent(String uid, int status, byte[] body) {
		// getBinary passes this instance as the request's listener, so the GetBinaryRequest result
		// arrives here and is forwarded to the GetBinaryListenerInterface stored under the ID.
		Logger.d("uid:"+ uid + " status:" + status);
		//情報
		if (!TextUtils.isEmpty(uid) && mCallingTasks.containsKey(uid)) {
			//処理中タスクの取得
			Future<Integer> future = mCallingTasks.get(uid);
			if (future != null) {
				//処理中タスクの削除
				mCallingTasks.remove(uid);

				//listener本体の取得
				if (mCallingListeners.containsKey(uid)) {
					//リスナー
					GetBinaryListenerInterface listener = (GetBinaryListenerInterface)mCallingListeners.get(uid);
					//空じゃない
					if(listener != null){
						//コールバック処理
						listener.getContent(uid, status, body);
						//コールバック処理完了
						mCallingListeners.remove(uid);
					}
				}
			}
		}
		if (status == AccessNetworkConstant.RET_CODE_FAILURE){
			//再接続処理
			update();
		}
	}

	@Override
	public String toString() {
		// Reads both executors and mInitTask, so it needs create() to have run first.
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("AccessNetwork");
		builder.append("(");
		builder.append("mExecutorService=[");
		builder.append("isShutdown:");
		builder.append(mExecutorService.isShutdown());
		builder.append(",");
		builder.append("isTerminated:");
		builder.append(mExecutorService.isTerminated());
		builder.append("]");
		builder.append(",");
		builder.append("mCallingTasks=[");
		builder.append("size:");
		builder.append(mCallingTasks.size());
		builder.append(LogUtility.format(mCallingTasks));
		builder.append("]");
		builder.append(",");
		builder.append("mCallingListeners=[");
		builder.append("size:");
		builder.append(mCallingListeners.size());
		builder.append(LogUtility.format(mCallingListeners));
		builder.append("]");
		builder.append(",");
		builder.append("mEtherAvailable=");
		builder.append(mEtherAvailable);
		builder.append(",");
		builder.append("mHostParam=");
		builder.append(LogUtility.format(mHostParam));
		builder.append(",");
		builder.append("mInitService=[");
		builder.append("isShutdown:");
		builder.append(mInitService.isShutdown());
		builder.append(",");
		builder.append("isTerminated:");
		builder.append(mInitService.isTerminated());
		builder.append("]");
		builder.append(",");
		builder.append("mInitTask=[");
		builder.append("isDone:");
		builder.append(mInitTask.isDone());
		builder.append(",");
		builder.append("isCancelled:");
		builder.append(mInitTask.isCancelled());
		builder.append("]");
		builder.append(",");
		builder.append(")");
		builder.append("}");
		return builder.toString();
	}
	
}
