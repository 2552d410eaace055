/*
 * Static helpers for files and directories: recursive delete, whole-file string read and write,
 * channel-based copy, tree copy, recursive size and a human-readable size label. The set-based
 * overloads loop over path strings and call the single-file versions, collecting a combined
 * result. dirCopy walks the source tree and calls copyFile for each file, rebuilding each path
 * under the destination.
 */
package com.belrobex.dixim.android.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.Iterator;

/**
 * ファイルシステム関連ユーティリティ
 *
 */
public class FileSystemUtil {

	/**
	 * 指定したファイル又はディレクトリを削除する。対象がディレクトリの場合は
	 * 配下のファイル群も全削除する。<br>
	 * ファイルが存在しない場合はそのまま成功とする。<br>
	 * @param file 対象ファイル／ディレクトリ
	 * @return 削除に成功した場合はtrue
	 */
	public static boolean deleteFile(File file) {
		// A missing path counts as success; the first failure anywhere in the tree stops the walk
		// and returns false, so part of the tree may already be deleted.
		if (file.exists()) {
			if (file.isFile()) {
				if (!file.delete()) { return false; }
			} else if (file.isDirectory()) {
				// Children are removed depth-first because File.delete only removes a directory
				// once it is empty.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (!deleteFile(files[i])) { return false; }
				}
				if (!file.delete()) { return false; }
			}
		} else {
			// ファイルが存在しない場合は成功とする
			return true;
		}
		return true;
	}
	
	/**
	 * 指定したファイル群を削除する。対象がディレクトリの場合は
	 * 配下のファイル群も全削除する。<br>
	 * @param files パス文字列のセット
	 * @return 削除がすべて成功した場合はtrue
	 */
	public static boolean deleteFile(HashSet<String> files) {
		if(files == null){
			return false;
		}
		// Unlike the single-path version, a failure does not stop the loop: every path is tried
		// and any failure makes the result false. A null set gives false, an empty set gives true.
		boolean isError = false;
		
		Iterator<String> uriStr = files.iterator();
		while(uriStr.hasNext()) {
			File parenturi = new File(uriStr.next());
			if(!deleteFile(parenturi)){
				isError = true;
			}
		}
		
		return !isError;
	}
	
	/**
	 * 指定したストレージの指定したパスから文字列を読み込む。<br>
	 * @param parentDir 親ディレクトリ（アプリ下の「files」ディレクトリの絶対パス等）
	 * @param relativeFileName ファイル名（所属ディレクトリからの相対）
	 * @return 読み込んだ文字列データ
	 * @throws IOException 
	 */
	public static String readStringFromFile(File parentDir, String relativeFileName) throws IOException {
		File file = new File(parentDir, relativeFileName);
		BufferedReader br = null;
		FileReader fr = null;
		IOException ioe = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);

			String line = "";
			int read;
			// Reads one char at a time; FileReader decodes the bytes with the platform default
			// charset.
			while ((read = br.read()) != -1) {
				line = line + Character.toString((char) read);
			}
			return line;
		} finally {
			// If a close fails, that exception is thrown from finally and replaces whatever the
			// try body returned or threw.
			if (br != null) { try { br.close(); } catch (IOException e) { ioe = e; } }
			if (fr != null) { try { fr.close(); } catch (IOException e) { ioe = e; } }
			if (ioe != null) { throw ioe; }
		}
	}

	/**
	 * 指定したストレージ上のパスに文字列を出力する。指定ファイルが既に存在する場合は何もしない。<br>
	 * @param parentDir 親ストレージのディレクトリ（アプリ下の「files」ディレクトリの絶対パス等）
	 * @param relativeFileName ファイル名（所属ディレクトリからの相対）
	 * @param data 出力する文字列データ
	 * @throws IOException 
	 */
	public static void writeStringToFile(File parentDir, String relativeFileName, String data) throws IOException {
		File file = new File(parentDir, relativeFileName);
		// An existing file is left untouched, so this only creates and never overwrites;
		// FileWriter writes in the platform default charset.
		if (file.exists()) { return; }
		
		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			fw.write(data);
			fw.flush();
		} finally {
			if (fw != null) { fw.close(); }
		}
	}

	/**
	 * ファイルコピーを行う。<br>
	 * @param sourceFile コピー元
	 * @param toFile コピー先
	 * @return 成功した場合はtrue
	 */
	public static boolean copyFile(File sourceFile, File toFile) {
		FileChannel inChannel = null;
		FileChannel outChannel = null;

		try {
			inChannel = new FileInputStream(sourceFile).getChannel();
			outChannel = new FileOutputStream(toFile).getChannel();
			// Copies from position 0 up to the source size measured at this moment into the
			// destination, which FileOutputStream has just truncated.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
			// Errors are printed and reported to the caller as false.
			e.printStackTrace();
			return false;
		} finally {
			if (inChannel != null) {
				try { inChannel.close(); } catch (IOException ioe) {}
			}
			if (outChannel != null) {
				try {
					
						// force(true) pushes data and metadata to storage before close; any
						// exception here is swallowed and the method still returns true.
						outChannel.force(true);
						
					outChannel.close();
				} catch (IOException ioe) {}
			}
		}
		return true;
	}

	/**
	 * ディレクトリ複製を行う。<br>
	 * @param sourceDir コピー元の基準ディレクトリ
	 * @param srcDir コピー対象のディレクトリ
	 * @param dstDir コピー先
	 * @return 成功した場合はtrue
	 */
	public static boolean dirCopy(final File sourceDir, final File srcDir,
			File dstDir) {
		if (sourceDir == null || srcDir == null) return false;
		
		File[] srcFileList = srcDir.listFiles();
		if (srcFileList == null) return false;

		for (File subDir : srcFileList) {
			
			if (subDir.isDirectory()) {
				// The recursion keeps sourceDir as the base, so nested files keep their path
				// relative to the top-level directory.
				dirCopy(sourceDir, subDir, dstDir);
			} else {
				// ファイル名取得
				String fileName = subDir.getAbsolutePath();
				// ディレクトリ取得
				String searchDir = sourceDir.getAbsolutePath();
				// The relative part is everything after the first occurrence of the base path.
				// Example: sourceDir /a/src, file /a/src/x/y.txt and dstDir /b give /b + / +
				// /x/y.txt, which File normalises to /b/x/y.txt.
				int cutNumber = fileName.indexOf(searchDir)
						+ searchDir.length();
				// 配置先ディレクトリ取得
				String dstSubDirent = fileName.substring(cutNumber);
				String dstFilePath = dstDir.getAbsolutePath()
						+ File.separator + dstSubDirent;
				// ファイル作成
				File dstFile = new File(dstFilePath);
				// Parent directories are made only when missing, and an empty destination file is
				// created in that case; copyFile then opens and fills it.
				if (!dstFile.getParentFile().exists()) {
					boolean mkdirRet = dstFile.getParentFile().mkdirs();
					try {
						if (mkdirRet || dstFile.isDirectory()) {
							dstFile.createNewFile();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// ファイルコピー
				if (!copyFile(subDir, dstFile)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 
	 * ファイルまたはディレクトリ容量取得
	 * 
	 * @param file ファイルまたはディレクトリ
	 * @return ファイルまたはディレクトリの容量 (byte単位)
	 * @throws IOException ファイルアクセスに失敗したとき
	 */
	public static long getTotalFileSize(File file) throws IOException {

		// Null counts as size 0, and a directory whose listing returns null also contributes 0.
		if (file == null) {
			return 0;
		}

		long total = 0;

		// ディレクトリの場合はディレクトリ配下のすべてのファイル容量取得
		if(file.isDirectory()){

			File[] fileList = file.listFiles();
			if(fileList != null){
				for(int i=0; i<fileList.length;i++){
					total+= getTotalFileSize(fileList[i]);
				}
			}
		}else{
			total = file.length();
		}
		
		return total;
	}

	/**
	 * 指定した絶対パスファイル群の合計サイズを取得する。<br>
	 * @param relativeFilePaths 絶対パスのセット
	 * @return 合計サイズ
	 */
	public static long getTotalFileSize(HashSet<String> relativeFilePaths) {
		if(relativeFilePaths == null){
			return 0;
		}
		long total = 0;
		Iterator<String> uriStr = relativeFilePaths.iterator();
		while(uriStr.hasNext()) {
			// Each path is summed on its own; an exception for one path is printed and skipped, so
			// the total still covers the rest.
			try {
				File parentPath = new File(uriStr.next());
				total += getTotalFileSize(parentPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return total;
	}

	/**
	 * byte数を整形したStringに変換する。
	 * @param perchase バイトサイズ
	 * @return Byte/KB/MB/GB単位で小数点以下1桁に整形したサイズ
	 */
	public static String getSizeWithUnit(Long perchase){
		int position = 0;
		double size = 0;
		String[] unit = {"Byte", "KB", "MB", "GB"};
		try {
			if(perchase != null){
				// Picks the first unit whose bound 1024^(position+1) exceeds the value. Example:
				// 1536 is not below 1024 but is below 1048576, so position is 1 and size is 1536 /
				// 1024 = 1.5, giving 1.5KB in the default locale's number format.
				for(position = 0; position < unit.length; position ++){
					if( perchase < Math.pow(1024, position + 1)){
						size =  perchase / Math.pow(1024, position);
						break;
					}
				}
				// For 1024^4 bytes or more the loop ends with position 4, unit[4] throws, and the
				// catch returns ---.
				return String.format("%.1f"+unit[position], size);
			}else{
				return "---";
			}
		} catch (Exception e) {
			Log.e("FileSystemUtil","getSizeWithUnit error.");
			return "---";
		}
	}

}
