package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * Adds check-box selection for deletion to the record list view contract.
 */
public interface RecordDeleteMVInterface extends RecordListMVInterface {



    /**
     * タイトルの名前を取得する
     * @return
     */
    String getGenreName();



    /**
     * HDD名を取得することを許可
     * @return
     */
    String getHddName();




    /**
     * 選択数を取得
     */
    int getDeleteCheckedCount();

    /**
     * 選択数が0ケ以上か判定する
     * @return
     */
    boolean isComplite();


    /**
     * アイテムが選択されているかを判定する
     * @return
     */
    boolean isAllChecked();


    /**
     * アイテムの選択状態を反映する
     * @param aIndex
     */
    void setDeleteFlag( int aIndex, boolean aFlag);

    /**
     * 全アイテムの選択を行う
     * @param aFlag
     */
    void setAllDeleteStatus(boolean aFlag);



}
