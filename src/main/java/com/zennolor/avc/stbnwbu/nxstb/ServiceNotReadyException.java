/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 【内部的に使用するので、使用者は特に意識する必要なし。】
 */
public class ServiceNotReadyException extends RuntimeException
{
    /**
     * コンストラクタ
     * 
     * @param msg
     *            エラーメッセージ
     */
    public ServiceNotReadyException(String msg)
    {
        super(msg);
    }

}
