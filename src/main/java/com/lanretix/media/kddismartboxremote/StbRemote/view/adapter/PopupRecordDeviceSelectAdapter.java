/*
 * Lists recordings as rows, each with a title and a checkbox, and checks only the row whose
 * position equals the selected position. Rows are inflated from the layout id given to the
 * constructor. Each row keeps its title and checkbox views in a holder set as the view's tag, so
 * recycled rows skip the view lookups. setSelectPosition changes which row is checked, and the
 * list shows the change when rows are next bound.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordHddListBindData;

public class PopupRecordDeviceSelectAdapter extends ArrayAdapter<DlnaRecordingInterface>
{

    private Context mContext;
    /**
     * Hold only the row most recently bound; every getView call overwrites them.
     */
    private View mElementView;
    /**
     * A position outside the list's range leaves every box unchecked.
     */
    private int mSelectPosition;
    private RecordHddListBindData mRecordDeviceBindData;
    private int mLayoutId;


    public PopupRecordDeviceSelectAdapter( Context context, int layoutId, DlnaRecordings recordings,
                                           int selectPosition )
    {
        super( context, layoutId, recordings );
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

        // getItem reads from the recordings list passed to the superclass constructor.
        DlnaRecordingInterface record = getItem( position );
        TextView tx = mRecordDeviceBindData.getRecordHdd();
        tx.setText( record.getTitle() );

        final CheckBox checkBox = mRecordDeviceBindData.getCheckBox();
        // Both states are set explicitly, since a recycled row keeps the checkbox state of the row
        // it showed before.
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
        // Does not refresh the list itself; the caller must call notifyDataSetChanged for the
        // change to show.
        mSelectPosition = selectPosition;
    }
}
