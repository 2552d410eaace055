/*
 * Serializable result of a two-button popup with a checkbox, holding which button was pressed as
 * an int and the checkbox state, set by constructor or setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class PopupTwoButtonCheckBoxReturnData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int mButton;
	private boolean mCheckBox = false;
	
	/**
	 * Leaves the button at 0 and the checkbox false until the setters are called.
	 */
	public PopupTwoButtonCheckBoxReturnData(){
	}
	
	public PopupTwoButtonCheckBoxReturnData(int button, boolean check){
		mButton = button;
		mCheckBox = check;
	}
	
	public void setButton(int button){
		mButton = button;
	}
	
	public int getButton(){
		return mButton;
	}
	public void setCheckbox(boolean check){
		mCheckBox = check;
	}
	
	public boolean getCheckbox(){
		return mCheckBox;
	}
}
