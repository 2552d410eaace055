package com.lanretix.media.kddismartboxremote.StbRemote.exception;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;

/**
 * アプリ固有のエラーコードを保持する例外クラス<br>
 * 例外コードは{@link ErrorState}で定義
 */
public final class StbRemoteException extends Exception {
    /** スーパクラスにSerializableが実装されているため定義追加 */
    private static final long serialVersionUID = 1L;
    // 例外コード番号
    private final ErrorState.CODE mCode;

    /**
     * コンストラクタ
     */
    public StbRemoteException() {
        // Falls back to AP00001_UNDEFINED so getCode() never returns null for an exception built
        // without a code.
        mCode = ErrorState.CODE.AP00001_UNDEFINED;
    }

    /**
     * コンストラクタ
     * 
     * @param code 例外コード
     * @param throwable 上位例外
     */
    public StbRemoteException(ErrorState.CODE code, final Throwable throwable) {
        super(throwable);
        mCode = code;
    }
    
    /**
     * コンストラクタ
     * 
     * @param code 例外コード
     * @param detailMessage 詳細メッセージ
     */
    public StbRemoteException(ErrorState.CODE code, final String detailMessage) {
        super(detailMessage);
        mCode = code;
    }
    
    /**
     * コンストラクタ
     * 
     * @param code 例外コード
     * @param detailMessage 詳細メッセージ
     * @param throwable 上位例外
     */
    public StbRemoteException(ErrorState.CODE code, final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
        mCode = code;
    }
    
    /**
     * 例外コードの取得
     * 
     * @return 例外コード
     */
    public ErrorState.CODE getCode() {
        return this.mCode;
    }
    
    /**
     * 例外メッセージ<br>
     * 例外コード、ErrorStateのMAPに定義された文字列、詳細メッセージを連結する
     * @return エラー表示メッセージ
     */
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // The description comes from ErrorState.MAP by code; a code missing from the map shows as
        // "null" rather than failing.
        result.append("{StbRemoteException(code=(").append(mCode).append(":").append(ErrorState.MAP.get(mCode))
                .append("),detailMessage=").append(super.getMessage()).append(")}");
        return result.toString();
    }
}
