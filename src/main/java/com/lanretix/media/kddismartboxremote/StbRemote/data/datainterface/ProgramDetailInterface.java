/*
 * Describes the detail record of one broadcast program as a serializable bean of paired getters
 * and setters. It covers the component group, CAS and PPV codes and fees, and subtitle state. It
 * also covers data, audio and video component tags and ES names, clickable description text, the
 * copy-control code, thumbnails and the chumoku flag. Callers read and write each field on its
 * own, and no method here validates a value or links one field to another. getProgram hands back a
 * ProgramInterface, which declares some of the same fields, such as the copy-control code and
 * thumbnails.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvControlType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvReturnCodeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;

import java.io.Serializable;
import java.util.ArrayList;

public interface ProgramDetailInterface
	extends Serializable
{
	public abstract int getComponentGroupId();

	public abstract void setComponentGroupId(
						 int componentGroupId);

	public abstract String getComponentGroupName();

	public abstract void setComponentGroupName(
						 String componentGroupName);

	public abstract int getCasReturnCode();

	public abstract void setCasReturnCode(
						 int casReturnCode);

	/**
	 * Returns a plain boolean; the subtitle language is held apart as a CODE through
	 * getSubTitleLanguage, and the two setters are independent.
	 */
	public abstract boolean getSubTitle();
	
	public abstract void setSubTitle(
						 boolean subTitle);

	public abstract SubtitleLanguageType.CODE getSubTitleLanguage();

	public abstract void setSubTitleLanguage(
						 SubtitleLanguageType.CODE subTitleLanguage);

	public abstract PpvControlType.CODE getPpvControl();

	public abstract void setPpvControl(
						 PpvControlType.CODE ppvControl);

	public abstract int getPpvFeeRecording();

	public abstract void setPpvFeeRecording(
						 int ppvFeeRecording);

	public abstract int getPpvFeeView();

	public abstract void setPpvFeeView(
						 int ppvFeeView);

	public abstract PpvReturnCodeType.CODE getPpvReturnCode();

	public abstract void setPpvReturnCode(
						 PpvReturnCodeType.CODE ppvReturnCode);

	/**
	 * The data, audio and video component values are handed over as whole arrays or lists; nothing
	 * in this interface ties the length of one to another, so code that indexes several of them
	 * together must check each length.
	 */
	public abstract void setDataComponentId(
						 int[] dataComponentId);

	public abstract int[] getDataComponentId();

	public abstract void setDataContentName(
						 String[] dataContentName);

	public abstract String[] getDataContentName();

	public abstract void setAudioComponentTag(
						 int[] audioComponentTag);

	public abstract int[] getAudioComponentTag();

	/**
	 * Audio details come in four separate collections, two arrays and two ArrayLists, each set and
	 * read as a whole.
	 */
	public abstract void setAudioComponentTypeList(
						 ArrayList<String> audioComponentTypeList);

	public abstract ArrayList<String> getAudioComponentTypeList();

	public abstract void setAudioEsName(
						 String[] audioEsName);

	public abstract String[] getAudioEsName();

	public abstract void setAudioLanguageList(
						 ArrayList<String> audioLanguage);

	public abstract ArrayList<String> getAudioLanguageList();

	/**
	 * The short description is one String while the full description is a list of Strings; each
	 * setter replaces the whole value.
	 */
	public abstract void setDescriptionShortClickable(
						 String descriptionShort);

	public abstract String getDescriptionShortClickable();

	public abstract void setDescriptionClickable(
						 ArrayList<String> description);

	public abstract ArrayList<String> getDescriptionClickable();

	public abstract DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation();

	public abstract void setDigitalCopyInformation(
						 DigitalCopyInformationTypeProgram.CODE dcis);

	/**
	 * The setter is named in the singular while its getter is getThumbnailUrls in the plural; both
	 * carry an ArrayList of String.
	 */
	public abstract void setThumbnailUrl(
						 ArrayList<String> thumbnailUrl);

	public abstract ArrayList<String> getThumbnailUrls();

	/**
	 * Likewise getThumbnails pairs with setThumbnail; the Bitmap list and the URL list sit behind
	 * separate accessors.
	 */
	public abstract ArrayList<Bitmap> getThumbnails();

	public abstract void setThumbnail(
						 ArrayList<Bitmap> thumbnail);

	public abstract void setVideoComponentTag(
						 int[] videoComponentTag);

	public abstract int[] getVideoComponentTag();

	public abstract void setVideoEsName(
						 String[] videoEsName);

	public abstract String[] getVideoEsName();

	public abstract boolean isChumoku();

	public abstract void setChumoku(
						 boolean chumoku);

	/**
	 * The only accessor here without a setter; it is declared without abstract, unlike the rest,
	 * which makes no difference in an interface.
	 */
	public ProgramInterface getProgram();
}
