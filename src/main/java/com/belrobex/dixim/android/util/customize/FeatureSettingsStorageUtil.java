/*
 * Builds one or two Storage entries, captioned as internal memory or SD card, for a package, and
 * tests whether a directory is mounted. createStorageUtilStorage stores the package name and
 * captions in static fields and switches to that package's Context if needed. It then runs the
 * KitKat-or-later builder or the older one, which read those fields. Each builder appends to the
 * caller's list. isMountedDir uses none of that state and picks its check by API level.
 */
package com.belrobex.dixim.android.util.customize;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.belrobex.dixim.android.util.Fstab;
import com.belrobex.dixim.android.util.Storage;

import java.io.File;
import java.util.ArrayList;

/**
 * カスタマイズ用FeatureSettings用 StorageUtil Storage設定引き渡しクラス
 */
public class FeatureSettingsStorageUtil {

	private static final String SECONDARY_STORAGE_USER_CONTENTS_BASE = "UserContents";
	private static final String NON_SECURE_DOWNLOAD_DIR = "download";
	private static final String NON_SECURE_UPLOAD_DIR = "UploadedFiles";
	private static final String SECURE_DIR = ".SecureContents";

	// set storage reference
	private static String packageName;
	/**
	 * Like packageName, these hold the values of the latest createStorageUtilStorage call. The
	 * builders read them instead of taking parameters.
	 */
	private static String captionMemory;
	private static String captionSDCard;

	/**
	 * Storage情報を生成してリストに追加する
	 * 
	 * @param context
	 *            Context
	 * @param recommendMimeTypes
	 *            生成したStorageを追加するリスト
	 * @param packageName
	 *            Storage情報の作成対象アプリのPackageName
	 * @param captionMemory
	 *            本体ストレージのCaption
	 * @param captionSDCard
	 *            SDカードストレージのCaption
	 * @throws IllegalArgumentException
	 *             引数がnullだった場合
	 * @throws RuntimeException
	 *             packageNameアプリに対するcreatePackageContextに失敗した場合
	 */
	public static void createStorageUtilStorage(Context context, ArrayList<Storage> recommendMimeTypes, String packageName,
			String captionMemory, String captionSDCard) {

		if (packageName == null || captionMemory == null || captionSDCard == null) {
			throw new IllegalArgumentException("Argument is null.");
		}

		FeatureSettingsStorageUtil.packageName = packageName;
		FeatureSettingsStorageUtil.captionMemory = captionMemory;
		FeatureSettingsStorageUtil.captionSDCard = captionSDCard;

		// コンテキストを取得
		if (!packageName.equals(context.getPackageName())) {
			// The package's own Context makes getExternalFilesDirs return that package's
			// directories, so the KitKat builder can strip the suffix built from packageName. A
			// package that is not found becomes an unchecked RuntimeException.
			try {
				context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException ex) {
				throw new RuntimeException("createPackageContext " + packageName + " failed.");
			}
		}

		// ディレクトリ情報生成
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			createStorageUtilStorageLaterKITKAT(context, recommendMimeTypes);
		} else {
			createStorageUtilStorageUntilJBMR2(context, recommendMimeTypes);
		}

		debugPrintStorageList(recommendMimeTypes);
	}

	/**
	 * ストレージルートからのアプリ用ディレクトリの相対パス
	 * 
	 * @return
	 */
	private static String getExternalStorageAppSuffix() {
		// Yields /Android/data/<packageName>/files with the platform separator, read from the
		// static field.
		return File.separator + "Android" + File.separator + "data" + File.separator + packageName + File.separator + "files";
	}

	/**
	 * 
	 * StorageRootDirを元にした処理
	 * 
	 * @param caption
	 *            StorageCaption
	 * @param storageRoot
	 *            ストレージのルートディレクトリ
	 * 
	 * @return
	 */
	private static Storage createStorageForRootDir(String caption, File storageRoot) {

		// 固定パスのDMPディレクトリ
		File storageDMPDir = new File(storageRoot, "DiXiM Test DMP");
		// Both Files resolve to the same <root>/DiXiM Test DMP path, so download, upload and
		// secure all sit under it.
		File storageDMPDirAlias = new File(storageRoot, "DiXiM Test DMP");

		File download = new File(storageDMPDir, NON_SECURE_DOWNLOAD_DIR);
		File upload = new File(storageDMPDirAlias, NON_SECURE_UPLOAD_DIR);
		File secure = new File(storageDMPDirAlias, SECURE_DIR);

		return new Storage(caption, storageRoot, download, upload, secure);
	}

	/**
	 * 
	 * アプリ用ディレクトリを元にした処理
	 * 
	 * @param caption
	 *            StorageCaption
	 * @param storageRoot
	 *            ストレージのルートディレクトリ
	 * @param appStorage
	 *            アプリ用ディレクトリ
	 * @return
	 */
	private static Storage createStorageForApplicationDir(String caption, File storageRoot, File appStorage) {

		// All three directories sit under <appStorage>/UserContents, while storageRoot is passed
		// on separately as the entry's root.
		File storageRootContent = new File(appStorage, SECONDARY_STORAGE_USER_CONTENTS_BASE);
		File download = new File(storageRootContent, NON_SECURE_DOWNLOAD_DIR);
		File upload = new File(storageRootContent, NON_SECURE_UPLOAD_DIR);
		File secure = new File(storageRootContent, SECURE_DIR);

		return new Storage(caption, storageRoot, download, upload, secure);

	}

	/**
	 * Storage情報生成 (KITKAT未満)
	 * 
	 * @param context
	 *            Context
	 * @param recommendMimeTypes
	 *            生成したStorageを追加するリスト
	 */
	private static void createStorageUtilStorageUntilJBMR2(Context context, ArrayList<Storage> recommendMimeTypes) {

		// The SD path from Fstab may be null. The primary external directory gets the SD caption
		// only when the two paths match as strings.
		String sdcardPath = Fstab.getInstance().getSdPath();
		File result = Environment.getExternalStorageDirectory();

		if (sdcardPath == null || !result.toString().equals(sdcardPath)) {
			// 本体ストレージ
			recommendMimeTypes.add(createStorageForRootDir(captionMemory, result));
		} else {
			// 外部ストレージ
			recommendMimeTypes.add(createStorageForRootDir(captionSDCard, result));
		}

		// A second entry is added only for an SD path distinct from the primary one, with
		// application directory <sdPath>/Android/data/<packageName>/files. A null SD path yields
		// one memory entry, a matching one yields one SD entry, and a different one yields two.
		if (sdcardPath != null) {
			// 2ndストレージ
			if (!result.toString().equals(sdcardPath)) {
				File secondRoot = new File(sdcardPath);
				File storageRootApp = new File(secondRoot, getExternalStorageAppSuffix());
				recommendMimeTypes.add(createStorageForApplicationDir(captionSDCard, secondRoot, storageRootApp));
			}
		}

	}

	/**
	 * Storage情報生成 (KITKAT以降)
	 * 
	 * @param context
	 *            Context
	 * @param recommendMimeTypes
	 *            生成したStorageを追加するリスト
	 */
	@TargetApi(19)
	private static void createStorageUtilStorageLaterKITKAT(Context context, ArrayList<Storage> recommendMimeTypes) {

		// The primary directory comes first, and later elements may be null for an unavailable
		// volume. Only index 1 is used, so further volumes are ignored.
		File[] filesDirs = context.getExternalFilesDirs(null);
		File internal = Environment.getExternalStorageDirectory();

		// 本体ストレージ
		recommendMimeTypes.add(createStorageForRootDir(captionMemory, internal));

		// 外部ストレージ
		if (filesDirs.length > 1) {
			File externalAppStorageDir = filesDirs[1];
			Storage storage;
			// A null second directory still yields an SD-captioned entry, with its root and all
			// three directories set to one fixed path.
			if (externalAppStorageDir == null) {
				// 利用できない場合はダミーのパスを設定
				File anyDir = new File("/__dixim_android_dummy_dir__/__/__/__");
				storage = new Storage(captionSDCard, anyDir, anyDir, anyDir, anyDir);
			} else {
				// Strips the suffix to recover the volume root:
				// /storage/sd1/Android/data/<packageName>/files becomes /storage/sd1.
				// String.replace removes every occurrence.
				File storageRoot = new File(externalAppStorageDir.getAbsolutePath().replace(getExternalStorageAppSuffix(), ""));
				storage = createStorageForApplicationDir(captionSDCard, storageRoot, externalAppStorageDir);
			}
			recommendMimeTypes.add(storage);
		}

	}

	/**
	 * マウント判定
	 * 
	 * @param file
	 *            対象Dir
	*
	 * @return true:マウント済み false:ファイル非存在を含むマウントされていない場合
	 */
	public static boolean isMountedDir(File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return isMountedDirLaterKITKAT(file);
		} else {
			return isMountedDirUntilJBMR2(file);
		}
	}

	/**
	 * マウント判定(KITKAT未満)
	 * 
	 * @param file
	 *            対象Dir
	*
	 * @return true:マウント済み false:ファイル非存在を含むマウントされていない場合
	 */
	private static boolean isMountedDirUntilJBMR2(File file) {
		if (file == null) {
			return false;
		}

		Fstab stab = Fstab.getInstance();

		// This is a string prefix match, and the first listed Fstab path that matches decides the
		// result.
		for (String path : stab.getFstabList()) {
			if (file.getAbsolutePath().startsWith(path)) {
				return stab.isMounted(path);
			}
		}

		if (file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			return "mounted".equals(Environment.getExternalStorageState());
		}

		// Any other path counts as mounted only if it is readable, which is false for a file that
		// does not exist.
		return file.canRead();
	}

	/**
	 * マウント判定(KITKAT以降)
	 * 
	 * @param file
	 *            対象Dir
	*
	 * @return true:マウント済み false:ファイル非存在を含むマウントされていない場合
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static boolean isMountedDirLaterKITKAT(File file) {
		if (file == null) {
			return false;
		}

		// Only the "mounted" state counts; a read-only volume ("mounted_ro") gives false.
		return "mounted".equals(Environment.getStorageState(file));
	}

	/**
	 * 当Class用デバッグログメソッド
	 * 
	 * @param storages
	 *            Storageリスト
	 */
	private static void debugPrintStorageList(ArrayList<Storage> storages) {
	}
}
