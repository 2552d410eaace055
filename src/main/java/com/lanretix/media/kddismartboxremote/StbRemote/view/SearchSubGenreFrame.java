/*
 * Shows the sub-genres of one genre in a grid and opens keyword search results for the one the
 * user picks. onFinishInflate finds the grid and wires the back button to returnContent. onLoad
 * then fills the grid from SearchDao for the GenreInterface it receives. A grid item click and
 * onExecute both call changeContent with the chosen genre.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ActionListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchSubGenresAdapter;

import java.io.Serializable;

public class SearchSubGenreFrame extends AbstractSearchFrame implements ActionListener<GenreInterface>, AdapterView.OnItemClickListener {
    private GridView mGenreView;

    public SearchSubGenreFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchSubGenreFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchSubGenreFrame(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views only exist once inflation finishes, so the grid is looked up here rather
        // than in a constructor.
        mGenreView = (GridView)findViewById(R.id.grd_search_sub_genre_list);

        // 戻るボタン
        findViewById(R.id.btn_search_sub_genre_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnContent();
            }
        });
    }

    /**
     * Data that is not a GenreInterface leaves the title and grid as they were.
     */
    @Override
    public void onLoad(Serializable data) {

        if (data instanceof GenreInterface){

            GenreInterface gi = (GenreInterface)data;

            // タイトル
            TextView title = (TextView)findViewById(R.id.txt_search_sub_genre_genre);
            title.setText(gi.getGenre());

            // ジャンル一覧
            GenresInterface infoList = SearchDao.INSTANCE.getSubGenres(gi);

            // 先頭の項目を除外
            infoList.remove(0);

            SearchSubGenresAdapter adapter = new SearchSubGenresAdapter(getContext(), R.layout.parts_list_main_genre,infoList);
            mGenreView.setAdapter(adapter);
            mGenreView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onExecute(View view, GenreInterface genre) {
        // Same navigation as a grid tap, with the genre passed as the data for the search result
        // screen.
        changeContent(ScreenIdType.CODE.SEARCH_RESULT, ScreenIdType.CODE.SEARCH_BY_KEYWORD, genre);
    }

    @Override
    public void onShowDetail(View view, GenreInterface item) {
    }

    @Override
    public void onRegisterFavorite(View view, GenreInterface item, MotionEvent event) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's list after the first entry was removed, so it maps
        // straight to the genre shown.
        GenreInterface genre = (GenreInterface)mGenreView.getItemAtPosition(position);
        changeContent(ScreenIdType.CODE.SEARCH_RESULT, ScreenIdType.CODE.SEARCH_BY_KEYWORD, genre);
    }
}
