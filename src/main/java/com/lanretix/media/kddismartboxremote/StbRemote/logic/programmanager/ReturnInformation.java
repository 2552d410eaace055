/*
 * Carries one operation's outcome as a result code and an optional string value. The result code
 * starts as SUCCESS and the string as null, so a caller that sets neither reports success with no
 * value. Each setter returns the same instance, so calls can be chained.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

/**
 * 戻り値を保持するクラス
 */

public class ReturnInformation {
    /** 戻り値（汎用文字列） */
    private String mReturnParameter = null;

    /** 処理結果 */
    private ProgramManagerResult.CODE mExecutionResult = ProgramManagerResult.CODE.SUCCESS;

    /**
     * コンストラクタ
     */
    public ReturnInformation() {

    }

    /**
     * 戻り値（汎用文字列）を取得
     * @return 戻り値（汎用文字列）
     */
    public String getReturnParameter() {
        return this.mReturnParameter;
    }

    /**
     * 戻り値（汎用文字列）を設定
     * @param returnParameter 戻り値（汎用文字列）
     * @return 自身の参照
     */
    public ReturnInformation setReturnParameter(String returnParameter) {
        this.mReturnParameter = returnParameter;
        // Returning this lets calls chain, for example new
        // ReturnInformation().setExecutionResult(code).setReturnParameter(text), and both values
        // then live on one object.
        return this;
    }

    /**
     * 処理結果を取得
     * @return 処理結果
     */
    public ProgramManagerResult.CODE getExecutionResult() {
        // Without a call to setExecutionResult this stays SUCCESS, so a failure is reported only
        // if some code sets one.
        return this.mExecutionResult;
    }

    /**
     * 処理結果を設定
     * @param executionResult 処理結果
     * @return 自身の参照
     */
    public ReturnInformation setExecutionResult(ProgramManagerResult.CODE executionResult) {
        // The code is stored as given, with no null check, so passing null replaces the SUCCESS
        // default with null.
        this.mExecutionResult = executionResult;
        return this;
    }
}
