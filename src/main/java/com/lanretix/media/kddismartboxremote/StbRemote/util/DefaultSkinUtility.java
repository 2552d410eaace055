/*
 * Chooses the background drawable and text colour code for one of four built-in skin packs. The
 * choice depends on which pack id, read from string resources, matches the given id. It also
 * depends on whether the settings say the layout is portrait. Any other id marks the instance as
 * not a default skin and leaves the resource id at 0 and the colour code empty.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.R;

/**
 * パックスキン用ユーティリティーです。
 */
public class DefaultSkinUtility {

    /**
     * getColorId returns these codes: "1" for packs one and four, "0" for packs two and three.
     */
    private static final String WHITE = "1";
    private static final String BLACK = "0";

    private int mResourceId = 0;
    private String mColorId = "";
    /**
     * Starts true and is cleared only when the id matches none of the four pack ids.
     */
    private boolean mDefaultSkin = true;

    /**
     * コンストラクター
     * @param name パックスキン名
     * @param id パックスキンID
     * @param context コンテキスト
     */
    public DefaultSkinUtility(String name, String id, Context context) {

        // 現在の画面の向きを取得
        boolean isSettingPort = SettingUtility.isLayoutPortrait();

        // パックごとに背景・カラーを変更
        if (id.equals(context.getString(R.string.default_skin_id1))) {
            // Portrait uses the plain drawable and landscape the variant with the "_t" suffix; the
            // other packs follow the same split.
            if (isSettingPort) {
                mResourceId = R.drawable.main_bg;
            } else {
                mResourceId = R.drawable.main_bg_t;
            }
            mColorId = WHITE;

        } else if (id.equals(context.getString(R.string.default_skin_id2))) {
            if (isSettingPort) {
                mResourceId = R.drawable.main_bg_b;
            } else {
                mResourceId = R.drawable.main_bg_tb;
            }
            mColorId = BLACK;

        } else if (id.equals(context.getString(R.string.default_skin_id3))) {
            if (isSettingPort) {
                mResourceId = R.drawable.main_bg_cell_b;
            } else {
                mResourceId = R.drawable.main_bg_cell_tb;
            }
            mColorId = BLACK;

        } else if (id.equals(context.getString(R.string.default_skin_id4))) {
            if (isSettingPort) {
                mResourceId = R.drawable.main_bg_polka;
            } else {
                mResourceId = R.drawable.main_bg_polka_t;
            }
            mColorId = WHITE;

        } else {
            // The name argument is not used in choosing the skin; only the id is compared.
            mDefaultSkin = false;
        }

    }

    public boolean isDefaultSkin() {
        return mDefaultSkin;
    }

    public int getImageResourceId() {
        return mResourceId;
    }

    public String getColorId() {
        return mColorId;
    }

}
