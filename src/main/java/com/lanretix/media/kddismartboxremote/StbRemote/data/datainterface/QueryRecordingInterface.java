/*
 * Holds one recording entry as a serializable bean. Each setter has a matching getter. It covers
 * network, TS and service ids, program id, duration, start time, names, device and URIs,
 * descriptions, and a set of integer-coded state fields and flags. Every value is set one at a
 * time, and no method here checks a value or relates two fields.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface QueryRecordingInterface
extends Serializable
{
	public abstract void setNetworkId(int nId);
	public abstract void setTsId(int nId);
	public abstract void setServiceId(int nId);
	/**
	 * Program id, duration and start time are long while the other ids are int, so narrowing them
	 * into int would lose high bits.
	 */
	public abstract void setProgramId(long lId);
	public abstract void setDuration(long lDuration);
	public abstract void setRecordingId(int nId);
	/**
	 * Values such as delete protection, branch, not-viewed and transcode are int, not boolean;
	 * their codes are not defined in this interface.
	 */
	public abstract void setDeleteProtected(int nProtected);
	public abstract void setRecordingState(int nState);
	public abstract void setGenre1(int nGenre);
	public abstract void setRecStartTime(long lTime);

	public abstract void setModifiedName(String name);
	public abstract void setName(String name);
	public abstract void setLongName(String longName);
	public abstract void setDeviceId(String deviceId);
	/**
	 * Spelled Chanel in both the setter and the getter; keep that spelling when calling.
	 */
	public abstract void setChanelUri(String chanelUri);
	public abstract void setStoredUri(String storedUri);
	public abstract void setLongDescription(String longDescription);
	public abstract void setDescription(String description);


	public abstract void setContentType(int type);
	public abstract void setContentState(int state);
	public abstract void setRecMode(int recMode);
	public abstract void setThreeDigit(int threeDigit);
	/**
	 * The parameter is named genre, yet the getter paired with this setter is getParentalRating.
	 */
	public abstract void setParentalRating(int genre);
	public abstract void setIsBranch(int isBranch);
	public abstract void setBookmarks(int bookmarks);
	public abstract void setBranchNumber(int branch);
	public abstract void setNotView(int notView);
	public abstract void setCopyControlInfo(int copyControlInfo);
	public abstract void setTranscodeFlag(int transcodeFlag);
	public abstract void setGenre2(int genre);
	public abstract void setGenre3(int genre);


	/**
	 * Getters follow a different order than the setters; genre 1, for one, is set early but read
	 * near the end.
	 */
	public abstract int    getNetworkId();
	public abstract int    getTsId();
	public abstract int    getServiceId();
	public abstract long   getProgramId();
	public abstract long   getDuration();
	public abstract int    getRecordingId();
	public abstract int    getDeleteProtected();
	public abstract int    getRecordingState();
	public abstract long   getRecStartTime();
	public abstract String getModifiedName();
	public abstract String getName();
	public abstract String getLongName();
	public abstract String getDeviceId();
	public abstract String getChanelUri();
	public abstract String getStoredUri();
	public abstract String getLongDescription();
	public abstract String getDescription();
	public abstract int getContentType();
	public abstract int getContentState();
	public abstract int getRecMode();
	public abstract int getThreeDigit();
	public abstract int getIsBranch();
	public abstract int getBookmarks();
	public abstract int getBranchNumber();
	public abstract int getNotView();
	public abstract int getParentalRating();
	public abstract int getCopyControlInfo();
	public abstract int getTranscodeFlag();
	public abstract int getGenre1();
	public abstract int getGenre2();
	public abstract int getGenre3();

}
