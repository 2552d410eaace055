/*
 * Paging is driven by mPersonSearchFlg and mOffset. onLoad shows the first page from the create
 * data and, when that page is full, adds a progress footer and enables paging. Each time the last
 * row comes into view, onScroll sets the flag and calls doSearch for the next page. That callback
 * appends the results and clears the flag, or leaves it set when a short page or a failure ends
 * the list. Thumbnails are fetched separately for the rows on screen, after each page and whenever
 * scrolling stops.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchPersonCandidateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ActionListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchPersonsAdapter;

import java.io.Serializable;

/**
 * Shows the list of persons matching the user's search and runs a program search
 * for the selected one. A button also allows searching with the keyword itself.
 * The list is loaded page by page while scrolling.
 */
public class SearchPersonCandidateFrame extends AbstractSearchFrame implements ActionListener<PersonInterface>, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/** Set while a page request is running or when no further page is to be loaded. */
	private boolean mPersonSearchFlg = true;

	private SearchPersonsAdapter mAdapter;

	private ListView mPersonView;
	private SearchPersonCandidateCreateData mCreateData;
	private View mPersonProgressBar;

	/** Offset of the next person search page. */
	private int mOffset = 0;

	public SearchPersonCandidateFrame(Context context) {
		super(context);
	}

	public SearchPersonCandidateFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchPersonCandidateFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		mPersonView = (ListView) findViewById(R.id.grd_search_person_candidate_list);

		View cancelButton = findViewById(R.id.btn_search_person_candidate_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnContent();
			}
		});

		Button keywordSearchButton = (Button) findViewById(R.id.btn_search_person_candidate_keyword);
		keywordSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The skip target is normally the create data's source screen, replaced by
				// SEARCH_BY_KEYWORD when that is the back screen.
				ScreenIdType.CODE sreenIdSkip = mCreateData.getScreenIdSource();
				// Go back to the keyword search when coming from it
				if (getBackScreenIdSource() == ScreenIdType.CODE.SEARCH_BY_KEYWORD) {
					sreenIdSkip = ScreenIdType.CODE.SEARCH_BY_KEYWORD;
				}
				changeContent(ScreenIdType.CODE.SEARCH_RESULT, sreenIdSkip, mCreateData.getItem());
			}
		});
	}

	@Override
	public void onLoad(Serializable data) {
		if (data instanceof SearchPersonCandidateCreateData) {

			mCreateData = (SearchPersonCandidateCreateData) data;
			PersonsInterface personList = mCreateData.getPersons();
			mAdapter = new SearchPersonsAdapter(getContext(), R.layout.parts_search_result_persons_item, personList);
			// The literal 100 equals DEFAULT_LIMIT. A first page of 100 persons may have more
			// behind it, so the footer is added, paging is enabled and mOffset becomes 100 for the
			// next request. A shorter or null list leaves the flag true and adds no footer, so
			// onScroll never loads more.
			if (personList != null && personList.size() >= 100) {
				mPersonProgressBar = inflate(getContext(), R.layout.parts_search_result_progressbar, null);
				mPersonView.addFooterView(mPersonProgressBar);
				mPersonSearchFlg = false;
				mOffset += SearchConstants.DEFAULT_LIMIT;
			}
			mPersonView.setAdapter(mAdapter);
			mPersonView.setOnScrollListener(this);
			mPersonView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onExecute(View view, PersonInterface item) {
		doSearch(item, mCreateData.getScreenIdSource());
	}

	@Override
	protected void doSearch(SearchHistoryInterface searchHistory) {
		SearchDao dao = SearchDao.INSTANCE;
		SearchDao.Order order = dao.getDefaultOrder();
		String keyword = searchHistory.getSearchHistory();
		String tag = searchHistory.getJapaneseSyllabary();
		// Requests DEFAULT_LIMIT persons starting at mOffset, using the keyword and syllabary of
		// the search history that started this screen.
		dao.findPersons(keyword, tag, order, mOffset, SearchConstants.DEFAULT_LIMIT, new HandlerCallback<PersonsInterface>() {

			@Override
			public void onSuccess(PersonsInterface value, Handler handler) {
				mPersonSearchFlg = false;
				// A page shorter than DEFAULT_LIMIT is the last one. For example, 137 persons
				// arrive as pages of 100 and 37, so after the second page the footer goes and the
				// flag stays set to stop paging.
				if (value.size() < SearchConstants.DEFAULT_LIMIT) {
					mPersonView.removeFooterView(mPersonProgressBar);
					mPersonSearchFlg = true;
				}
				mAdapter.addAll(value);

				// Thumbnail loading is posted to mHandler rather than run here, so it happens
				// after this callback returns.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						getPersonThumbnail();
					}

				});
				// Grows by the page size requested; after a short page no further request is made,
				// so the received count never needs to be used.
				mOffset += SearchConstants.DEFAULT_LIMIT;
			}

			@Override
			public void onFailure(Throwable caught, Handler handler) {
				// A failed page ends paging for this screen: the footer is removed and the flag
				// stays set, so further scrolling requests nothing.
				mPersonView.removeFooterView(mPersonProgressBar);
				mPersonSearchFlg = true;
			}
		});
	}

	@Override
	public void onShowDetail(View view, PersonInterface item) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the list is visible
		if (mPersonSearchFlg == false && totalItemCount == firstVisibleItem + visibleItemCount) {
			// Set before the request so the many scroll events fired while it runs cannot start a
			// second request for the same page.
			mPersonSearchFlg = true;
			doSearch(this.mCreateData.getItem());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Thumbnails are fetched only once scrolling stops, not for every row passed during a
			// fling.
			getPersonThumbnail();
		}
	}

	@Override
	public void destroyView() {
		this.mAdapter.destryAdapter();
		this.mAdapter.clear();
	}

	/** Get thumbnails for {@link #mPersonView} and assign them to appropriate slots */
	public void getPersonThumbnail() {
		SearchDao dao = SearchDao.INSTANCE;
		// Child i shows adapter position first-visible + i; for example, with rows 20 to 27
		// visible, child 3 shows position 23.
		for (int i = 0; i < mPersonView.getChildCount(); i++) {
			final int position = this.mPersonView.getFirstVisiblePosition() + i;
			final ImageView thum = (ImageView) mPersonView.getChildAt(i).findViewById(R.id.img_search_result_persons_item_thumbnail);
			// A child without the thumbnail view ends the whole loop, and an
			// IndexOutOfBoundsException from the adapter does the same.
			if (thum == null) {
				return;
			}
			PersonInterface person;
			try {
				person = this.mAdapter.getItem(position);
			} catch (IndexOutOfBoundsException ioe) {
				return;
			}
			dao.fillThumbnail(person, new HandlerCallback<PersonInterface>() {

				@Override
				public void onSuccess(PersonInterface value, Handler handler) {
					// Row views are reused while scrolling, so the image is set only if the
					// position is still in the visible range when the reply arrives.
					if (value.getThumbnail() != null &&
							mPersonView.getFirstVisiblePosition() <= position &&
							mPersonView.getLastVisiblePosition() >= position) {
						thum.setImageBitmap(value.getThumbnail());
					}
				}

				@Override
				public void onFailure(Throwable caught, Handler handler) {
					thum.setImageResource(R.drawable.movie_off);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonInterface item = (PersonInterface) mPersonView.getItemAtPosition(position);
		doSearch(item, mCreateData.getScreenIdSource());
	}

	@Override
	public void onRegisterFavorite(View view, PersonInterface item, MotionEvent event) {
	}

}
