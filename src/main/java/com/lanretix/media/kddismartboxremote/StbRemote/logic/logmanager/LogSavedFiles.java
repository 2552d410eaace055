/*
 * Writes batches of log text to the five FILE_NAME files under the app data directory's files/log,
 * rotating among them by size. create resolves the directory and picks the most recently modified
 * file and its length to continue from. savedLogFiles appends each batch, moving to the next file
 * and deleting its old contents when LOG_SAVED_FILE_MAX_SIZE would be passed. All state is static,
 * so every instance shares one directory, index and size.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/** ログファイル保存クラス
 */
public class LogSavedFiles {
	//==============================================
	//設定変数
	//==============================================
	private static File mLogSavedDir = null;	 //ファイルDir
	/**
	 * Directory path with a trailing slash, ready for a file name to be appended.
	 */
	private static String mFullPath = "";		 //ディレクトリパス
	private static int mFileIndex;
	/**
	 * Running byte count of the current file, kept so its length need not be read before each
	 * write.
	 */
	private static long mFileSize;

	//=========================
	//コンストラクタ
	//=========================
	public LogSavedFiles() {}

	//=========================
	// 初期設定
	//=========================
	public void create(Context context) {
		//パスの設定
		if(null == mLogSavedDir) {
			// Built only on the first create in the process; later creates reuse the static path.
			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append(context.getApplicationInfo().dataDir);
			strBuilder.append("/");
			strBuilder.append(LogManagerData.FILES_DIR_NAME);
			strBuilder.append("/");
			strBuilder.append(LogManagerData.LOG_DIR_NAME);

			mLogSavedDir = new File(strBuilder.toString());
			//ファイル名と連結するための区切り
			strBuilder.append("/");
			mFullPath = strBuilder.toString();
		}

		//ディレクトリがなければDir作成
		if(!mLogSavedDir.exists()) {
			// A new directory has no files, so writing starts at LogFiles_01.txt with size 0.
			mLogSavedDir.mkdirs();
			mFileIndex = LogManagerData.FILE_INDEX_HEAD;
			mFileSize = 0;
		}else {
			//ディレクトリの中身を取得
			String[] files = mLogSavedDir.list();
			long size = 0;
			long preference = 0;
			int  index = LogManagerData.FILE_INDEX_HEAD;
			//ディレクトリ数分ループ
			for(int fileNum = 0; fileNum < files.length; fileNum++) {
				//最新作成のインデックス確保
				File f = new File(mFullPath + files[fileNum]);
				// Keeps the newest file seen so far; e.g. if LogFiles_03.txt was modified last,
				// index becomes 2 and size its length, so appending resumes there.
				if(preference < f.lastModified()) {
					//最新インデックス確保
					for(int idx = 0; idx < LogManagerData.FILE_NAME.length; idx++) {
						if(files[fileNum].equals(LogManagerData.FILE_NAME[idx])) {
							index = idx;
							break;
						}
					}
					//呼び出し用にファイルサイズを保持
					preference = f.lastModified();
					size = f.length();
				}
			}
			mFileIndex = index;
			mFileSize = size;
		}
	}

	//=========================
	// ログ保存
	//=========================
	public void savedLogFiles(String log) throws IOException {

		BufferedWriter bWriter = null;

		//ファイル容量確認
		if((mFileSize + log.getBytes().length) > LogManagerData.LOG_SAVED_FILE_MAX_SIZE) {
			//すでに保存されているファイルを確認
			String[] files = mLogSavedDir.list();
			//ファイルサイズのリセット
			mFileSize = 0;
			////現在のindexに1を加える
			if(LogManagerData.FILE_INDEX_END == mFileIndex) {
				// After LogFiles_05.txt, writing wraps back to LogFiles_01.txt.
				mFileIndex = LogManagerData.FILE_INDEX_HEAD;
			}else {
				mFileIndex++;
			}
			//こんかいの保存先ファイルをDiRから削除する
			for(int idx = 0; idx < files.length; idx++) {
				// Deletes the old file at the new index so the write below starts it empty; once
				// all five exist, the oldest is the one replaced.
				if(files[idx].equals(LogManagerData.FILE_NAME[mFileIndex])) {
					(new File(mFullPath + files[idx])).delete();
					break;
				}
			}
		}

		try {
			//絶対pathの設定
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(mFullPath);
			strBuilder.append(LogManagerData.FILE_NAME[mFileIndex]);

			//UTF変換用
			try {
				// Opened in append mode and closed after each batch, so no file stays open between
				// writes.
				bWriter = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(strBuilder.toString(),true), LogManagerData.WORD_CODE));
			} catch (UnsupportedEncodingException e) {
				//文字変換ができなかった場合そのまま
				bWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strBuilder.toString(),true)));
			}

			//ログの書き込み
			bWriter.write(log);
			bWriter.newLine();

			//ログの基本byteサイズ
			mFileSize += log.getBytes().length;
		}finally{
			//ファイル保留解除
			if(bWriter != null) {
				bWriter.close();
			}
		}
	}

	//================================================================
	//デバッグ用
	//================================================================
	public String toString() {

		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("{LogSavedFiles(");
		strBuilder.append("mFullPath=");
		strBuilder.append(mFullPath);
		strBuilder.append(",");
		strBuilder.append("mFileIndex=");
		strBuilder.append(String.valueOf(mFileIndex));
		strBuilder.append(",");
		strBuilder.append("mFileSize=");
		strBuilder.append(String.valueOf(mFileSize));
		strBuilder.append(")}");

		return new String(strBuilder);
	}
}
