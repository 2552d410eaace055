/*
 * Models one broadcast program as a serializable bean. It holds the id, title, start and end dates
 * (each with an undecided flag), duration, channel, parental rating, description, genres,
 * thumbnails, search hit keywords and event-group data. Most fields have a getter and a setter,
 * but the event-group values are written together through setEventGroup. The related ids and the
 * group flags and counts are read-only here. getNewInstance returns the concrete Program class
 * rather than this interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.EventGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public interface ProgramInterface
	extends Serializable
{
	public abstract long getProgramId();
	
	/**
	 * Each date has its own undecided flag; the setter names say Datetime while the getters say
	 * Date, so search by both spellings when tracing a field.
	 */
	public abstract boolean isBroadcastingDateUndecided();
	
	public abstract void setIsBroadcastingDatetimeUndecided(
						 boolean isBroadcastingDateUndecided);
	
	public abstract Date getBroadcastingDate();

	public abstract void setBroadcastingDatetime(
						 Date broadcastingDate);

	public abstract boolean isBroadcastingEndDateUndecided();
	
	public abstract void setIsBroadcastingEndDatetimeUndecided(
						 boolean isBroadcastingEndDateUndecided);
	
	public abstract Date getBroadcastingEndDate();

	public abstract void setBroadcastingEndDatetime(
						 Date broadcastingEndDate);

	public abstract String getTitle();

	public abstract void setTitle(
						 String title);

	public abstract int getDuration();

	public abstract void setDuration(int duration);

	public abstract int getParentalRating();

	public abstract ChannelInterface getChannel();

	public abstract void setChannel(
						 ChannelInterface channel);

	public abstract void setParentalRating(
						 int parentalRating);

	/**
	 * Takes the caller's privilege as a String; the rule behind the boolean result is left to the
	 * implementation.
	 */
	public abstract boolean isParentalRated(
						 String userPrivilege);

	public abstract void setProgramId(
						 long programId);

	public abstract void setDescription(
						 String description);

	/**
	 * Stores an untyped Object, so callers must cast what getUiInfo returns back to the type they
	 * stored.
	 */
	public abstract void setUiInfo(
						 Object uiInfo);

	public abstract Object getUiInfo();

	public abstract String getDescription();

	public abstract boolean hasGenreColor();

	/**
	 * The getter is plural and the setter setGenre singular; both carry a GenresInterface.
	 */
	public abstract GenresInterface getGenres();

	public abstract void setGenre(
						 GenresInterface genres);

	public abstract DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation();

	public abstract void setDigitalCopyInformation(
						 DigitalCopyInformationTypeProgram.CODE dcis);

	public abstract ArrayList<String> getThumbnailUrl();

	public abstract long[] getRelatedProgramId();

	public abstract int[] getRelatedServiceId();

	public abstract boolean isGroupTypeDefined();
	
	public abstract boolean isProgramIdGguide();
	
	public abstract boolean isMainShared();
	
	public abstract ArrayList<Bitmap> getThumbnail();

	public abstract void setThumbnailUrl(
						 ArrayList<String> thumbnailUrl);

	public abstract void setThumbnail(
						 ArrayList<Bitmap> thumbnail);

	public abstract void setHitKeyword(
						 ArrayList<String> hitKeyword);

	public abstract ArrayList<String> getHitKeyword();

	public abstract EventGroupType.CODE getEventGroupType();

	public abstract int getEventCount();

	/**
	 * Sets five event-group values in one call, and no separate setter for any of them is declared
	 * here, so a caller changing one must pass all five; component tags and program ids go in as
	 * arrays.
	 */
	public abstract void setEventGroup(
						 EventGroupType.CODE innateGroupType,
						 int            structuralEventNumber,
						 int[]          componentTags,
						 long[]         programIds,
						 boolean        mainShared);

	public abstract int getWightCount();

	public abstract boolean isTuneChannel();

	public abstract Program getNewInstance();
}
