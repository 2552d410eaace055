/*
 * Collects log lines from any thread into a shared in-memory list, and a background thread writes
 * them in batches to rotating files. getInstance(Context) makes the single instance and runs
 * create. create builds the LogSavedFiles writer, reads whether the app is debuggable and starts a
 * LogSavedChackThread. getInstance() only returns that instance and throws until it exists. The
 * thread keeps calling chackedLogList, which writes queued lines and drops them from the head of
 * the list; destroy stops the thread and flushes what is left.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** ログ管理クラス
 */
public class LogManager implements ManagerInterface{

	public static final boolean			DEBUG = false;				// デバッグ出力設定

	private	static LogManager			mInstance = null;			//本クラスのインスタンス
	private static LogSavedChackThread	mLogSavedChackThread;		//ログファイル監視スレッド
	private static ArrayList<String> 	mList = new ArrayList<String>();//一時保存用ログリスト
	/**
	 * All access goes through this synchronized wrapper of mList, because setLogMessage adds from
	 * any caller thread while the writer thread copies and trims the list.
	 */
	private	static List<String> 		mLogList = Collections.synchronizedList(mList);//マルチスレッド用ログList
	private static LogSavedFiles		mLogSavedFiles = null;		//ログファイル保存クラス
	private static int 					mLogManagerStatus = 0 ;		//本クラスの状態

	/**
	 * Set once in create from the package's debuggable flag; when true, log calls go to logcat and
	 * nothing reaches the file queue.
	 */
	private static boolean				mDebugModeFlag = false;		// デバッグモード設定

	//=========================
	//作成
	//=========================
	@Override
	public void create() {
	}

	/**
	*  本クラスの動作IF
	* @param	context　コンテキスト
	*/
	public void create(Context context) {
		// Setup runs only from FINISH, so a repeated create while MOVE or SUSPEND does nothing;
		// the writer is built before the thread starts because the thread's batches call
		// savedLogFiles.
		if( LogManagerData.LOG_MANAGER_FINISH == mLogManagerStatus ) {
			//スレッド生成
			mLogSavedChackThread = new LogSavedChackThread(LogManagerData.THREAD_NAME, this);

			//ファイル生成
			mLogSavedFiles = new LogSavedFiles();
			mLogSavedFiles.create(context);

			//デバッグモード確認
			mDebugModeFlag = isDebugAble(context);

			//スレッド開始
			mLogSavedChackThread.start();
			//ログマネージャーの実行フラグ
			mLogManagerStatus = LogManagerData.LOG_MANAGER_MOVE;
		}
	}

	//=========================
	//開始
	//=========================
	@Override
    public void start() {
    }

	//=========================
	//停止
	//=========================
	@Override
    public void stop() {
    }

	//=========================
	//一時停止復帰
	//=========================
	@Override
    public void restart() {
    }

	//=========================
	//一時停止
	//=========================
	@Override
    public void pause() {
    }

	//=========================
	//再開
	//=========================
	@Override
    public void resume() {
    }

	//=========================
	//終了
	//=========================
	@Override
    public void destroy() {
		// Runs in MOVE or SUSPEND. The status goes to FINISH first so setLogMessage stops queueing
		// during the flush; the thread's flag is cleared but the thread is not joined.
		if( 0 != mLogManagerStatus ) {
			//ログマネージャーの実行フラグ
			mLogManagerStatus = LogManagerData.LOG_MANAGER_FINISH;

			//停止需要
			mLogSavedChackThread.stopLogThread();
			//終了時の保存
			while(0 < mLogList.size()){
				//一時ログリストの取り出し
				int head = mLogList.size();
				String [] savList = new String[head];
				mLogList.subList(LogManagerData.FILE_INDEX_HEAD, head).toArray(savList);
				// savedLogList returns how many lines did not fit, so cnt is the number written;
				// e.g. 25 queued with 5 left over gives cnt 20, and the next pass writes the other
				// 5.
				int cnt = head - savedLogList(savList, head);

				if(mLogList.size() >= cnt) {
					//一時ログリストの整理
					removeLogList(cnt);
				}
			}

			//終了処理
			if( null != mInstance ) {
				mInstance = null;
			}
		}
    }

	//=========================
	//生存確認
	//=========================
	@Override
    public boolean isAlive() {
    	//always be true.
        return true;
    }

	//==============================================
    //本クラスのインスタンス取得
	//==============================================
	public static synchronized LogManager getInstance(Context context) {

		if(null == mInstance) {
			mInstance = new LogManager();
			//作成開始
			mInstance.create(context);
		}

		return mInstance;
	}

	//==============================================
	public static LogManager getInstance()throws StbRemoteException {
	//==============================================
		if(null == mInstance) {
			throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
		}
		return mInstance;
	}

	//=========================
	// Errorログ設定
	//=========================
	public static void setLogError(ErrorState.CODE code, String msg) {

		// The enum name of the code becomes the logcat tag.
		if( mDebugModeFlag ) {
			Log.e(code.name(), msg);
		}else {
			setLogMessage(getTimeStamp(),String.valueOf(ErrorState.MAP.get(code)), msg);
		}
	}

	//=========================
	// Debugログ設定
	//=========================
	public static void setLogDebug(InformationState.CODE code, String msg) {

		if( mDebugModeFlag ) {
			Log.d(code.name(), msg);
		}else {
			setLogMessage(getTimeStamp(),String.valueOf(InformationState.MAP.get(code)), msg);
		}
	}

	//=========================
	// Debugログ設定
	//=========================
	public static void setLogDebugHard(InformationState.CODE code, String msg) {

	}

	//=========================
	// ログ設定
	//=========================
	private static void setLogMessage(String timeStamp, String state, String msg) {

		//ステータスチェック
		if(LogManagerData.LOG_MANAGER_MOVE != mLogManagerStatus) {
			//ロギング無しで終了
			return;
		}

		// Sized for a 1000-character message plus the 27-character timestamp and state prefix.
		StringBuilder strBuilder = new StringBuilder(LogManagerData.LOG_STRING_MAX_CAPACITY);

		strBuilder.append(timeStamp);
		strBuilder.append("\t");
		strBuilder.append("[");
		strBuilder.append(state);
		strBuilder.append("]");
		strBuilder.append("\t");
		strBuilder.append(msg);

		String log = new String(strBuilder);
		mLogList.add(log);
	}

	//=========================
	// 時間取得
	//=========================
	private static String getTimeStamp() {
		Date date = new Date();
		// kk is the 1–24 hour field, giving 17 characters; a new SimpleDateFormat per call means
		// no formatter, which is not thread-safe, is shared between calling threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd kk':'mm':'ss");
		return dateFormat.format(date);
	}

	//=========================
	// デバッグモード判断
	//=========================
	private	boolean isDebugAble(Context context) {
		boolean	debugable = false;

		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo( context.getPackageName(), 0);
		} catch( final PackageManager.NameNotFoundException e) {
			// An unknown package counts as not debuggable, so logs go to the file queue.
			return( false);
		}

		debugable = ( 0 != ( ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		return debugable;
	}

	//=========================
	// ログリスト保存
	//=========================
	public synchronized void chackedLogList() {

		//一時ログリストの容量確認
		while(LogManagerData.LOG_STOCK_MAX_NUM > mLogList.size()){
			// wait releases this object's monitor for at most POLLING_CYCLE (100 ms); an interrupt
			// is ignored and the size is simply rechecked until 20 lines are queued.
			try {
				wait(LogManagerData.POLLING_CYCLE);
			} catch (InterruptedException e) {
			}
		}

		//一時ログリストの取り出し
		int head = mLogList.size();
		String [] savList = new String[head];
		// Copies the lines into an array so the write works on a fixed snapshot while other
		// threads keep adding behind it.
		mLogList.subList(LogManagerData.FILE_INDEX_HEAD, head).toArray(savList);
		int cnt = head - savedLogList(savList, head);

		if(mLogList.size() >= cnt) {
			//一時ログリストの整理
			removeLogList(cnt);
		}
	}

	//=========================
	// ログ保存
	//=========================
	private int savedLogList(String[] logReList, int len) {

		int cnt = 0;
		StringBuilder strBuilder = new StringBuilder(LogManagerData.LOG_SAVED_MAX_CAPACITY);

		for(int idx = 0; idx < len; idx++) {
			int wLen = 0;

			//UTF文字確認
			try {
				// The UTF-8 size of what is already built, taken before each append, decides
				// whether logReList[idx] still joins this batch.
				wLen = strBuilder.toString().getBytes(LogManagerData.WORD_CODE).length;
			} catch (UnsupportedEncodingException e) {
				//そのまま
				wLen = strBuilder.toString().getBytes().length;
			}

			//容量確認
			if((wLen) > LogManagerData.LOG_SAVED_FILE_MAX_SIZE) {
				// Counts the lines from idx onward; those stay in the queue for the next
				// batch.
				cnt = (len - idx);
				break;
			}
			strBuilder.append(logReList[idx]);
		}

		// The lines are concatenated as they are and written in one call.
		String savLog = new String(strBuilder);

		try {
			// On a write failure the manager goes to SUSPEND, discards all queued lines and runs
			// destroy.
			mLogSavedFiles.savedLogFiles(savLog);
		}catch(IOException e){
			//ステータスチェック
			mLogManagerStatus = LogManagerData.LOG_MANAGER_SUSPEND;
			//一時ログの破棄
			mLogList.clear();
			//本クラスの終了
			destroy();
		}
		return cnt;
	}

	//=========================
	// リスト削除
	//=========================
	private void removeLogList(int num) {
		// Removes indices 0 to num-1, the lines just written; num 0 removes nothing.
		mLogList.subList(LogManagerData.FILE_INDEX_HEAD, num).clear();
	}

	//=========================
	//デバッグ用
	//=========================
	public String toString() {

		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("{LogManager(");
		strBuilder.append("mLogManagerStatus=");
		strBuilder.append(String.valueOf(mLogManagerStatus));
		strBuilder.append(",");
		strBuilder.append("mDebugModeFlag=");
		strBuilder.append(String.valueOf(mDebugModeFlag));
		strBuilder.append(")}");

		//各クラスの情報
		strBuilder.append(mLogSavedChackThread.toString());
		strBuilder.append(mLogSavedFiles.toString());

		return new String(strBuilder);
	}
}
