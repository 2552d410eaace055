/*
 * Wraps a SchedulesInterface list as a serializable return value; the reference is stored as given
 * and returned unchanged by getDeleteList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

public class ReserveDeleteReturnData implements Serializable{
	
	SchedulesInterface mDeleteList = null;
	public ReserveDeleteReturnData(SchedulesInterface list){
		super();
		mDeleteList = list;
	}
	
	public SchedulesInterface getDeleteList(){
		return mDeleteList;
	}
}
