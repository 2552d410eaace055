package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * タイトルを取得するModelViewInterfaceクラス<br>
 *
 */
public interface GetTitleMVInterface {

    // タイトル取得
    ArrayList<Map<String, Object>> getSettingTitles();
}
