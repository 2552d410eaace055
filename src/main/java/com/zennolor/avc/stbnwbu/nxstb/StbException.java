/*
 * Unchecked exception holding only a message, so it needs no throws declaration.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 【内部的に使用するので、使用者は特に意識する必要なし。】
 */
public class StbException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public StbException(String msg)
    {
        super(msg);
    }

}
