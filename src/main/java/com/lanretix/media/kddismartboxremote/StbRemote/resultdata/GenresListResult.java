/*
 * Holds an int result code and two Genres sets, stored in a fixed order so that getGenresList can
 * pick one by GenreType.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;

import java.util.ArrayList;

public class GenresListResult {
    private int mResult;
    private ArrayList<Genres>  mGenresList;

    public GenresListResult(int result, Genres g_genres, Genres arib_genres ){
        mResult = result;

        mGenresList = new ArrayList<Genres>();
        mGenresList.add( g_genres );
        mGenresList.add( arib_genres );
    }

    public void setResult( int result ){
        mResult = result;
    }

    public int getResult(){
        return mResult;
    }

    /**
     * G_GUIDE maps to index 0 and ARIB to index 1, matching the constructor's add order. Any other
     * type, including null, fails both comparisons and gets a freshly constructed Genres instead
     * of an error.
     */
    public Genres getGenresList( GenreType.CODE type ){
        if( GenreType.CODE.G_GUIDE == type ) {
            return mGenresList.get( 0 );
        } else if( GenreType.CODE.ARIB == type ){
            return mGenresList.get( 1 );
        }
        return new Genres();
    }
}
