/*
 * Shows the license information screen on the shared settings base class. It loads its layout,
 * then sets a header title in portrait or the side menu list in other orientations. It then sets
 * the header buttons and calls showViewFrame.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;

/**
 * ライセンス情報側処理.
 * 
 * ライセンス情報画面の表示を司るクラス
 * 
 */
public class LicenseInfoView extends SettingsSimpleScreenViewBase {

    public LicenseInfoView(Context context, Handler handler) {
        super(context, handler);

        initLayout(R.layout.fs_license_info);

        // タイトル設定(縦向きの場合のみタイトルを設定する)
        if (SettingUtility.isLayoutPortrait()) {
            // タイトル
            setHeaderTitle(R.string.fsName_License_Info);
        } else {
            // リストメニュー（横向きのみ）の項目を初期化する。
            initTabletMenuList();
        }

        // Headerボタンの設定
        setHeaderButton();

        // 画面表示
        showViewFrame();
    }

    /**
     * 選択したメニューリストを取得する.
     * 
     * @return 選択したメニューリストアイテムを返す。
     */
    @Override
    protected AppMenuListUtility.SettingsMenuListBox getMenuListItem() {
        // 選択したメニューリストアイテムを返す。
        return AppMenuListUtility.SettingsMenuListBox.SETTING_LICENSE;
    }

    /**
     * Left empty, so the showViewFrame call at the end of the constructor does nothing for this
     * screen.
     */
    @Override
    protected void showViewFrame() {
        // 処理なし
    }
}
