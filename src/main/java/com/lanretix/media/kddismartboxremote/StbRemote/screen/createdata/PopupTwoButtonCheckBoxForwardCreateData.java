/*
 * Serializable holder for a two-button popup with a checkbox, recording the chosen button as an
 * int and the checkbox state as a boolean.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class PopupTwoButtonCheckBoxForwardCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mButton;
	private boolean mCheckBox;

	/**
	 * Leaves the button at zero and the checkbox false until setButton and setCheckbox are called.
	 */
	public PopupTwoButtonCheckBoxForwardCreateData(){
	}

	public PopupTwoButtonCheckBoxForwardCreateData(int button, boolean checkbox){
		mButton = button;
		mCheckBox = checkbox;
	}
	public void setButton(int button)
	{
		mButton = button;
	}
	public int getButton()
	{
		return mButton;
	}
	public void setCheckbox(boolean checkbox)
	{
		mCheckBox = checkbox;
	}
	public boolean getCheckbox()
	{
		return mCheckBox;
	}
}
