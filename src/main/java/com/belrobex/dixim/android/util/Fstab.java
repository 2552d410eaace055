/*
 * Collects external storage mount paths from the system fstab files and checks /proc/mounts for
 * whether a path is mounted. getInstance creates the singleton and parses once; the resulting list
 * feeds getFstabList and getSdPath, and isMounted reads /proc/mounts fresh on each call.
 */
package com.belrobex.dixim.android.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * ROMの/system/etc/外部ストレージ設定ファイル (vold.fstab 等) 解析
 *
 */
public class Fstab {

	/** Singletonインスタンス */
	private static Fstab fstab;

	/** マウントパスリスト */
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * コンストラクタ
	 */
	private Fstab() {
		// KitKat以降のバージョンの場合、vold.fstabファイルが存在しないため読み込みできない。
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on construction always throws, so getInstance throws there and no
			// instance is cached.
			throw new RuntimeException("cannot use vold.fstab file for kitkat.");
		}
	}

	/**
	 * インスタンス取得
	 *
	 * @return Singletonインスタンス
	 */
	public static Fstab getInstance() {
		// Lazy singleton: parse runs only when the first instance is created, and the list is not
		// re-read later.
		if (fstab != null) {
			return fstab;
		}

		fstab = new Fstab();
		fstab.parse();

		return fstab;
	}

	/**
	 * マウントパスリスト取得
	 *
	 */
	public ArrayList<String> getFstabList(){
		return list;
	}

	/**
	 * ファイル解析
	 *
	 */
	private void parse() {

		// On one specific manufacturer and device pair an extra file is parsed first, so its paths
		// come before those from vold.fstab and getSdPath prefers them.
		if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") &&
			Build.DEVICE.equals("hws7701w")){

			String filename = "/system/etc/external_sd.fstab";
			this.parse(filename);
		}

		String filename = "/system/etc/vold.fstab";
		this.parse(filename);
	}

	/**
	 * ファイル解析
	 *
	 */
	private void parse(String filename) {

		File file = new File(filename);
		Scanner scanner = null;
		// canRead()はfstabファイルを読み込めない場合 or ファイルが存在しない場合にfalseを返す
		if( file.canRead() == false)
		{
			return;
		}
		try {
			String line;
			scanner = new Scanner(new FileInputStream(file));
			String path = null;

			while (scanner.hasNextLine()) {
				line = scanner.nextLine().trim();
				if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
					// The mount path is the third space-separated field once tabs become spaces.
					// Example: "dev_mount sdcard /mnt/sdcard auto" gives /mnt/sdcard.
					path = line.replaceAll("\t", " ").split(" ")[2];
					if (!(path.contains("emulated") || path.contains("usb") || path.equals("/storage/sdcard0")) && !list.contains(path)) {
						list.add(path);
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			throw new RuntimeException(e);
    }
		finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		// The primary external storage path is removed after each file, so the list holds only
		// other mount points.
		list.remove(Environment.getExternalStorageDirectory().getAbsolutePath());

	}

	/**
	 * 外部ストレージのパスを取得します
	 * 
	 * @return fstab定義が存在しないときはnull
	 */
	public String getSdPath() {
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * @return true:マウントされている/false:マウントされてない 
	 */
	public boolean isMounted(String key) {
        Scanner scanner = null;
        boolean result = false;
        // canRead()はmountsファイルを読み込めない場合 or ファイルが存在しない場合にfalseを返す
		if((new File("/proc/mounts")).canRead() == false)
		{
			return result;
		}
        try {
            scanner = new Scanner(new FileInputStream(new File("/proc/mounts")));
            while (scanner.hasNextLine()) {
                // A plain substring match on whole lines, so a key found anywhere in a line counts
                // as mounted.
                if (scanner.nextLine().contains(key)) {
                    result = true;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
		return result;
	}
}
