/*
 * Builds a StatFsEx for a path, creating missing directories first, and multiplies block size by
 * available blocks to get free bytes; any exception during creation gives null, which
 * getAvailableSize turns into 0.
 */
package com.belrobex.dixim.android.util;

import android.annotation.SuppressLint;
import android.os.StatFs;

import java.io.File;

public class StatFsUtils {

    /**
     * StatFs作成
     *
     * @param path 対象パス
     * @return StatFs、エラーの場合null
     */
    public static StatFs createStatFs(String path) {
        try {

            //パスが存在しない場合は作成する。
            File file = new File(path);
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the path still cannot be used, the
                // exception from the constructor below is swallowed and null returned.
                file.mkdirs();
            }

            //ファイルシステムの利用可能／ブロックサイズ取得の為、StatFsEx()を利用
            StatFs statFs = new StatFsEx(path);
            return statFs;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 利用可能容量を取得
     *
     * @param path 対象パス
     * @return 容量、エラーの場合0
     */
    @SuppressLint("NewApi")
    public static long getAvailableSize(String path) {
        // The cast holds because createStatFs returns either a StatFsEx or null.
        StatFsEx statFs = (StatFsEx) createStatFs(path);
        if (null == statFs) {
            return 0;
        }
        // For example, 4096-byte blocks with 1000 available give 4,096,000 bytes.
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }
}
