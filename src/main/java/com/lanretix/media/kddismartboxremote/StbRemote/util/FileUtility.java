/*
 * Provides file helpers for external storage and ZIP archives. unzip extracts every entry of an
 * archive into a destination folder. It rejects any entry whose resolved path leaves that folder,
 * and deletes the archive afterwards whether or not extraction succeeded. writeZipFile saves raw
 * bytes to a path, creating parent folders first. readSdFile and writeSdFile read and append UTF-8
 * text under the app's folder on external storage; they log failures rather than raising them.
 * isSdMoutedDemug checks for a "debug" subfolder there.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*****************************************
 * ファイルユーティリティです。
 *
 ******************************************/
public class FileUtility {

	/*****************************************
	 * SDカードマウント判定
	 *
	 * @return true:マウントあり,false:マウントなし
	 *
	 ******************************************/
	public static boolean isSdMouted() {

		// Only the fully mounted state counts; states such as read-only or shared return false.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return false;
		}

		return true;
	}

	/*****************************************
	 * ZIP圧縮されたファイルの解凍を行う
	 *
	 * @param zipFile
	 *            解凍するZIPファイル
	 * @param destDirPath 出力先ディレクトリパス
	 * @return true:成功, false:失敗
	 ******************************************/
	public static boolean unzip(File zipFile, String destDirPath) {

		ZipFile zip = null;
		BufferedOutputStream out;
		BufferedInputStream in;
		Enumeration<? extends ZipEntry> list;
		File destDir;

		boolean result = true;
		destDir = new File(destDirPath);
		try {

			// If the folder cannot be created, the archive is deleted before returning false; the
			// finally block also runs and deletes it again.
			if (!destDir.exists()) {
				if (!destDir.mkdirs()) {
					// 出力先のディレクトリ生成不可
					// ZIPファイルの削除(無駄な容量を占有しないように)
					zipFile.delete();
					return false;
				}
			}
			// Entries are read in archive order, and each file's parent folders are created on
			// demand, so a file may come before its folder entry.
			zip = new ZipFile(zipFile);

			// ZIPファイル内のエントリを全て取得
			list = zip.entries();

			// ZIPファイルを上から順次見て、順次解凍
			// (フォルダが先にくるようなソートが不要)
			while (list.hasMoreElements()) {
				ZipEntry e = list.nextElement();
				// 解凍するエントリーを順次読み込んでいく
				File destFile = new File(destDir, e.getName());
				// Checking the resolved path stops an entry name such as "../x" from writing
				// outside destDir; the thrown IOException lands in the catch below and makes the
				// result false.
				if (!isInsideDir(destDir, destFile)) {
					throw new IOException("invalid zip entry: " + e.getName());
				}
				if (e.isDirectory()) {
					// ディレクトリが中にある場合は、ファイル階層も再現する
					destFile.mkdirs();
				} else {
					// ファイルの場合は、ファイルを生成し、そこへ読み込んだエントリをコピーする
					in = new BufferedInputStream(zip.getInputStream(e));

					if (!destFile.getParentFile().exists()) {
						// ファイル階層にディレクトリが存在しない場合は生成
						destFile.getParentFile().mkdirs();
					}

					out = new BufferedOutputStream(new FileOutputStream(
							destFile));

					// 解凍後のファイルへ出力ストリームを接続。入力ストリームbuf内を読み込み書き込み
					int size = 0;
					// read may fill only part of the 8 KB buffer, so each write uses the count it
					// returned.
					byte[] buf = new byte[8192];
					// Reads until read reports the end of the stream, and writes only the bytes
					// that each read delivered.
					while ((size = in.read(buf)) != -1) {
						out.write(buf, 0, size);
					}

					in.close();
					out.close();
				}
			}
		} catch (Exception e) {
			// Any failure, including the invalid entry check, turns into a false result instead of
			// propagating.
			result = false;

		} finally {
			try {
				if (zip != null) {
					zip.close();
				}

				if (!result) {
					if (!destDir.exists()) {
						destDir.delete();
					}
				}

				// ZIPファイルの削除
				zipFile.delete();
			} catch (IOException e) {
			}
		}

		return result;
	}

	/*****************************************
	 * ファイルが指定ディレクトリ配下にあるかを判定する
	 *
	 * @param dir ディレクトリ
	 * @param file 判定するファイル
	 * @return true:配下にある, false:配下にない
	 ******************************************/
	private static boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve "." and ".." segments and symbolic links, so both paths are
		// compared in their final form.
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/data/out2" from passing for
		// "/data/out", since plain startsWith would accept it.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}

	/*****************************************
	 * ZIP圧縮ファイル生成
	 *
	 * @return true:成功, false:失敗
	 *
	 ******************************************/
	public static boolean writeZipFile(byte[] data, String path) {
		FileOutputStream out = null;
		boolean result = true;
		try {
			File file = new File(path);
			// Parent folders are created first because FileOutputStream does not create them.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			out = new FileOutputStream(path);
			out.write(data);
		} catch (Exception e) {
			result = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// A failure while closing also reports false, since buffered data may not have
				// been written.
				result = false;
			}
		}

		return result;
	}

	/**
	 * SDカードの中を走査して、対象となるファイルをテキストで返す
	 *
	 * @param demugpath debugフォルダパス
	 * @param ifn 行ごとに改行コードを付加するか
	 * @return ファイルの中身テキスト
	 */
	public static String readSdFile(final String demugpath, boolean ifn) {
		BufferedReader bufferedReader = null;
		InputStreamReader  sr = null;
		FileInputStream  fis = null;
		StringBuilder sb = new StringBuilder();

		String  debugFilePath = null;

		File file = null;

		// demugpath is appended directly, so it must begin with "/" to form a separate path
		// segment.
		debugFilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.lanretix.media.kddismartboxremote"
				+ demugpath;

		file = new File(debugFilePath);

		try{

			//ファイルをストリームで読み込む準備
			fis = new FileInputStream(file);
			sr = new InputStreamReader(fis, "UTF-8");
			bufferedReader = new BufferedReader(sr);
			String str = null;

			//一行ずつ読み込む
			while((str = bufferedReader.readLine()) != null){
				sb.append(str);
				//指定時のみ改行コードを付加
				if(ifn){
					sb.append("\r\n");
				}
			}

			bufferedReader.close();
			sr.close();
			fis.close();

		}catch(FileNotFoundException e){
			// On any error the text read so far is returned, and an empty string comes back if the
			// file could not be opened.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.d("SDカードからのファイル読み込み", debugFilePath);

		return sb.toString();
	}

	/**
	 * SDカード上のファイルにテキストを追記する
	 *
	 * @param demugpath debugフォルダパス
	 * @param text 追記するテキスト
	 * @return 空文字列
	 */
	public static String writeSdFile(final String demugpath, final String text) {
		FileOutputStream  fos = null;
		OutputStreamWriter  sr = null;
		PrintWriter  pw = null;
        StringBuilder sb = new StringBuilder();

		String  debugFilePath = null;

		File file = null;

		debugFilePath = Environment.getExternalStorageDirectory().getPath() +
					"/Android/data/com.lanretix.media.kddismartboxremote" + demugpath;

		file = new File(debugFilePath);
        // mkdir creates only the last missing folder, so writing fails with FileNotFoundException
        // if a higher folder is also missing.
        file.getParentFile().mkdir();

		try{
			//ファイルへストリームで書き込む準備
			fos = new FileOutputStream(file, true);
			sr = new OutputStreamWriter(fos, "UTF-8");
			pw = new PrintWriter(sr);

	        pw.append(text);

	        pw.close();
			sr.close();
			fos.close();

		}catch(FileNotFoundException e){
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        Log.d("SDカードからのファイル書き込み", debugFilePath);

		// sb is never written to, so the return value is always an empty string.
		return sb.toString();
	}

	/**
	 * SDカードがマウントされ、debugフォルダが存在するかを判定する
	 *
	 * @param demugpath debugフォルダの親パス
	 * @return true:存在する, false:存在しない
	 */
	public static boolean isSdMoutedDemug(final String demugpath) {

		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return false;
		}

		String debugFilePath = null;
		// For example, demugpath "/files" checks
		// <storage>/Android/data/com.lanretix.media.kddismartboxremote/files/debug.
		debugFilePath = Environment.getExternalStorageDirectory().getPath() +
					"/Android/data/com.lanretix.media.kddismartboxremote" + demugpath +
					"/debug";

		File file = null;
		file = new File(debugFilePath);
		if(file.exists())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
