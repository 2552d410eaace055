/*
 * Supplies the notifications the control-point service shows for each download state. On Lollipop
 * and later it also shows a toast for the duplicate, error and disk-full states. State 0 is a
 * start notice, 1 a duplicate, 2 an error, 3 a full disk and 4 a completion; any other value
 * yields null. Toasts are posted to the main looper, so they can be requested from any thread. The
 * other helpers pick the newest local video title, drop characters the default font cannot draw,
 * and resolve the app's label.
 */
package com.belrobex.dixim.android.sdk.impl;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.graphics.PaintCompat;

import com.belrobex.dixim.android.sdk.ControlPointService;
import com.belrobex.dixim.android.sdk.DidlObjectInfo;
import com.belrobex.dixim.android.sdk.LocalContentsManager;
import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.sdk.sample.dmp.ProgressListServiceNotifications;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * DLNA制御点サービスのデフォルト実装クラスです。
 */
public class ControlPointServiceImpl extends ControlPointService {

    /**
     * Bound to the main looper so the toasts from showToast run on the UI thread, whichever thread
     * calls getNotification.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getNotificationId(int state) {
        return ProgressListServiceNotifications.getNotificationId(state);
    }

    @Override
    public Notification getNotification(int state) {
        switch (state) {
        // The same start string fills both the title and the text.
        case 0:
            return ProgressListServiceNotifications
                    .makeNotification(this, R.drawable.ic_stat_sys_dl,
                            getString(R.string.start_download_notify),
                            getString(R.string.start_download_notify));
        // A duplicate request still returns an ongoing-download notification after the optional
        // toast.
        case 1:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showToast(getString(R.string.duplicate_download_notify));
            }
            return ProgressListServiceNotifications
                    .makeNotification(this, R.drawable.ic_stat_sys_dl,
                            getString(R.string.duplicate_download_notify),
                            getString(R.string.download_ongoing));
        case 2:
            String errMsg;
            int resid;
            // The toast shows the short error text, but errMsg is then overwritten. The
            // notification body therefore always carries the event message under the error title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                errMsg = getString(R.string.error_download_notify);
                showToast(errMsg);
            }
            errMsg = getString(R.string.download_error_event_message);
            resid = R.string.error_download_notify;
            return ProgressListServiceNotifications
                    .makeErrorNotification(
                            this,
                            R.drawable.ic_stat_sys_dlerror,
                            getString(resid),
                            errMsg);
        // The completion notification carries the app label from getApplicationName.
        case 4:
            return ProgressListServiceNotifications
                    .makeCompleteNotification(this, R.drawable.ic_stat_sys_dl,
                            getString(R.string.download_complete),
                            getString(R.string.download_complete),
                            getApplicationName());
        // Built like case 2, with the disk-full strings in place of the error strings.
        case 3:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                errMsg = getString(R.string.disk_full_download_notify);
                showToast(errMsg);
            }
            errMsg = getString(R.string.download_disk_full_event_message);
            resid = R.string.disk_full_download_notify;
            return ProgressListServiceNotifications
                    .makeErrorNotification(
                            this,
                            R.drawable.ic_stat_sys_dlerror,
                            getString(resid),
                            errMsg);
        default:
            return null;
        }
    }

    private void showToast(String msg) {
        // The anonymous Runnable stores the message through setText, which returns the Runnable
        // itself, so it can be built and posted in one expression.
        handler.post(new Runnable() {
            private String text;

            public Runnable setText(String text) {
                this.text = text;
                return this;
            }

            @Override
            public void run() {
                Toast.makeText(ControlPointServiceImpl.this, text, Toast.LENGTH_LONG).show();
            }
        }.setText(msg));
    }

    /**
     * ローカルコンテンツの中から最も更新時刻が新しい動画コンテンツのタイトルを返す。
     */
    @SuppressWarnings("unused")
    private String getLatestLocalContentTitle() {
        LocalContentsStorageUtil storageUtil;
        LocalContentsManager manager;
        List<File> dirList;
        Collection<LocalContentsManager.ContentInfo> itemList;
        DidlObjectInfo didlObjectInfo;
        DidlObjectInfo latestInfo;
        long lastModified;
        String title;

        title = null;
        latestInfo = null;
        lastModified = 0;
        storageUtil = LocalContentsStorageUtil.get(this);
        dirList = storageUtil.getContentsDirList();
        manager = new LocalContentsManager(this, dirList);
        itemList = manager.getList();

        // Items without DIDL info, and items that are not video, are skipped.
        for (LocalContentsManager.ContentInfo contentInfo : itemList) {
            didlObjectInfo = contentInfo.getDidlObjectInfo();

            if (didlObjectInfo == null || !didlObjectInfo.isVideoItem()) {
                continue;
            }

            // Because the test is <=, a later item with an equal time replaces the earlier one.
            // Example: directory times 5, 9, 9 select the third item.
            if (lastModified <= contentInfo.getContentDir().lastModified()) {
                latestInfo = didlObjectInfo;
                lastModified = contentInfo.getContentDir().lastModified();
            }
        }

        if (latestInfo != null) {
            title = truncateTofuCharacter(latestInfo.getTitle());
        }

        return title;
    }

    private static String truncateTofuCharacter(String original) {
        Paint p = new Paint();
        StringBuilder builder = new StringBuilder();

        if (original != null) {
            // Splitting on the empty pattern gives one char per element, and each is kept only if
            // the default Paint can draw it. A null input yields "".
            String[] strings = original.split("");

            for (String str : strings) {
                if (PaintCompat.hasGlyph(p, str)) {
                    builder.append(str);
                }
            }
        }

        return builder.toString();
    }

    private String getApplicationName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        // A label resource of 0 means the label is held as plain text in nonLocalizedLabel.
        if (stringId == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        }

        return getString(stringId);
    }
}
