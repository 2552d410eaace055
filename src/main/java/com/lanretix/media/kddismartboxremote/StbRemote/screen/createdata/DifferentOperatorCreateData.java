/*
 * Serializable pair of operator IDs given at construction. Only the main operator ID can be
 * replaced afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/**
 *
 *	放送局取得スレッドで使用する情報
 */
public class DifferentOperatorCreateData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mOperatorId;
	private String mSubOperatorId;
	public DifferentOperatorCreateData(String newOperatorId,String newSubOperatorId){
		mOperatorId=newOperatorId;
		mSubOperatorId=newSubOperatorId;
	}

	public String getOperatorId(){
		return mOperatorId;

	}
	public String getSubOperatorId(){
		return mSubOperatorId;
	}
	/**
	 * No matching setter exists for the sub-operator ID, which stays as constructed.
	 */
	public void setOperatorId(String operatorId){
		mOperatorId=operatorId;
	}

}
