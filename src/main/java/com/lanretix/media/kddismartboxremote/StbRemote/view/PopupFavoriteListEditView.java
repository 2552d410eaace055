/*
 * Displays the favourites editing screen: a grid filled by an adapter built on the model. A long
 * press on an item starts a drag that carries the item's position as plain text. While dragging,
 * hovering over the header scrolls the grid up, and hovering over the footer strip or the delete
 * image scrolls it down. Scrolling is throttled by a shared counter. Dropping on the delete image
 * removes the favourite at that position through the model. The complete button sends a code to
 * the listener. App-list updates pushed by the model refresh the adapter on the UI handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupFavoriteListEditVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupFavoriteListEditVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupFavoriteListEditAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

/**
 * The type Popup favorite list edit view.
 * お気に入り編集ポップアップ用View
 *
 */
public  class PopupFavoriteListEditView implements PopupFavoriteListEditVCInterface, AdapterView.OnItemLongClickListener, View.OnDragListener, View.OnLongClickListener,View.OnClickListener ,FavoriteListVMListener {

    /** The Context. */
    private Context   mContext;
    /** The Ui handler. ui操作用スレッド*/
    private Handler   mUiHandler;
    /** The Model. */
    private PopupFavoriteListEditMVInterface        mModel;
    /** View.*/
    private View      mView;
    /** Header Tittle View.*/
    private LinearLayout   mHeaderView;
    /** The M txt title. */
    private TextView   mTxtTitle;
    /** The M btn complite. */
    private Button     mBtnComplite;
    /** グリッドView */
    private GridView      mGridView;
    /** 番組リスト表示用Adapter */
    private PopupFavoriteListEditAdapter mAdapter;
    /** The on favourite list edit view click listener. */
	private PopupFavoriteListEditVCListener mListener;
    /** The M action drop location. */
    private int mActionDrogLocation = 0;
    /**
     * This footer strip is made visible and acts as a drop target that scrolls the grid down.
     */
    private LinearLayout mLayoutDashStroke;
    /**
     * Only a drop on this image deletes a favourite.
     */
    private ImageView mImageDelete;

    /**
	 * Instantiates a new Popup favorite list edit view.
	 *
	 * @param context the context
	 * @param uiHandler the ui handler
	 * @param popupFavoriteListEditModel the popup favorite list edit model
	 */
    public PopupFavoriteListEditView(Context context, Handler uiHandler, PopupFavoriteListEditMVInterface  popupFavoriteListEditModel) {

        /** Contextを保存*/
        this.mContext = context;
        this.mUiHandler = uiHandler;
        this.mModel   = popupFavoriteListEditModel;
        /**  画面用ViewをInflateする */
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.fs_favorite_list_edit,null);
        ViewGroup headerArea = (ViewGroup)mView.findViewById(R.id.lay_favorite_HeaderArea);
        // The header and grid part layouts are inflated into their areas before their child views
        // are looked up by ID below.
        layoutInflater.inflate(R.layout.parts_header_title_button, headerArea);
        ViewGroup favoritesArea = (ViewGroup)mView.findViewById(R.id.lay_favoritesArea);
        layoutInflater.inflate(R.layout.parts_grid_one_text_btn, favoritesArea);

        mHeaderView = (LinearLayout)mView.findViewById(R.id.lay_favorite_HeaderArea);
        // The header is a drag target; hovering over it scrolls the grid upward.
        mHeaderView.setOnDragListener(this);

        mTxtTitle = (TextView)mView.findViewById(R.id.txt_HeaderTitleButton_Title);
        mBtnComplite = (Button)mView.findViewById(R.id.btn_HeaderTitleButton_btn);
        mBtnComplite.setOnClickListener(this);
        setHeaderString(context);
        //アダプターを生成する
        mGridView = (GridView) mView.findViewById(R.id.grd_FavoritesMain);
        mAdapter = new PopupFavoriteListEditAdapter(context,mModel);
        mGridView.setAdapter(mAdapter);
        /**  View長押しの処理*/
        mGridView.setOnItemLongClickListener(this);
        // The model calls back onAppListListerner whenever it has a new app list.
        mModel.setAppListListerner(this);
        mGridView.setOnDragListener(this);

        mLayoutDashStroke = (LinearLayout) mView.findViewById(R.id.lay_footer_dash_stroke);
        mLayoutDashStroke.setVisibility(View.VISIBLE);
        mLayoutDashStroke.setOnDragListener(this);
        /**  削除エリアへのドラッグ処理*/
        mImageDelete = (ImageView) mView.findViewById(R.id.img_Delete_Txt_Title);
        mImageDelete.setOnDragListener(this);

        // The root view also takes the drag listener. Because onDrag returns true, drags that
        // start anywhere on the screen are accepted.
        mView.setOnDragListener(this);
    }

    /**
	 * AdapterのFlagを設定する
	 *
	 * @param enable the enable
	 */
    private void setAdapterAnimationEnable(boolean enable) {
        // Guards against calls made after destroyView has cleared mAdapter.
        if(this.mAdapter != null) {
            this.mAdapter.setAnimationEnable(enable);
        }
    }

    /**
     * Header部の文字列を設定する。
     *
     */
    public void setHeaderString(Context context) {
        // Padding is zeroed so the caption sits directly on the complete-button background.
        mBtnComplite.setBackgroundResource(R.drawable.bg_btn_edittool_complete);
        mBtnComplite.setPadding(0, 0, 0, 0);

    	Resources resourcesId = context.getResources();
    	String title = resourcesId.getString(R.string.textFavoritesTitle);
    	mTxtTitle.setText(title);

    	String complete = resourcesId.getString(R.string.textComplite);
    	mBtnComplite.setText(complete);
    }


    /**
     * クリック処理
     *
     */
    @Override
    public void onClick(View v) {
    	// Only the complete button is handled. It sends FAVORITE_LIST_BUTTON_COMPLETE to the
    	// listener.
    	switch(v.getId()) {
    	case R.id.btn_HeaderTitleButton_btn:
             notifyTouchListener(OnTouchIdType.CODE.FAVORITE_LIST_BUTTON_COMPLETE.encode());
    		break;
    	default:
    		break;
    	}
    }

    /**
     * グループアイテム長押し 
     *
     * @param parent the parent
     * @param view the view
     * @param position the position
     * @param x long id.
     * @return the boolean
     * {@see AdapterView.OnItemLongClickListener}
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long x) {
        // Returns false, so the long click is not reported as consumed.
        startDrag(view, position);
    	return false;
    }


    /**
     * グループアイテム長押し DragShadow の生成
     *
     * @param view the view
     * @param position the position
     */
    private void startDrag(View view, int position) {
    	// The grid position travels as a decimal string and is parsed back on ACTION_DROP. For
    	// example, position 3 becomes "3".
    	ClipData  data = ClipData.newPlainText("Item", Integer.toString(position));
    	View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
    	// Starts the drag with no local state and no flags, so the drop side relies only on the
    	// clip data.
    	view.startDrag(data, shadow, null, 0);
    }

    /**
	 * Viewを返す。
	 * {@see CommonVCInterface}
	 * @return the view
	 */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * OnTouchListenerを登録する
     *
     * @param listener
     * {@see CommonVCInterface}
     */
    @Override
    public void setTouchListener(PopupFavoriteListEditVCListener listener) {
        this.mListener = listener;
    }

    /**
     * タッチイベントを送信する
     *
     * @param favorite the favorite
     * {@see CommonVCInterface;}
     */
    @Override
	public void notifyTouchListener(FavoriteInterface favorite) {
        // Events that arrive with no listener are dropped. This overload passes a favourite; the
        // one below passes a touch code.
        if(mListener != null) {
            mListener.onGetTouch(favorite);
        }
    }

    @Override
    public void notifyTouchListener(int index) {
        if(mListener != null) {
            mListener.onGetTouch(index);
        }
    }

    /**
     * 本体を破棄する。
     *
     * {@see CommonVCInterface}
     */
    @Override
    public void destroyView() {
        // The header, title, footer and delete views keep their references; everything else is
        // cleared.
        mContext = null;
        mUiHandler = null;
        mModel = null;
        mView = null;
        mBtnComplite = null;
        mAdapter = null;
        mGridView = null;
        mListener = null;
    }

    /**
     * Drag時にGridViewをスクロールする処理
     * ドロップ対象のViewが離れた位置にある場合スクロールを継続する
     *
     */
    private void gridViewScroll(int distance) {
        // ACTION_DRAG_LOCATION fires many times, so scrolling is throttled. The counter runs 1
        // through 11, scrolls on the 11th event and resets to 0. That gives one scroll per 11
        // location events.
        mActionDrogLocation ++;
        if(mActionDrogLocation > 10) {
            // The distance is in pixels and the duration is 0. A negative distance scrolls up.
            mGridView.smoothScrollBy(distance,0);
    		mAdapter.notifyDataSetChanged();
            mActionDrogLocation = 0;
    	}
    }

  @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Resetting at each drag start stops a leftover count from causing an early
                // scroll.
                mActionDrogLocation = 0;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
            	// The view that receives the event sets the direction. The header scrolls up by
            	// 130 px. The footer strip and the delete image scroll down by 130 px. The grid
            	// and the root view do not scroll.
            	final int dropArea = view.getId();
                if (dropArea == R.id.lay_favorite_HeaderArea) {
                    gridViewScroll(-130);
				} else if (dropArea == R.id.lay_footer_dash_stroke) {
                    gridViewScroll(+130);
				} else if (dropArea == R.id.img_Delete_Txt_Title) {
	                 gridViewScroll(+130);
				}
                break;
            case DragEvent.ACTION_DROP:
                FavoriteInterface favorite;
                ClipData cd = event.getClipData();
                ClipData.Item selectedObject = cd.getItemAt(0);
                // Recovers the dragged grid position from the clip text written in startDrag.
                int selectedPosition = Integer.valueOf(selectedObject.coerceToText(mContext).toString());
                /** Delete ボタン*/
				 if (view.getId() == R.id.img_Delete_Txt_Title) {
					  // The dragged grid position is used directly as an index into
					  // mModel.getFavorites().
					  favorite = mModel.getFavorites().get(selectedPosition);
					  mModel.deleteFavoriteList(favorite);
				 }
                /** 一覧の表示を更新する */
                mAdapter.notifyDataSetChanged();
                break;
            default:
            	break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each registered
        // view receiving the later events of the drag.
        return true;
    }

    @Override
    public void onAppListListerner(AppListItems appListItems) {
        // The list is handed to the adapter on the calling thread. Only the notification is posted
        // to the UI handler.
        mAdapter.setAppList(appListItems);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
	 * ボタン位置の取得
	 *
	 * @param viewId View id.
	 * @return ボタン位置（該当なしは View.NO_ID）
	 */
    private int getButtonPosition(int viewId)
    {
        // Returns 0 for the footer strip and View.NO_ID for any other view.
        switch (viewId) {
            case R.id.lay_footer_dash_stroke:
                return 0;
            default:
                return View.NO_ID;

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so long clicks on views using this listener are not consumed.
        return false;
    }
}
