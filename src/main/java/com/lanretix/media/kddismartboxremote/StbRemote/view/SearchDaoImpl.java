/*
 * Serves the search screens of a set-top-box remote. It keeps UI state in plain fields: sort
 * orders, the search condition, the last tab index and the last list position. Searches,
 * suggestions, images and settings are handed to the SearchManager, ProgramManager, DlnaManager
 * and ConfigManager singletons. Each asynchronous call uses the same handshake: a manager request
 * takes a listener and returns a uid, an empty uid means the request failed, and otherwise the
 * caller's callback (sometimes with its subject object) is stored in uid-keyed maps. The listener
 * later reads those maps back by the uid it receives. Synchronous getters catch StbRemoteException
 * and return a fallback value instead of throwing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.text.TextUtils;
import android.util.Log;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgByGenreListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgByKeywordListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgByTalentIdListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgImageListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.PersonsImageListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.PersonsListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.RelationPersonsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SuggestPersonListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.TalentImageInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.TalentListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchDaoImpl implements SearchDao {

	private Order mDefaultOrder = Order.BY_DATE_ASC;  //ソート順
	/**
	 * The broadcast order starts at DATE, while the local and remote orders start at UNSETUP_ORDER
	 * until a setter replaces them; the three are stored separately.
	 */
	private SearchSortType.CODE mBoradcastDefaultOrder = SearchSortType.CODE.DATE;  // 放送ソート順
	private SearchSortType.CODE mLocalDefaultOrder = SearchSortType.CODE.UNSETUP_ORDER;  // ローカルソート順
	private SearchSortType.CODE mRemoteDefaultOrder = SearchSortType.CODE.UNSETUP_ORDER;  // リモートソート順
	/**
	 * Any Serializable is accepted, and the getter returns the same reference that was stored.
	 */
	private Serializable mCondition;  //検索条件
	private int mDisplayIndex;  //最後に表示したタブインデックス
	private int mListPosition; // 最後に表示したリストポジション

	/**
	 * The value type depends on the request that stored it: a keyword String (findPersons), a
	 * talent id String (getTalent, getRelationPersons), a TalentInterface (talent thumbnail) or a
	 * ProgramInterface (program thumbnail). Each listener casts the value to the type its own
	 * request put there.
	 */
	private HashMap<String, Object> mObjecUidMap = new HashMap<String, Object>();
	/**
	 * Holds the uid of the most recent suggestion request. findSuggestions cancels that request
	 * before it issues a new one, and the suggestion listener forwards a response only when the
	 * response uid equals this value.
	 */
	private String mSuggestUid = null;
	private HashMap<String, Object> mInterfaceMap = new HashMap<String, Object>();
	/**
	 * Holds the person whose image request is outstanding, so the image listener can hand that
	 * same object back to the caller.
	 */
	private HashMap<String, PersonInterface> mPersonInterfaceMap = new HashMap<String, PersonInterface>(); // key:uid value:PersonInterface
	private HashMap<String, AsyncCallback<PersonsInterface>> mCallbackPersonsInterfaceUidMap = new HashMap<String, AsyncCallback<PersonsInterface>>(); // key:uid value:callback
	private HashMap<String, AsyncCallback<PersonInterface>> mCallbackPersonInterfaceUidMap = new HashMap<String, AsyncCallback<PersonInterface>>(); // key:uid value:callback
	/**
	 * getTalent and the talent overload of fillThumbnail share this map, which is keyed by the uid
	 * each request returned.
	 */
	private HashMap<String, AsyncCallback<TalentInterface>> mCallbackTalentInterfaceUidMap = new HashMap<String, AsyncCallback<TalentInterface>>(); // key:uid value:callback

	/**
	 * All three findPrograms overloads share this map, and each listener removes only its own uid
	 * after it delivers a result.
	 */
	private HashMap<String, AsyncCallback<ProgramsInterface>> mCallbackProgramsInterface = new HashMap<String, AsyncCallback<ProgramsInterface>>(); // key:uid value:callback
	/**
	 * Only the ProgramInterface overload of fillThumbnail uses this map, together with
	 * mObjecUidMap, which holds the program for the same uid.
	 */
	private HashMap<String, AsyncCallback<ProgramInterface>> mCallbackProgramInterface = new HashMap<String, AsyncCallback<ProgramInterface>>(); // key:uid value:callback
	private HashMap<String, AsyncCallback<ProgramDetailInterface>> mCallbackProgramDetailInterface = new HashMap<String, AsyncCallback<ProgramDetailInterface>>(); // key:uid value:callback

	private HashMap<String, AsyncCallback<SearchHistoriesInterface>> mCallbackSearchHistoriesInterface = new HashMap<String, AsyncCallback<SearchHistoriesInterface>>(); // key:uid value:callback


	/**
	 * Compares the two titles with compareTo. A null title on the left-hand side throws
	 * NullPointerException.
	 */
	private static final Comparator<ProgramInterface> ORDER_BY_NAME_ASC = new Comparator<ProgramInterface>() {
		@Override
		public int compare(ProgramInterface lhs, ProgramInterface rhs) {
			return lhs.getTitle().compareTo(rhs.getTitle());
		}
	};

	private static final Comparator<ProgramInterface> ORDER_BY_DATE_ASC = new Comparator<ProgramInterface>() {
		@Override
		public int compare(ProgramInterface lhs, ProgramInterface rhs) {
			return lhs.getBroadcastingDate().compareTo(rhs.getBroadcastingDate());
		}
	};

	/**
	 * Negates the ascending title comparison, so titles sort in reverse lexicographic order.
	 */
	private static final Comparator<ProgramInterface> ORDER_BY_NAME_DESC = new Comparator<ProgramInterface>() {
		@Override
		public int compare(ProgramInterface lhs, ProgramInterface rhs) {
			return -lhs.getTitle().compareTo(rhs.getTitle());
		}
	};

	/**
	 * Negates the ascending date comparison, so the latest broadcast comes first.
	 */
	private static final Comparator<ProgramInterface> ORDER_BY_DATE_DESC = new Comparator<ProgramInterface>() {
		@Override
		public int compare(ProgramInterface lhs, ProgramInterface rhs) {
			return -lhs.getBroadcastingDate().compareTo(rhs.getBroadcastingDate());
		}
	};

	@Override
	public Order getDefaultOrder() {
		return mDefaultOrder;
	}

	@Override
	public void setDefaultOrder(Order order) {
		mDefaultOrder = order;
	}

	@Override
	public SearchSortType.CODE getBoradcastDefaultOrder() {
		return mBoradcastDefaultOrder;
	}

	@Override
	public void setBoradcastDefaultOrder(SearchSortType.CODE order) {
		mBoradcastDefaultOrder = order;
	}

	@Override
	public SearchSortType.CODE getLocalDefaultOrder() {
		return mLocalDefaultOrder;
	}

	@Override
	public void setLocalDefaultOrder(SearchSortType.CODE order) {
		mLocalDefaultOrder = order;
	}

	@Override
	public SearchSortType.CODE getRemoteDefaultOrder() {
		return mRemoteDefaultOrder;
	}

	@Override
	public void setRemoteDefaultOrder(SearchSortType.CODE order) {
		mRemoteDefaultOrder = order;
	}

	/**
	 * Returns null until setSearchCondition has been called.
	 */
	@Override
	public Serializable getSearchCondition() {
		return mCondition;
	}

	@Override
	public void setSearchCondition(Serializable condition) {
		mCondition = condition;
	}

	/**
	 * Both the display index and the list position default to 0 until a setter is called.
	 */
	@Override
	public int getDisplayIndex() {
		return mDisplayIndex;
	}

	@Override
	public void setDisplayIndex(int index) {
		mDisplayIndex = index;
	}

	@Override
	public int getListPosition() {
		return mListPosition;
	}

	@Override
	public void setListPosition(int position) {
		mListPosition = position;
	}

	@Override
	public SearchHistoriesInterface getHistories() {
		// The empty SearchHistories is the fallback: if DB access throws, the caller gets an empty
		// list rather than an exception. A null from getSearchHistory would still replace it.
		SearchHistoriesInterface histories = new SearchHistories();
		try {
			histories = ConfigManager.getInstance().getSearchHistoryDBAccess().getSearchHistory();
		} catch (StbRemoteException e) {
		}
		return histories;
	}

	@Override
	public void findSuggestions(String query, final int startIndex, final int maxResults, final AsyncCallback<SearchHistoriesInterface> callback) {

		// A null or empty query fails at once through the callback, and no request is sent. The
		// callback must therefore be non-null.
		if ((query == null) || (query.isEmpty())){
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findSuggestions:keyword is null"));
			return;
		}

    	// Only one suggestion request is kept in flight. If cancel throws, mSuggestUid keeps the
    	// old uid until the new request below overwrites it.
    	if (mSuggestUid != null) {
    		try {
        		SearchManager.getInstance().cancel(mSuggestUid);
        		mSuggestUid = null;
    		} catch (StbRemoteException e) {
				e.printStackTrace();
			}
    	}
    	try {
    		mSuggestUid = SearchManager.getInstance().requestSuggestPerson(new SuggestPersonListenerInterface() {

				@Override
				public void onSuggestPersonListener(String uid, ArrayList<String> suggestPersons) {
		    		// The callback is looked up by the response uid, not taken from the enclosing
		    		// call, so a stale response finds the callback that its own request stored.
		    		AsyncCallback<SearchHistoriesInterface> callback = mCallbackSearchHistoriesInterface.get(uid);
					final SearchHistories histories = new SearchHistories();
					SearchHistory item;
					if (suggestPersons != null) {
						Log.v("Suggest", "SuggestCount：" + suggestPersons.size());
						// Each suggested word becomes a SearchHistory that uses the word for both
						// fields and is stamped with the current time. For example, suggestions
						// ["a","b"] yield two entries, both dated now. A null list yields an empty
						// histories object.
						for ( String word : suggestPersons) {
							item = new SearchHistory(word, word, new Date());
							histories.add(item);
						}
					}
					// Empty uids are never stored, so this lookup finds no callback and the
					// failure is only logged.
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "findSuggestions:response uid Error");
						if (callback != null) {
				    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findSuggestions:response uid Error"));
						}
					} else {
						if (callback != null) {
							// 最新のリクエストに対する応答のみ通知する
							if (mSuggestUid.equals(uid)) {
								callback.onSuccess(histories);
							}
						}
						mCallbackSearchHistoriesInterface.remove(uid);
					}
				}

			}, query, query, maxResults);
    		// An empty uid means no request was issued, so the callback is failed now and nothing
    		// is stored for the listener to find.
    		if (TextUtils.isEmpty(mSuggestUid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "findSuggestions:GET requestPersons Error");
	    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findSuggestions:GET error"));
    		} else {
    			// The callback is stored only after the request call returns. A listener call for
    			// this uid finds it only once this put has run.
    			mCallbackSearchHistoriesInterface.put(mSuggestUid, callback);
    		}
    	} catch (StbRemoteException e) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findSuggestions:GET error"));
    	}

	}

	@Override
	public GenresInterface getGenres() {
		// If the manager throws, this empty Genres is what is serialized and returned.
		GenresInterface list = new Genres();
		try {
			list = ProgramManager.getInstance().getMainGenreList().getGenres();
		} catch (StbRemoteException e) {
		}
		// The list is passed through SerializeConverter.serialize and then deserialized as
		// Genres.class before it is returned.
		return SerializeConverter.deserialize(Genres.class, SerializeConverter.serialize(list));
	}

	@Override
	public GenresInterface getSubGenres(GenreInterface main) {
		// Same fallback as getGenres, applied to the sub genres of the given main genre.
		GenresInterface list = new Genres();
		try {
			list = ProgramManager.getInstance().getSubGenreList(main).getGenres();
		} catch (StbRemoteException e) {
		}
		return SerializeConverter.deserialize(Genres.class, SerializeConverter.serialize(list));
	}

	@Override
	public void findPersons(final String keyword, String url, final Order order, int startIndex, int maxResults, final AsyncCallback<PersonsInterface> callback) {
		try {

			String uid = SearchManager.getInstance().requestPersons(new PersonsListenerInterface() {

				@Override
				public void onPersonsCountListener(
						String uid, int totalResults) {

				}

				@Override
				public void onPersonsListener(String uid, PersonsInterface map) {
					String key = (String) mObjecUidMap.get(uid);
		    		// The callback stored under this uid receives the person list as returned by
		    		// the manager, without any filtering or sorting.
		    		AsyncCallback<PersonsInterface> callback = mCallbackPersonsInterfaceUidMap.get(uid);

					callback.onSuccess(map);


				}},
				keyword, url, startIndex, maxResults);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
	    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findPersons:error null"));
			} else {
				// The keyword and the callback are stored under the same uid, so the listener can
				// find both.
				mObjecUidMap.put(uid, keyword);
				mCallbackPersonsInterfaceUidMap.put(uid, callback);
			}
		} catch (StbRemoteException e) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "findPersons:error null"));
		}
	}

	@Override
	public void fillThumbnail(PersonInterface person, final AsyncCallback<PersonInterface> callback) {
		// Three cases finish without a request: a null person fails, while a person with no
		// thumbnail URL or with a thumbnail already loaded is returned unchanged through
		// onSuccess.
		if (person == null) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:person is null"));
    		return;
		}
		if (TextUtils.isEmpty(person.getThumbnailUrl())) {
			callback.onSuccess(person);
			return;
		}
		if (person.getThumbnail() != null) {
			callback.onSuccess(person);
			return;
		}
		try {
			String uid = SearchManager.getInstance().requestPersonsImage(new PersonsImageListener() {

				@Override
				public void onPersonsImageReceived(String uid) {
					// The person read here is the object stored under this uid, which is the same
					// object passed to requestPersonsImage below.
					PersonInterface person = mPersonInterfaceMap.get(uid);
		    		AsyncCallback<PersonInterface> callback = mCallbackPersonInterfaceUidMap.get(uid);

					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (person != null) {
							if (callback != null) {
								callback.onSuccess(person);
							}
						} else {
					    	// 失敗
							if (callback != null) {
								callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:person is null"));
							}
						}
						// The entries are removed whether the person was found or not. An empty
						// uid leaves the maps unchanged.
						mPersonInterfaceMap.remove(uid);
						mCallbackPersonInterfaceUidMap.remove(uid);
					}
				}

			}, person);
			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
	    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				// The person and the callback are stored under the same uid, so the listener can
				// pair them.
				mPersonInterfaceMap.put(uid, person);
				mCallbackPersonInterfaceUidMap.put(uid, callback);
			}
		} catch (StbRemoteException e) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}

	@Override
	public void getTalent(PersonInterface person, final AsyncCallback<TalentInterface> callback) {
		// A null person is logged and failed before any request is made.
		if (person == null) {


			LogManager.setLogError(ErrorState.CODE.DATA99032_PERSON, "getTalent:person is null");
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:person is null"));

    		return;
		}
		// The talent id is passed on as is. The listener compares the returned talent against this
		// id, which is stored in mObjecUidMap under the request uid.
		final String talentId = person.getTalentId();

		try {
			String uid = SearchManager.getInstance().requestTalent(new TalentListenerInterface() {

				@Override
				public void onTalentListener(String uid, TalentInterface talent) {

					// The id read here is the talent id stored when the request was issued, and it
					// is compared with the id of the talent that came back.
					String id = (String) mObjecUidMap.get(uid);
		    		AsyncCallback<TalentInterface> callback = mCallbackTalentInterfaceUidMap.get(uid);


					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getTalent:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:response uid Error"));
						}
					} else {
						if (talent != null) {
							// Example: a request for "T1" that returns a talent with id "T2" fails
							// with "talent unmatch"; a returned id "T1" succeeds.
							if (talent.getTalentId().equals(id)) {
								if (callback != null) {
									callback.onSuccess(talent);
								}
							} else {
								if (callback != null) {
									callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:talent unmatch"));
								}
							}
							mPersonInterfaceMap.remove(uid);
							mCallbackPersonInterfaceUidMap.remove(uid);
						} else {
					    	// 失敗
							if (callback != null) {
								callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:talent unmatch"));
							}
						}
					}
				}

			}, talentId);
			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getTalent:GET requestPersons Error");
	    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:GET error"));
			} else {
				mObjecUidMap.put(uid, talentId);
				mCallbackTalentInterfaceUidMap.put(uid, callback);
			}
		} catch (StbRemoteException e) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:GET error"));
		}
	}

	@Override
	public void fillThumbnail(final TalentInterface talent, final AsyncCallback<TalentInterface> callback) {
		// The early returns mirror the person overload: a null talent fails, while a missing
		// thumbnail URL or an already-loaded thumbnail returns the talent unchanged.
		if (talent == null) {
			LogManager.setLogError(ErrorState.CODE.DATA99032_PERSON, "getTalent:person is null");
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "getTalent:person is null"));
			return;
		}
		if (TextUtils.isEmpty(talent.getThumbnailUrl())) {
			callback.onSuccess(talent);
			return;
		}
		if (talent.getThumbnail() != null) {
			callback.onSuccess(talent);
			return;
		}
		try {
			String uid = SearchManager.getInstance().requestTalentImage(new TalentImageInterface() {

				@Override
				public void onTalentImageListerner(String uid) {
					// This overload stores the TalentInterface object itself under the uid, unlike
					// getTalent, which stores the id String. The cast relies on that.
					TalentInterface talent  = (TalentInterface)mObjecUidMap.get(uid);
					AsyncCallback<TalentInterface> callback = mCallbackTalentInterfaceUidMap.get(uid);
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (callback != null) {
							callback.onSuccess(talent);
						}
						// The talent and its callback are released once the result is delivered.
						// An empty uid leaves the maps unchanged.
						mObjecUidMap.remove(uid);
						mCallbackTalentInterfaceUidMap.remove(uid);
					}

				}
			}, talent);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
				callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				mObjecUidMap.put(uid, talent);
				mCallbackTalentInterfaceUidMap.put(uid, callback);
			}
		} catch (StbRemoteException e) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}
	
	@Override
	public void getRelationPersons(TalentInterface talent, int startIndex,
			int maxResults, final AsyncCallback<PersonsInterface> callback) {
		try {
			String uid = SearchManager.getInstance().requestRelationPersons(new RelationPersonsListener() {
				
				@Override
				public void onRelationPersonsReceived(String uid, PersonsInterface map) {	
		    		AsyncCallback<PersonsInterface> callback = mCallbackPersonsInterfaceUidMap.get(uid);
					// A null person list is treated as a failure and logged; any non-null list,
					// even an empty one, is a success.
					if (map != null) {
						callback.onSuccess(map);
					} else {
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
						callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "relationPersons:error null"));
					}
				}
			}, talent.getTalentId(), startIndex, maxResults);
			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
	    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "relationPersons:error null"));	
			} else {
				mObjecUidMap.put(uid, talent.getTalentId());		
				mCallbackPersonsInterfaceUidMap.put(uid, callback);
			}
			
		} catch (StbRemoteException e) {
    		callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "relationPersons:GET error"));	
		}
	}

	@Override
	public void findPrograms(String keyword, String onAir, SearchSortType.CODE order, int startIndex, int maxResults,
							 final AsyncCallback<ProgramsInterface> callback) {
		ChannelsInterface channels;
		String uid;
		ArrayList<String> keywordList = new ArrayList<String>();
		ArrayList<String> onAirList = new ArrayList<String>();
		keywordList.add(keyword);
		onAirList.add(onAir);
		try {
			SearchManager searchManager = SearchManager.getInstance();
			// The request is scoped to the channel list returned by getChannelList(null). If that
			// call throws, the catch below fails the callback and no request is made.
			channels = ProgramManager.getInstance().getChannelList(null);
			uid = searchManager.requestEpgKeyword(new EpgByKeywordListener() {

				@Override
				public void onEpgByKeywordReceived(String uid, ProgramsInterface programs, int size) {
		    		AsyncCallback<ProgramsInterface> callback = mCallbackProgramsInterface.get(uid);
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (callback != null) {
							// The two-argument onSuccess passes both the programs and the size
							// value reported by the manager.
							callback.onSuccess(programs, size);
						}
						mCallbackProgramsInterface.remove(uid);
					}
				}
			}, channels, keywordList, onAirList, order, startIndex, maxResults);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
				callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				// The uid, not the method, selects the entry, so requests from different
				// findPrograms overloads can be pending at the same time.
				mCallbackProgramsInterface.put(uid, callback);
			}
		} catch (StbRemoteException e) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}

	@Override
	public void findPrograms(GenresInterface genres, SearchSortType.CODE order, int startIndex, int maxResults,
							 final AsyncCallback<ProgramsInterface> callback) {
		ChannelsInterface channels;
		String uid;
		try {
			SearchManager searchManager = SearchManager.getInstance();
			channels = ProgramManager.getInstance().getChannelList(null);
			uid = searchManager.requestEpgGenre(new EpgByGenreListener() {

				@Override
				public void onEpgByGenreReceived(String uid, ProgramsInterface programs, int size) {
		    		AsyncCallback<ProgramsInterface> callback = mCallbackProgramsInterface.get(uid);
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (callback != null) {
							callback.onSuccess(programs, size);
						}
						mCallbackProgramsInterface.remove(uid);
					}
				}
			}, channels, genres, order, startIndex, maxResults);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
				callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				mCallbackProgramsInterface.put(uid, callback);
			}
		} catch (StbRemoteException e) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}

	@Override
	public void findPrograms(String talentId, SearchSortType.CODE order, int startIndex, int maxResults,
							 final AsyncCallback<ProgramsInterface> callback) {
		ChannelsInterface channels;
		String uid;
		try {
			SearchManager searchManager = SearchManager.getInstance();
			channels = ProgramManager.getInstance().getChannelList(null);
			uid = searchManager.requestEpgTalentId(new EpgByTalentIdListener() {

				@Override
				public void onEpgByTalentIdReceived(String uid, ProgramsInterface programs, int size) {
		    		AsyncCallback<ProgramsInterface> callback = mCallbackProgramsInterface.get(uid);
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (callback != null) {
							callback.onSuccess(programs, size);
						}
						mCallbackProgramsInterface.remove(uid);
					}

				}
			}, channels, talentId, order, startIndex, maxResults);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
				callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				mCallbackProgramsInterface.put(uid, callback);
			}
		} catch (StbRemoteException e) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}

	/**
	 * The sub genre is preferred and the main genre is the fallback. Example: sub genre "" and
	 * genre "Drama" give "Drama"; sub genre "News" gives "News".
	 */
	private String getGenreText(GenreInterface genre) {
		String text = genre.getSubGenre();
		if (Strings.isEmpty(text)) {
			text = genre.getGenre();
		}
		return text;
	}

	/**
	 * No request is made: the channel is returned unchanged through onSuccess on the calling
	 * thread.
	 */
	@Override
	public void fillLogo(ChannelInterface channel, AsyncCallback<ChannelInterface> callback) {
		callback.onSuccess(channel);
	}

	@Override
	public void fillThumbnail(ProgramInterface program,
							  final AsyncCallback<ProgramInterface> callback) {
		if (program == null) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:ProgramInterface null error"));
			return;
		}
		// Only the first thumbnail URL is checked. An empty URL list, or an empty first entry,
		// returns the program unchanged without a request.
		if (program.getThumbnailUrl().size() >  0) {
			if (TextUtils.isEmpty(program.getThumbnailUrl().get(0))) {
				callback.onSuccess(program);
				return;
			}
		} else {
			callback.onSuccess(program);
			return;
		}


		try {
			String uid = SearchManager.getInstance().requestEpgImage(new EpgImageListener() {

				@Override
				public void onEpgImageReceived(String uid, int size) {
					// The program is read back from mObjecUidMap, where it was stored under this
					// uid. The size argument is not used.
					AsyncCallback<ProgramInterface> callback = mCallbackProgramInterface.get(uid);
					ProgramInterface program = (ProgramInterface)mObjecUidMap.get(uid);
					if (TextUtils.isEmpty(uid)) {
						// 失敗
						LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "fillThumbnail:response uid Error");
						if (callback != null) {
							callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:response uid Error"));
						}
					} else {
						if (callback != null) {
							callback.onSuccess(program);
						}
						// The entries stored for this uid in mCallbackProgramInterface and
						// mObjecUidMap are removed.
						mCallbackProgramInterface.remove(uid);
						mObjecUidMap.remove(uid);
					}

				}
			}, program, 0);

			if (TextUtils.isEmpty(uid)) {
				// リクエスト失敗
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestPersons:GET requestPersons Error");
				callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
			} else {
				// The callback and the program are stored under the same uid, for the listener
				// above to pair them.
				mCallbackProgramInterface.put(uid, callback);
				mObjecUidMap.put(uid, program);
			}
		} catch (StbRemoteException e) {
			callback.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "fillThumbnail:GET error"));
		}
	}

	@Override
	public void fillThumbnail(DlnaRecordingInterface program,
							  AsyncCallback<DlnaRecordingInterface> callback) {

	}

	/**
	 * Registration is delegated to DlnaManager. deleteSearchListener removes the same listener
	 * again.
	 */
	@Override
	public void setSearchListener(SearchListener listener) {

	    DlnaManager.getInstance().setSearchListener(listener);
	}

	@Override
	public void deleteSearchListener(SearchListener listener) {
		DlnaManager.getInstance().removeSearchListener(listener);
	}

	/**
	 * The returned object comes straight from DlnaManager and is what stopSearchRecordings later
	 * passes to stopSearchContents.
	 */
	@Override
	public Object startSearchRecordings(GenreInterface genre, String keyword, String assetKind) {
		return DlnaManager.getInstance().startSearchRecordingsContents(genre, keyword,assetKind);
	}

	/**
	 * Same as startSearchRecordings, but it searches home-network contents instead of recordings.
	 */
	@Override
	public Object startSearchHomeNetwork(GenreInterface genre, String keyword,String assetKind) {
		return DlnaManager.getInstance().startSearchHomeNetWorkContents(genre, keyword,assetKind);
	}

	@Override
	public boolean isRemoteContent(DlnaRecordingInterface recording) {
		return false;
	}

	/**
	 * The default is true. It turns false only when the DMS UDN list is null or empty; an
	 * exception leaves it true. Example: an empty list gives false, and a list with one UDN gives
	 * true.
	 */
	@Override
	public boolean isConnectDmc() {
		boolean result = true;
		List<String> udnList;
		try {
			udnList = ProgramManager.getInstance().getDmsUdnList(true);
			if (udnList == null || udnList.size() == 0) {
				result = false;
			}
		} catch (StbRemoteException e) {
		}
		return result;
	}

	@Override
	public boolean requestRebootDmc(CommonDmcRebootListener listener) {
		// true only reports that commonDmcRebootRequest returned without throwing.
		boolean result = false;
		try {
			ProgramManager.getInstance().commonDmcRebootRequest(listener);
			result = true;
		} catch (StbRemoteException e) {
		}
		return result;
	}

	@Override
	public void stopSearchRecordings(Object searchToken) {

		DlnaManager.getInstance().stopSearchContents(searchToken);
	}

	@Override
	public List<HtmlApiInformationInterface> getSearchSitesKeyword() {
		List<HtmlApiInformationInterface> list =	new ArrayList<HtmlApiInformationInterface>();
		try {
			// If the manager throws, the list stays empty and an empty sorted list is returned.
			list.addAll(SearchManager.getInstance().getHtmlApiInformationInfo(SearchSiteGroupType.CODE.KEYWORD));
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		// Sorts ascending by tab index using subtraction. Example: tab indexes 3, 1, 2 come out as
		// 1, 2, 3.
		Collections.sort(list, new Comparator<HtmlApiInformationInterface>() {
			@Override
			public int compare(HtmlApiInformationInterface arg0, HtmlApiInformationInterface arg1) {
				return arg0.getTabIndex() - arg1.getTabIndex();
			}
		});

		return list;
	}

	@Override
	public List<HtmlApiInformationInterface> getSearchSitesGenre() {
		List<HtmlApiInformationInterface> list =	new ArrayList<HtmlApiInformationInterface>();
		try {
			list.addAll(SearchManager.getInstance().getHtmlApiInformationInfo(SearchSiteGroupType.CODE.GENRE));
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		// Same tab-index ordering as the keyword sites.
		Collections.sort(list, new Comparator<HtmlApiInformationInterface>() {
			@Override
			public int compare(HtmlApiInformationInterface arg0, HtmlApiInformationInterface arg1) {
				return arg0.getTabIndex() - arg1.getTabIndex();
			}
		});
		return list;
	}

	@Override
	public List<HtmlApiInformationInterface> getSearchSitesTalent() {
		// Unlike the keyword and genre sites, talent sites are returned in the order the manager
		// gave them, without sorting.
		List<HtmlApiInformationInterface> list =	new ArrayList<HtmlApiInformationInterface>();
		try {
			list.addAll(SearchManager.getInstance().getHtmlApiInformationInfo(SearchSiteGroupType.CODE.TALENT));
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return list;
	}


	@Override
	public String getUserAgentString() {
		// An empty string is returned when the manager throws.
		String userAgent = "";
		try {
			userAgent = SearchManager.getInstance().getUserAgentSearchWebview();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	@Override
	public String getSearchUri(HtmlApiInformationInterface htmlInfomation, GenreInterface genre, String keyword, int displayWidth, String option) {
		// An empty string is returned when the manager throws. This overload takes the genre as a
		// GenreInterface.
		String key = "";

		try {
			key = SearchManager.getInstance().getSearchUri(htmlInfomation, genre, keyword, displayWidth, option);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public String getSearchUri(HtmlApiInformationInterface htmlInfomation, String genre, String mainGenre, String keyword, int displayWidth, String option) {
		String key = "";
		try {
			key = SearchManager.getInstance().getSearchUri(htmlInfomation, genre,mainGenre ,keyword, displayWidth, option);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public void setAdvertisementVisibility(int adState) {
		// A failure to set the visibility is swallowed, so the caller cannot tell whether the
		// value was applied.
		try {
			ProgramManager.getInstance().setSearchResultAdVisibility(adState);
		} catch (StbRemoteException e) {
		}
	}

	@Override
	public int getAdvertisementVisibility() {
		// 0 is returned when the manager throws, which the caller cannot tell apart from a stored
		// 0.
		int result = 0;
		try {
			result = ProgramManager.getInstance().getSearchResultAdVisibility();
		} catch (StbRemoteException e) {
		}
		return result;
	}

	@Override
	public boolean isConnectDeviceTypeSTB() {
		// false is returned when the manager throws, so a failed check reads the same as a non-STB
		// device.
		boolean result = false;
		try {
			result = ProgramManager.getInstance().isStbCheck();
		} catch (StbRemoteException e) {
		}
		return result;
	}
}
