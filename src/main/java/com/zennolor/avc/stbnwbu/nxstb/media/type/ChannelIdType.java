/*
 * Declares one channel identifier, 20, for ISDB cable (CATV) channels.
 */
package com.zennolor.avc.stbnwbu.nxstb.media.type;

public interface ChannelIdType
{

    /**
     * ISDB(CATV)
     */
    static final public int ID_ISDB_C = 20;

}
