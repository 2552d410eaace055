/*
 * An Error subclass holding only a message, so catch (Exception) blocks do not catch it.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 【内部的に使用するので、使用者は特に意識する必要なし。】
 */
public class StbCompetitionError extends Error
{
    private static final long serialVersionUID = 1L;
    
    public StbCompetitionError(String msg)
    {
        super(msg);
    }

}
