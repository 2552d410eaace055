/*
 * Unchecked exception carrying only a message; methods may throw it without declaring it.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 【内部的に使用するので、使用者は特に意識する必要なし。】
 */
public class StbFatalException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public StbFatalException(String msg)
    {
        super(msg);
    }

}
