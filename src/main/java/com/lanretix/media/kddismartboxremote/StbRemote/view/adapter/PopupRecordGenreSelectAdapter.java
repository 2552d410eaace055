/*
 * Lists genres as rows, each with a title and a checkbox, and checks only the row whose position
 * equals the selected position. Each row is inflated once from the constructor's layout id and
 * holds its title and checkbox views in a tagged holder, so recycled rows reuse them.
 * setSelectPosition changes the checked row, and the new state appears on the next bind.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordHddListBindData;

public class PopupRecordGenreSelectAdapter extends ArrayAdapter<GenreInterface>
{
    private Context mContext;
    /**
     * Fields for the row most recently bound, overwritten on each getView call.
     */
    private View mElementView;
    /**
     * A position outside the list's range leaves every box unchecked.
     */
    private int mSelectPosition;
    private RecordHddListBindData mRecordGenreBindData;
    private int mLayoutId;


    public PopupRecordGenreSelectAdapter( Context context, int layoutId, Genres genres, int selectPosition )
    {
        super( context, layoutId, genres );
        mContext = context;
        mLayoutId = layoutId;
        mSelectPosition = selectPosition;
    }


    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        mElementView = convertView;
        if ( convertView == null )
        {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            mElementView = layoutInflater.inflate( mLayoutId, parent, false );

            mRecordGenreBindData = new RecordHddListBindData(
                (TextView) mElementView.findViewById( R.id.txt_ItemTitle ),
                (CheckBox) mElementView.findViewById( R.id.chb_ItemCheck ) );
            mElementView.setTag( mRecordGenreBindData );
        }
        else
        {
            // A recycled view must come from this adapter, because its tag is cast to the holder
            // type.
            mRecordGenreBindData = (RecordHddListBindData) mElementView.getTag();
        }

        mElementView.invalidate();

        final GenreInterface genreInterface = getItem( position );
        final TextView textView = mRecordGenreBindData.getRecordHdd();
        // The text comes from the genre item at this position in the list passed to the
        // constructor.
        textView.setText( genreInterface.getGenre() );

        final CheckBox checkBox = mRecordGenreBindData.getCheckBox();
        // Both states are set, since a recycled row keeps the checkbox state of the row it showed
        // before.
        if ( position == mSelectPosition )
        {
            checkBox.setChecked( true );
        }
        else
        {
            checkBox.setChecked( false );
        }

        return mElementView;
    }


    public void setSelectPosition( int selectPosition )
    {
        // Does not refresh the list; the caller must call notifyDataSetChanged.
        mSelectPosition = selectPosition;
    }
}
