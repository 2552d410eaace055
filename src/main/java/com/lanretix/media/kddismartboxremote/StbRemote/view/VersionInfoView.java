/*
 * Shows the version information settings screen on top of SettingsSimpleScreenViewBase and puts a
 * fixed version string into that screen's text view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;

/**
 * バージョン情報画面の処理制御.
 */
public class VersionInfoView extends SettingsSimpleScreenViewBase {

    /**
     * コンストラクタ.
     *
     * @param pContext ViewをInflateするActivityのContext
     * @param pHandler このViewを作成したActivityのUIスレッドHandler
     */
    public VersionInfoView(final Context pContext, final Handler pHandler) {
        super(pContext, pHandler);
        // The layout is inflated first because showViewFrame, called at the end, looks up
        // settings_version_info_text in mView.
        initLayout(R.layout.fs_version_info);

        // 縦画面かどうかの判定
        final boolean isLayoutPortrait = SettingUtility.isLayoutPortrait();

        // タイトルを縦横画面に合わせて設定
        if (isLayoutPortrait) {
            // Portrait shows the header title. Otherwise the tablet menu list from the base class
            // is set up in its place.
            setHeaderTitle(R.string.fsName_Version_Info);
        } else {
            initTabletMenuList();
        }
        setHeaderButton();
        showViewFrame();
    }

    @Override
    protected AppMenuListUtility.SettingsMenuListBox getMenuListItem() {
        // Supplies SETTING_VERSION as this screen's menu list entry.
        return (AppMenuListUtility.SettingsMenuListBox.SETTING_VERSION);
    }

    @Override
    protected void showViewFrame() {
        final TextView versionInfo = (TextView) mView.findViewById(R.id.settings_version_info_text);
        versionInfo.setText("2.15.0");
    }

}
