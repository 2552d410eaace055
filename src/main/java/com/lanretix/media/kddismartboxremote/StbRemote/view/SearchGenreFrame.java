/*
 * Shows the top-level genres from SearchDao in a grid and routes the chosen genre onward. Tapping
 * a row opens the search results for that genre at once. Tapping the arrow view goes through
 * onExecute instead, which opens the sub-genre screen when the genre has sub-genres and the
 * results screen otherwise.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ActionListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchGenresAdapter;

import java.io.Serializable;

public class SearchGenreFrame extends AbstractSearchFrame
		implements ActionListener<GenreInterface>, AdapterView.OnItemClickListener {

	private GridView mGenreView;

	public SearchGenreFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SearchGenreFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchGenreFrame(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// onLoad uses this view, so inflation must finish before the frame is loaded.
		mGenreView = (GridView) findViewById(R.id.grd_search_genre_list);

		View cancelButton = findViewById(R.id.btn_search_genre_back);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnContent();
			}

		});
	}

	@Override
	public void onLoad(Serializable data) {
		// The passed data is ignored; the genre list is read again from SearchDao on every load.
		GenresInterface genres = SearchDao.INSTANCE.getGenres();
		SearchGenresAdapter adapter = new SearchGenresAdapter(getContext(), R.layout.parts_list_main_genre, genres);
		mGenreView.setAdapter(adapter);
		mGenreView.setOnItemClickListener(this);
	}

	public void onItemSelected(View view, GenreInterface item, MotionEvent event) {
	}

	@Override
	public void onExecute(View view, final GenreInterface item) {
		GenresInterface subGenres = SearchDao.INSTANCE.getSubGenres(item);
		// A null list and an empty list both count as no sub-genres, so such a genre goes straight
		// to results.
		if (subGenres != null && subGenres.size() > 0) {
			// Send to sub-genre selection
			callContent(ScreenIdType.CODE.SEARCH_SUB_GENRE, item);
		} else {
			// send to search results
			callContent(ScreenIdType.CODE.SEARCH_RESULT, item);

		}
	}

	@Override
	public void onShowDetail(View view, GenreInterface item) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked view decides the route: the arrow view takes the sub-genre check, and any
		// other view jumps directly to the results.
		if (view.getId() != R.id.img_rc_arrow) {
			jumpContent(ScreenIdType.CODE.SEARCH_RESULT, (GenreInterface)mGenreView.getItemAtPosition(position) );
		} else {
			onExecute(view, (GenreInterface)parent.getAdapter().getItem(position));
		}
	}

	@Override
	public void onRegisterFavorite(View view, GenreInterface item, MotionEvent event) {
	}
}
