/*
 * Supplies grid cells for editing the favorites held by the bind-data interface, and draws each
 * favorite by its action type: a channel logo and name, a drawable named by a resource word, an
 * app's label and icon, or a search keyword. When an app is not installed on the device, its icon
 * is fetched over HTTP on a background executor. The result is posted back to the main thread and
 * stored in a static URL-keyed cache that all adapter instances share. Each cell also takes drag
 * events: a drop reads an integer from the clip text and then either deletes the favorite at the
 * cell's position or inserts the dragged data there, after which the grid is refreshed. Cells
 * bounce in, staggered by position, until any one animation ends or is cancelled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class PopupFavoriteListEditAdapter extends BaseAdapter
{
    private final Context mContext;
    private final PopupFavoriteListEditMVInterface mBindData;
    private final LayoutInflater mInflater;
    /**
     * Cache keyed by image URL and shared by every adapter instance and background task. Being a
     * WeakHashMap, it drops an entry once nothing else holds a strong reference to its key string.
     */
    private static WeakHashMap<String, Bitmap> mIconCache = new WeakHashMap<String, Bitmap>();
    /**
     * Set through setAppList and possibly null. When it is null, the name lookup for apps that are
     * not installed is skipped and the placeholder label stays.
     */
    private AppListItems mAppListItems;
    /**
     * When true, channel favorites show the default off logo even if a real logo was loaded.
     */
    private boolean mDemoMode = false;
    /**
     * Starts true so the first layout animates. The listener attached in getView clears it when an
     * animation ends or is cancelled, and setAnimationEnable can set it again.
     */
    private boolean mAnimationEnable = true;


    public PopupFavoriteListEditAdapter( final Context context, final PopupFavoriteListEditMVInterface bindData )
    {
        mContext = context;
        mBindData = bindData;
        mInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        try
        {
            // Demo mode is read once, at construction. If the program manager throws, the adapter
            // falls back to normal mode.
            mDemoMode = ProgramManager.getInstance().isDemoMode();
        }
        catch ( final StbRemoteException e )
        {
            mDemoMode = false;
        }
    }


    @Override
    public int getCount()
    {
        // Count reads the bind data's list directly, so changes made there appear after
        // notifyDataSetChanged.
        return mBindData.getFavorites().size();
    }


    @Override
    public Object getItem( int position )
    {
        return mBindData.getFavorites().get( position );
    }


    @Override
    public long getItemId( int position )
    {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return position;
    }


    public void setAnimationEnable( final boolean enable )
    {
        mAnimationEnable = enable;
    }


    @Override
    public View getView( final int position, View convertView, final ViewGroup parent )
    {
        if ( convertView == null )
        {
            // A recycled view arrives with whatever the previous favorite left on it, so the steps
            // below reset that state before drawing.
            convertView = mInflater.inflate( R.layout.parts_grid_img_text_on_button, parent, false );
        }

        final FavoriteInterface favorite = mBindData.getFavorites().get( position );
        if ( favorite != null )
        {
            final ImageView thumbnailImg = (ImageView) convertView.findViewById( R.id.img_GridImage_Thumbnail );
            final TextView thumbnailTxt = (TextView) convertView.findViewById( R.id.txt_text );
            // Clear the image, background and text together. Otherwise a keyword cell reused for a
            // channel would keep its search text and icon.
            thumbnailImg.setImageDrawable( null );
            thumbnailImg.setImageBitmap( null );
            thumbnailImg.setBackgroundResource( 0 );
            thumbnailTxt.setText( null );

            final LinearLayout favoriteChannelLayout = (LinearLayout) convertView.findViewById( R.id.lay_favorite_channel );
            final ImageView favoriteChannelThumbnail = (ImageView) convertView.findViewById( R.id.img_favorite_ChannelThumbnail );
            final TextView favoriteChannelName = (TextView) convertView.findViewById( R.id.txt_favorite_ChannelName );
            favoriteChannelLayout.setVisibility( View.INVISIBLE );

            final LinearLayout favoriteApplicationLayout = (LinearLayout) convertView.findViewById( R.id.lay_favorite_application );
            final ImageView favoriteApplicationThumbnail = (ImageView) convertView.findViewById( R.id.img_favorite_ApplicationThumbnail );
            final TextView favoriteApplicationName = (TextView) convertView.findViewById( R.id.txt_favorite_ApplicationName );
            favoriteApplicationLayout.setVisibility( View.INVISIBLE );
            favoriteApplicationThumbnail.setImageDrawable( null );
            // Clearing the tag detaches any icon task still pending for this view. That task's
            // onPostExecute then no longer matches the tag and will not overwrite the new content.
            favoriteApplicationThumbnail.setTag( null );

            switch ( favorite.getFavoriteAction() )
            {
                case TUNING:
                    final ChannelInterface channel = favorite.getChannel();
                    Bitmap bitmap;
                    try
                    {
                        // Tries to load the logo into the channel object. Failures are ignored,
                        // because the null check below supplies the default logo.
                        ProgramManager.getInstance().setChannelLogo( channel );
                    }
                    catch ( final StbRemoteException e )
                    {
                        // 例外は無視して進める
                    }
                    bitmap = channel.getLogo();
                    if ( bitmap == null || mDemoMode )
                    {
                        // チャンネルロゴが取得できない場合はデフォルトのロゴを表示
                        bitmap = BitmapFactory.decodeResource( mContext.getResources(), R.drawable.img_channel_off );
                    }
                    favoriteChannelLayout.setVisibility( View.VISIBLE );
                    favoriteChannelThumbnail.setImageBitmap( bitmap );
                    favoriteChannelName.setText( channel.getName() );
                    break;

                case SEND_KEY_EVENT:
                    final String res = favorite.getResource();
                    // The resource word is resolved to a drawable id by name. A name with no
                    // matching drawable gives 0, which leaves the background cleared.
                    thumbnailImg.setBackgroundResource( convertResourceWordToResId( res ) );
                    break;

                case APPLICATION:
                    final String packageName = favorite.getPackageName();
                    String appName = "";
                    try
                    {
                        final PackageManager pm = mContext.getPackageManager();
                        // getApplicationInfo throws NameNotFoundException when the package is not
                        // installed, and that sends control to the remote-icon branch below.
                        final ApplicationInfo af = pm.getApplicationInfo( packageName, 0 );
                        appName = (String) pm.getApplicationLabel( af );

                        // 端末にインストールされているアプリの場合、アイコンはDrawableから取得
                        final Drawable icon = pm.getApplicationIcon( packageName );
                        favoriteApplicationThumbnail.setImageDrawable( icon );
                    }
                    catch ( final PackageManager.NameNotFoundException e )
                    {
                        // インストールされていないアプリの場合はアイコンをバックグランドスレッドで取得
                        final GetIconInBackgroundTask iconTask = new GetIconInBackgroundTask( favoriteApplicationThumbnail );
                        // Tag the view with this task before starting it. onPostExecute sets the
                        // bitmap only if the tag is still this task, so a view recycled for
                        // another item meanwhile keeps its new icon.
                        favoriteApplicationThumbnail.setTag( iconTask );
                        iconTask.execute( favorite.getImageUrl() );

                        // Placeholder label. It is replaced by the package name only when that
                        // package appears in the list supplied through setAppList.
                        appName = "取得中...";
                        if ( mAppListItems != null )
                        {
                            for ( int i = 0; i < mAppListItems.size(); i++ )
                            {
                                String appPackage = mAppListItems.get( i ).getAppPackage();
                                if ( appPackage.equals( favorite.getPackageName() ) )
                                {
                                    appName = favorite.getPackageName();
                                    break;
                                }
                            }
                        }
                    }
                    favoriteApplicationLayout.setVisibility( View.VISIBLE );
                    favoriteApplicationName.setText( appName );
                    break;

                case KEYWORD:
                    thumbnailImg.setBackgroundResource( R.drawable.ico_favsearch );
                    thumbnailTxt.setText( favorite.getSearchString() );
                    break;
            }

            /**
             * アイコンアニメーションを実行
             */

            if ( mAnimationEnable )
            {
                final ObjectAnimator animationIconBound = ViewUtility.getAnimationIconBound( convertView );
                // Staggers the start by 100 ms per position; for example, the cell at position 3
                // starts after 300 ms.
                animationIconBound.setStartDelay( position * 100 );
                animationIconBound.start();
                // Whichever animation ends or is cancelled first turns animation off for every
                // later getView call. Animations already started keep running.
                animationIconBound.addListener( new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart( final Animator animation )
                    {
                    }


                    @Override
                    public void onAnimationEnd( final Animator animation )
                    {
                        setAnimationEnable( false );
                    }


                    @Override
                    public void onAnimationCancel( final Animator animation )
                    {
                        setAnimationEnable( false );
                    }


                    @Override
                    public void onAnimationRepeat( final Animator animation )
                    {
                    }
                } );
            }
        }

        /**
         * View単位の処理まとめ
         **/

        convertView.setOnDragListener( ( view, dragEvent ) ->
        {
            switch ( dragEvent.getAction() )
            {
                // Returning true on drag start registers this cell for the rest of the drag's
                // events. Without it, the cell would receive no enter, exit or drop.
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Shows the insertion line while a drag hovers over this cell; exit or end
                    // hides it again.
                    view.findViewById( R.id.img_favorite_Line ).setVisibility( View.VISIBLE );
                    return false;
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    view.findViewById( R.id.img_favorite_Line ).setVisibility( View.INVISIBLE );
                    return false;
                case DragEvent.ACTION_DROP:
                    final ClipData clipData = dragEvent.getClipData();
                    // The clip's first item is coerced to text, which Integer.valueOf below must
                    // be able to parse as an integer.
                    final String sStr = String.valueOf( clipData.getItemAt( 0 ).coerceToText( mContext ) );
                    // Position captured when the cell was bound. The listener is replaced on every
                    // getView call, so it always matches the cell's current item.
                    final int replaceIndex = position;

                    // A cell whose id is the footer dash-stroke layout acts as the delete target
                    // for the favorite at this position. Any other cell inserts the dragged data
                    // at this position.
                    if ( view.getId() == R.id.lay_footer_dash_stroke )
                    {
                        mBindData.deleteFavoriteList( mBindData.getFavorites().get( replaceIndex ) );
                    }
                    else
                    {
                        mBindData.insertFavoriteData( Integer.valueOf( sStr ), replaceIndex );
                    }

                    // Rebuilds the count and the cells after the drop changes the list. Control
                    // then leaves the switch and returns false.
                    notifyDataSetChanged();
            }
            return false;
        } );

        return convertView;
    }


    private int convertResourceWordToResId( final String name )
    {
        // getIdentifier looks up a drawable by name in this app's package and returns 0 when none
        // exists.
        return mContext.getResources().getIdentifier( name, "drawable", mContext.getPackageName() );
    }


    /**
     * Downloads one icon URL off the main thread and delivers it to an ImageView that is held only
     * weakly, so a discarded cell is not kept alive by the task.
     */
    private static class GetIconInBackgroundTask
    {
        protected Handler handler;
        private WeakReference<ImageView> mImageView = null;
        protected String urls;
        protected Bitmap result;


        private GetIconInBackgroundTask( ImageView imageView )
        {
            // Handler bound to the main looper, so onPostExecute runs on the UI thread, where the
            // ImageView may be touched.
            this.handler = new Handler( Looper.getMainLooper() );
            mImageView = new WeakReference<ImageView>( imageView );
        }


        private class GetIconInBackgroundTaskRunnable implements Runnable
        {
            @Override
            public void run()
            {
                // urls is set by execute before the runnable is submitted. The bitmap is computed
                // here, off the main thread, then handed to the UI thread.
                result = doInBackground( urls );
                handler.post( () -> onPostExecute( result ) );
            }
        }


        public void execute( String url )
        {
            this.urls = url;
            // Each call creates its own single-thread executor, so downloads for several cells run
            // in parallel.
            final ExecutorService taskRunner = Executors.newSingleThreadExecutor();
            taskRunner.submit( new GetIconInBackgroundTaskRunnable() );
        }


        protected Bitmap doInBackground( final String... urls )
        {
            final String imageURL = urls[ 0 ];
            Bitmap bitmap = null;
            try
            {
                // Downloads only when the cache has no bitmap for this URL; otherwise the cached
                // bitmap is returned below.
                if ( mIconCache.get( imageURL ) == null )
                {
                    final Request request = new Request.Builder().url( imageURL ).build();
                    final OkHttpClient connect = new OkHttpClient.Builder().build();
                    final Call call = connect.newCall( request );
                    // call.execute() blocks this worker thread. Any network or decode exception is
                    // caught below and leaves the cache unchanged.
                    final ResponseBody responseBody = call.execute().body();

                    if ( responseBody != null )
                    {
                        bitmap = BitmapFactory.decodeStream( responseBody.byteStream() );
                        // decodeStream gives null for data it cannot decode. That null is stored,
                        // so a later lookup still misses and downloads again.
                        mIconCache.put( imageURL, bitmap );
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }

            // The result is read back from the cache, so a cache hit and a fresh download return
            // through the same path.
            return mIconCache.get( urls[ 0 ] );
        }


        protected void onPostExecute( final Bitmap result )
        {
            // Applies the bitmap only if the view still exists and still carries this task as its
            // tag. The reference is then dropped, so the task holds nothing afterwards.
            if ( mImageView.get() != null && mImageView.get().getTag() == this )
            {
                mImageView.get().setImageBitmap( result );
            }
            mImageView = null;
        }
    }


    public void setAppList( AppListItems appListData )
    {
        // Supplies the list used to label favorites of apps that are not installed. Cells already
        // drawn keep their labels until they are bound again.
        mAppListItems = appListData;
    }
}
