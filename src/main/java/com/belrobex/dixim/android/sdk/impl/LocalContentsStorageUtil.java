/*
 * Finds and creates the app's local content folders, one UserContents/.SecureContents folder per
 * storage returned by StorageCompatUtil, and lists them by rising index. The static helpers build
 * on that list to pick the download folder, report its free bytes and report whether a second
 * storage is usable. A single instance holding the application context is shared through get.
 */
package com.belrobex.dixim.android.sdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrobex.dixim.android.sdk.StorageCompatUtil;
import com.belrobex.dixim.android.util.StatFsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** ローカルコンテンツの保存先ディレクトリを扱うSingleton */
public class LocalContentsStorageUtil {
    private static final String USER_CONTENTS_BASE_DIR = "UserContents";
    private static final String SECURE_CONTENTS_DIR = ".SecureContents";

    @SuppressLint("StaticFieldLeak")
    private static LocalContentsStorageUtil instance;

    private Context context;

    /**
     * Keeps the application context rather than the caller's, so the shared instance does not hold
     * on to the component that called first.
     */
    public static synchronized LocalContentsStorageUtil get(Context context) {
        if (instance == null) {
            instance = new LocalContentsStorageUtil(context.getApplicationContext());
        }
        return instance;
    }

    private LocalContentsStorageUtil(@NonNull Context context) {
        this.context = context;
    }

    /** 使用可能なコンテンツ用ディレクトリをindex順に調べ、取得できなくなるまでの一覧を返す */
    @NonNull
    public List<File> getContentsDirList() {
        List<File> list = new ArrayList<>();
        // Stops at the first null index, so if index 1 fails but index 2 would succeed, only index
        // 0 is listed.
        for (int index = 0; ; index++) {
            File dir = getContentsDir(index);
            if (dir == null) {
                break;
            }
            list.add(dir);
        }
        return list;
    }

    /** 指定indexのストレージ内にコンテンツ用ディレクトリを作成して返す。取得できない場合はnullを返す */
    @Nullable
    public File getContentsDir(int index) {
        File[] contentsDirs = StorageCompatUtil.getExternalFilesDirsCompat(context);
        if (contentsDirs.length <= index) {
            return null;
        }

        File filesDir = contentsDirs[index];
        if (filesDir != null && filesDir.exists()) {
            File userContentsPath = new File(filesDir, USER_CONTENTS_BASE_DIR);
            File secureContentsPath = new File(userContentsPath, SECURE_CONTENTS_DIR);
            // The mkdirs result is ignored; the existence check after it treats an already present
            // folder as success and a failed creation as null.
            secureContentsPath.mkdirs();
            return !secureContentsPath.exists() ? null : secureContentsPath;
        }

        return null;
    }

    /** ダウンロードに使用するストレージを返す（優先設定のストレージが使えない場合は先頭のものを返す） */
    public static File getDownloadDir(Context context) {
        int storageIndex = PreferenceHelper.getPreferredLocalContentsStorageIndex(context);
        List<File> candidatedList = get(context).getContentsDirList();
        if (candidatedList.isEmpty()) {
            return null;
        } else if (storageIndex < candidatedList.size()) {
            File dir = candidatedList.get(storageIndex);
            if (dir != null && dir.exists()) {
                return candidatedList.get(storageIndex);
            }
        }
        return candidatedList.get(0); // fail safe
    }

    /** 使用可能なデフォルトのコンテンツストレージの容量を取得する */
    public static long getStorageSpaceByte(Context context) {
        File appDir = getDownloadDir(context);
        if (appDir == null) {
            return 0;
        }
        return StatFsUtils.getAvailableSize(appDir.getPath());
    }

    /** 外部SDカードの状態を取得する
     * @return 0: 利用可能, -1: マウントされていない, -2: 状態不明 */
    public static int getExternalSdCardStatus(Context context) {
        List<File> contentsDirList = LocalContentsStorageUtil.get(context).getContentsDirList();
        if (contentsDirList == null) {
            // 状態不明
            return -2;
        } else if (contentsDirList.size() < 2) {
            // 本体内部ストレージのみ
            return -1;
        }

        // SDカードがマウントされていない場合は contentsDirListに含まれない
        File externalDir = contentsDirList.get(1);
        // A second entry exists only when both of the first two storages gave a folder, because
        // the list ends at the first failure.
        if (externalDir != null && externalDir.exists()) {
            return 0;
        }

        return -1;
    }
}
