/*
 * Serializable holder for one boolean decision from voice input, fixed at construction and read
 * back through getCheck.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * 音声入力の判断データを格納するクラス.
 */
public class VoiceInputReturnData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private boolean mCheck = false;
	
	public VoiceInputReturnData(boolean check){
		super();
		mCheck = check;
	}
	
	public boolean getCheck(){
		return mCheck;
	}
	
	
	
}
