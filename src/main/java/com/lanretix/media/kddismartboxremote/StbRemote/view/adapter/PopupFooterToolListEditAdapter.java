/*
 * Supplies grid cells for editing the footer tools held by the bind-data interface. Each cell is
 * drawn as an image chosen by the tool's screen id, over a shared dash-stroke background. While
 * animation is enabled, cells bounce in staggered by position. Each cell accepts a drop whose clip
 * text is an integer, passes it with an offset target index to replaceFooterTools, and refreshes
 * the grid.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFooterToolListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

public class PopupFooterToolListEditAdapter extends BaseAdapter
{
    private final Context mContext;
    private final PopupFooterToolListEditMVInterface mBindData;
    private final LayoutInflater mInflater;
    /**
     * One drawable, loaded once and set as the background of every cell.
     */
    private final Drawable mDashStroke;
    private boolean mAnimationEnable = true;


    public PopupFooterToolListEditAdapter( final Context context, final PopupFooterToolListEditMVInterface bindData )
    {
        mBindData = bindData;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mDashStroke = context.getResources().getDrawable( R.drawable.bg_lay_dash_stroke );
    }


    @Override
    public int getCount()
    {
        return mBindData.getTools().size();
    }


    @Override
    public Object getItem( int position )
    {
        return mBindData.getTools().get( position );
    }


    @Override
    public long getItemId( int position )
    {
        return position;
    }


    public void setAnimationEnable( final boolean enable )
    {
        mAnimationEnable = enable;
    }


    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        if ( convertView == null )
        {
            convertView = mInflater.inflate( R.layout.parts_grid_image, parent, false );
        }
        // Set on every bind, so recycled views get it as well.
        convertView.setBackground( mDashStroke );

        FooterToolInterface fti = mBindData.getTools().get( position );
        if ( fti != null )
        {
            final ImageView thumbnail = (ImageView) convertView.findViewById( R.id.img_GridImage_Thumbnail );
            // Background chosen from the tool's screen id, with 0 as the second argument to
            // FooterToolType's lookup.
            thumbnail.setBackgroundResource( FooterToolType.getFooterToolBackgroundByColor( fti.getmScreenId(), 0 ) );

            // Nothing in this adapter turns animation off, so cells animate on every bind until
            // setAnimationEnable(false) is called.
            if ( mAnimationEnable )
            {
                // アイコンを生成されるたびにアニメーションさせる
                final ObjectAnimator animationIconBound = ViewUtility.getAnimationIconBound( thumbnail );
                // For example, position 2 starts after 200 ms.
                animationIconBound.setStartDelay( position * 100 );
                animationIconBound.start();
            }
        }

        /**
         * View単位の処理まとめ
         **/

        convertView.setOnDragListener( ( view, dragEvent ) ->
        {

            switch ( dragEvent.getAction() )
            {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true registers this cell for the later drag events, including the
                    // drop.
                    return true;
                case DragEvent.ACTION_DROP:
                    final ClipData clipData = dragEvent.getClipData();
                    // Integer.valueOf below requires this text to parse as an integer.
                    final String sStr = String.valueOf( clipData.getItemAt( 0 ).coerceToText( mContext ) );
                    final int insertIndex = position;

                    // The target index is this cell's position plus 6; for example, the cell at
                    // position 2 passes 8.
                    mBindData.replaceFooterTools( Integer.valueOf( sStr ), insertIndex + 6 );

                    notifyDataSetChanged();
            }
            return false;
        } );

        return convertView;
    }
}
