/*
 * Adds recording deletion to RecordListMCInterface and redeclares its saveGridViewSetting.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface RecordDeleteMCInterface extends RecordListMCInterface {


    /**
     * 録画消去を行う
     */
    void requestDeleteDlnaRecordings();




    /**
     * グリッドViewいの設定をプリファレンスに保存することを許可
     */
     @Override
   void saveGridViewSetting();


}
