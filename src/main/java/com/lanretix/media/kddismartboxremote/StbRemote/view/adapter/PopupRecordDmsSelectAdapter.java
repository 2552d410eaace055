/*
 * Lists DMS names as rows, each with a title and a checkbox, and checks only the row at the
 * selected position. Each row is inflated once from the given layout and carries a holder of its
 * title and checkbox views as its tag, which recycled rows reuse. setSelectPosition moves the
 * check mark, and the change appears when the rows are bound again.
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordHddListBindData;

import java.util.List;

public class PopupRecordDmsSelectAdapter extends ArrayAdapter<String>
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
    private RecordHddListBindData mRecordDeviceBindData;
    private int mLayoutId;


    public PopupRecordDmsSelectAdapter( Context context, int layoutId, List<String> dmsNameList,
                                           int selectPosition )
    {
        super( context, layoutId, dmsNameList );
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

            mRecordDeviceBindData = new RecordHddListBindData(
                (TextView) mElementView.findViewById( R.id.txt_ItemTitle ),
                (CheckBox) mElementView.findViewById( R.id.chb_ItemCheck ) );
            mElementView.setTag( mRecordDeviceBindData );
        }
        else
        {
            // A recycled view must come from this adapter, because its tag is cast to the holder
            // type.
            mRecordDeviceBindData = (RecordHddListBindData) mElementView.getTag();
        }

        mElementView.invalidate();

        // The name string itself is the row's title.
        String dmsName = getItem( position );
        TextView tx = mRecordDeviceBindData.getRecordHdd();
        tx.setText( dmsName );

        final CheckBox checkBox = mRecordDeviceBindData.getCheckBox();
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
