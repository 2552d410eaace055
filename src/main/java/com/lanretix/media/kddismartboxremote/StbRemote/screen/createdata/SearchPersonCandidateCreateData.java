/*
 * Serializable holder for a person-candidate search screen that carries the persons result and a
 * search history item, plus an optional source screen id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;

import java.io.Serializable;

public class SearchPersonCandidateCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private PersonsInterface mPersons;
	private SearchHistoryInterface mItem;
	/**
	 * Null when the two-argument constructor is used, so anything reading getScreenIdSource must
	 * handle null.
	 */
	private ScreenIdType.CODE mScreenIdSource;

    public SearchPersonCandidateCreateData(PersonsInterface persons, SearchHistoryInterface item) {
		mPersons = persons;
		mItem = item;
	}

    /**
     * Same as the two-argument form, but also stores the given source screen id.
     */
    public SearchPersonCandidateCreateData(PersonsInterface persons, SearchHistoryInterface item, ScreenIdType.CODE sourceScreenId) {
        mPersons = persons;
        mItem = item;
        mScreenIdSource = sourceScreenId;
    }

	public PersonsInterface getPersons(){
		return mPersons;
	}
	
	public SearchHistoryInterface getItem(){
		return mItem;
	}

    public ScreenIdType.CODE getScreenIdSource()
    {
        return mScreenIdSource;
    }
}
