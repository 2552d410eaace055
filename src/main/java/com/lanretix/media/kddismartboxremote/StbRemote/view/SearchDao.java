/*
 * Defines the data access used by the search screens, reached through the shared INSTANCE. It
 * combines plain getters and setters for screen state with asynchronous lookups. The screen state
 * covers sort orders, list position, display index, the current search condition and advertisement
 * visibility. The lookups deliver their result to an AsyncCallback instead of returning it.
 * Recording searches work differently: a start method returns a token object, results go to a
 * registered SearchListener, and the token is later handed to stopSearchRecordings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;

import java.io.Serializable;
import java.util.List;

/**
 * Data access for the Search* classes (such as {@link SearchResultFrame}).
 */
public interface SearchDao {

	/**
	 * Sort order for the person search; the value from getDefaultOrder is what
	 * SearchPersonCandidateFrame passes to findPersons.
	 */
	public static enum Order {
		BY_NAME_ASC,
		BY_NAME_DESC,
		BY_DATE_ASC,
		BY_DATE_DESC,
	}

	/**
	 * Interface fields are implicitly static and final, so this single SearchDaoImpl object is
	 * created once and shared by every screen that goes through SearchDao.INSTANCE.
	 */
	public static SearchDao INSTANCE = new SearchDaoImpl();

	public void setDefaultOrder(SearchDao.Order order);

	public Order getDefaultOrder();

	void setListPosition(int position);

	int getListPosition();

	void setDisplayIndex(int index);

	int getDisplayIndex();

	SearchHistoriesInterface getHistories();

	/**
	 * Typed as Serializable so any serializable criteria object can be stored; callers must cast
	 * the value back to the type they put in.
	 */
	void setSearchCondition(Serializable searchCondition);

	Serializable getSearchCondition();

	void fillThumbnail(PersonInterface item, AsyncCallback<PersonInterface> callback);

	/**
	 * Argument order matters: here offset comes before limit, while every findPrograms overload
	 * takes limit before offset.
	 */
	void findPersons(String keyword, String syllabary, SearchDao.Order order, int offset, int limit, AsyncCallback<PersonsInterface> callback);

	void getTalent(PersonInterface item, AsyncCallback<TalentInterface> callback);

	void findSuggestions(String keyword, int offset, int limit, AsyncCallback<SearchHistoriesInterface> callback);

	/**
	 * The three overloads search programs by keyword with a syllabary, by keyword alone, or by a
	 * set of genres, and each reports a ProgramsInterface to the callback.
	 */
	void findPrograms(String keyword, String syllabary, SearchSortType.CODE sortType, int limit, int offset, AsyncCallback<ProgramsInterface> callback);

	void findPrograms(String keyword, SearchSortType.CODE sortType, int limit, int offset, AsyncCallback<ProgramsInterface> callback);

	void findPrograms(GenresInterface genres, SearchSortType.CODE sortType, int limit, int offset, AsyncCallback<ProgramsInterface> callback);


	boolean isConnectDeviceTypeSTB();

	boolean isConnectDmc();

	/**
	 * Fills in the thumbnail of the given program and reports the result to the callback.
	 */
	void fillThumbnail(ProgramInterface program, AsyncCallback<ProgramInterface> callback);

	/**
	 * Fills in the thumbnail of the given recording and reports the result to the callback.
	 */
	void fillThumbnail(DlnaRecordingInterface recordings, AsyncCallback<DlnaRecordingInterface> callback);

	void fillThumbnail(TalentInterface item, AsyncCallback<TalentInterface> callback);

	List<HtmlApiInformationInterface> getSearchSitesTalent();

	List<HtmlApiInformationInterface> getSearchSitesKeyword();

	List<HtmlApiInformationInterface> getSearchSitesGenre();

	String getSearchUri(HtmlApiInformationInterface searchSite, GenreInterface genre, String keyword, int mediatype, String syllabary);

	String getSearchUri(HtmlApiInformationInterface searchSite, String keyword, String syllabary, String option, int mediatype, String customkeyword);

	String getUserAgentString();

	/**
	 * The returned object is opaque to callers and serves as the handle to pass to
	 * stopSearchRecordings.
	 */
	Object startSearchRecordings(GenreInterface genre, String keyword, String tag);

	void stopSearchRecordings(Object searchToken);

	GenresInterface getGenres();

	GenresInterface getSubGenres(GenreInterface genre);

	void getRelationPersons(TalentInterface item, int limit, int offset, AsyncCallback<PersonsInterface> callback);

	/**
	 * Separate default sort codes are kept for the Remote, Local and Boradcast cases, each with
	 * its own setter and getter.
	 */
	void setRemoteDefaultOrder(SearchSortType.CODE order);

	SearchSortType.CODE getRemoteDefaultOrder();

	void setLocalDefaultOrder(SearchSortType.CODE order);

	SearchSortType.CODE getLocalDefaultOrder();

	void setBoradcastDefaultOrder(SearchSortType.CODE order);

	SearchSortType.CODE getBoradcastDefaultOrder();

	/**
	 * Requests a reboot of the DMC.
	 * @param cdrlistener
	 */
	boolean requestRebootDmc(CommonDmcRebootListener cdrlistener);

	void setAdvertisementVisibility(int visible);

	int getAdvertisementVisibility();

	Object startSearchHomeNetwork(GenreInterface genre, String keyword, String tag);

	/**
	 * Each listener method receives the token object, so a listener can match a callback to the
	 * search that produced it.
	 */
	public static interface SearchListener {

		/**
		 * Deprecated but still abstract, so every implementer must still provide a body for it.
		 */
		@Deprecated
		void onFound(Object searchToken, DlnaRecordingsInterface dlnaRecordings);

		void onFoundRecordings(Object requestToken, DlnaRecordingsInterface dlnaRecordings);

		void onFoundHomeNetWork(Object requestToken, DlnaRecordingsInterface dlnaRecordings);

		void enterSearching(Object searchToken);

		void leaveSearching(Object searchToken);

	}

	/**
	 * deleteSearchListener removes a listener registered here.
	 */
	void setSearchListener(SearchListener l);

	void deleteSearchListener(SearchListener l);

	void fillLogo(ChannelInterface channel, AsyncCallback<ChannelInterface> callback);

	boolean isRemoteContent(DlnaRecordingInterface contentdata);

}
