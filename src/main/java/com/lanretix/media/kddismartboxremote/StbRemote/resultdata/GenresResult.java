/*
 * Holds an int result code and a Genres collection. The constructor and setGenres both build a new
 * Genres and addAll the argument into it instead of keeping the argument object itself. The
 * constructor accepts a GenresInterface, while setGenres accepts only a concrete Genres.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;

public class GenresResult {
    private int mResult;
    private GenresInterface mGenres;

    public GenresResult(int result, GenresInterface genres ){
        mResult = result;

        mGenres = new Genres();
        mGenres.addAll( genres );
    }

    public void setResult( int result ){
        mResult = result;
    }

    public void setGenres( Genres genres ){
        mGenres = new Genres();
        mGenres.addAll( genres );
    }

    public int getResult(){
        return mResult;
    }

    public GenresInterface getGenres(){
        return mGenres;
    }
}
