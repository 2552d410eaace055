/*
 * Extends StatFs so callers can use the long-returning block getters on any API level. Below API
 * 18 each override widens the older int getter; otherwise it calls the platform method.
 */
package com.belrobex.dixim.android.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

/**
 * API レベルを跨いで getAvailableBlocksLong/getBlockSizeLong を利用するためのメソッドをフックする為のクラス
 */
public class StatFsEx extends StatFs {

    //ファイルシステムのポインタの取得
    public StatFsEx(String path) {
        super(path);
    }

    //ファイルシステムの有効ブロック数取得
    @SuppressLint("NewApi")
    @Override
    public long getAvailableBlocksLong() {
        // The long variants exist only from API 18, which is why the lint check is suppressed
        // above.
        if (Build.VERSION.SDK_INT < 18) {
            return getAvailableBlocks();
        } else {
            return super.getAvailableBlocksLong();
        }
    }

    //ファイルシステムのブロックサイズの取得
    @SuppressLint("NewApi")
    @Override
    public long getBlockSizeLong() {
        if (Build.VERSION.SDK_INT < 18) {
            return getBlockSize();
        } else {
            return super.getBlockSizeLong();
        }
    }
}
