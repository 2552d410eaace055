/*
 * Lists reserve genres as rows, each with a title and a checkbox. A row is checked when its
 * position, converted to a genre code by decode, equals the selected code. Rows are inflated from
 * the constructor's layout id and keep their title and checkbox views in a holder set as the
 * view's tag, so recycled rows reuse it. setSelectPosition takes a code rather than an index, and
 * the list shows the change on the next bind.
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
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ReserveGenreListBindData;

import java.util.ArrayList;

public class PopupReserveGenreAdapter extends ArrayAdapter<PartsListOneTextChboxBindData>
{
    private Context mContext;
    /**
     * Fields for the row most recently bound, overwritten on each getView call.
     */
    private View mElementView;
    /**
     * Holds a genre code, not a row index; it is compared against decode(position) for each row.
     */
    private ReserveGenre.CODE mSelectPosition;
    private ReserveGenreListBindData mReserveGenreBindData;
    private int mLayoutId;


    public PopupReserveGenreAdapter( Context context, int layoutId, ArrayList<PartsListOneTextChboxBindData> bindList, ReserveGenre.CODE selectPosition )
    {
        super( context, layoutId, bindList );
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

            mReserveGenreBindData = new ReserveGenreListBindData(
                (TextView) mElementView.findViewById( R.id.txt_ItemTitle ),
                (CheckBox) mElementView.findViewById( R.id.chb_ItemCheck ) );
            mElementView.setTag( mReserveGenreBindData );
        }
        else
        {
            // A recycled view must come from this adapter, because its tag is cast to this holder
            // type.
            mReserveGenreBindData = (ReserveGenreListBindData) mElementView.getTag();
        }

        mElementView.invalidate(); // 再描画

        final PartsListOneTextChboxBindData partsListOneTextChboxBindData = getItem( position );
        final TextView textView = mReserveGenreBindData.getReserveGenre();
        // The row's label comes from the bind item at this position, while the check state comes
        // from the code for that position. For the check mark to land on the right label, the list
        // order must match what decode expects.
        textView.setText( partsListOneTextChboxBindData.getText() );
        final ReserveGenre.CODE code = ReserveGenre.CODE.decode( position );
        final CheckBox checkBox = mReserveGenreBindData.getCheckBox();
        // Both states are set, since a recycled row keeps the checkbox state of the row it showed
        // before.
        if ( code == mSelectPosition )
        {
            checkBox.setChecked( true );
        }
        else
        {
            checkBox.setChecked( false );
        }

        return mElementView;
    }


    public void setSelectPosition( ReserveGenre.CODE selectGenre )
    {
        // Does not refresh the list; the caller must call notifyDataSetChanged for the checkbox to
        // move.
        mSelectPosition = selectGenre;
    }
}
