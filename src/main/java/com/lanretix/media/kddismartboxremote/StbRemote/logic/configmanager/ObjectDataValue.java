package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

/**
 * オブジェクトデータを扱うためのデータモデル.<br>
 * <p>データベースでは、キーにStringを、値にObjectを保存する。
 */
public class ObjectDataValue {

    /** アプリ共通設定時のKey名 */
    private String mKey = null;

    /** アプリ共通設定の設定値 */
    private Object mValue = null;

    /**
     * コンストラクタ.<br>
     * @param key アプリ共通設定時のKey名
     * @param value アプリ共通設定の設定値
     */
    ObjectDataValue(String key, Object value) {
        // The constructor is package-private, so only classes in this package create instances.
        mKey = key;
        mValue = value;
    }

    /**
     * アプリ共通設定時のKey名を取得する.
     * @return アプリ共通設定時のKey名
     */
    public String getKey() {
        return mKey;
    }

    /**
     * アプリ共通設定時の値を取得する.
     * @return アプリ共通設定時の値
     */
    public Object getValue() {
        return mValue;
    }

    /**
     * アプリ共通設定時のKey名を設定する.
     * @param key アプリ共通設定時のKey名
     */
    public void setKey(String key) {
        mKey = key;
    }


    /**
     * アプリ共通設定時の値を設定する.
     * @param value アプリ共通設定時の値
     */
    public void setValue(Object value) {
        mValue = value;
    }

    /**
     * アプリ共通設定時のデバッグ情報を取得する
     *
     * @return アプリ共通設定時のKey,Valueの文字列 例) {ObjectDataValue(key=..., value=...)}
     */
    @Override
    public String toString() {
        // Debug text, for example a key "k" with value 3 gives {ObjectDataValue(key=k,value=3)}.
        return "{ObjectDataValue(key=" + mKey + ",value=" + mValue + ")}";
    }
}
