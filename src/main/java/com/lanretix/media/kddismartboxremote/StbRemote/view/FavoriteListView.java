/*
 * Builds the favorites screen from inflated layouts and bridges it to a model and a screen
 * listener. The constructor inflates the main layout, fills its header and grid areas, binds the
 * edit button and grid, and registers itself with the model last; model callbacks then push new
 * app lists into the adapter and post a grid refresh to the UI handler. Grid taps send the tapped
 * favorite, and the edit button sends an encoded touch id, to the listener if one is set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FavoriteListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.FavoriteListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

/**
 * お気に入り表示用View
 */
public class FavoriteListView implements FavoriteListVCInterface, AdapterView.OnItemClickListener,
                                         View.OnClickListener, FavoriteListVMListener {
// === 変数 ===

    /** コンテキスト */
    private Context mContext;

    /** 表示View */
    private View mView;

    /** 表示Model */
    private FavoriteListMVInterface mModel;

    /** Handler */
    private Handler mUiHandler;

    /** アダプタ */
    private FavoriteListAdapter mAdapter;

    /** グリッド */
    private GridView mGridView;

    /** リスナー */
    private FavoriteListVCListener mListener;

    /** タイトル */
    private TextView mTxtTitle;
    /** 編集ボタン */
    private Button mBtnEdit;

// === メソッド ===

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param uiHandler ハンドラ
     * @param model モデル
     */
    public FavoriteListView(final Context context, final Handler uiHandler,
            final FavoriteListMVInterface model) {
        mContext = context;
        mUiHandler = uiHandler;
        mModel = model;

        /* view初期化 */
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the next two inflations attach the header and grid parts inside
        // containers of this layout, so the ids looked up below come from those parts.
        mView = inflater.inflate(R.layout.fs_favorite_list, null);
        inflater.inflate(R.layout.parts_header_title_button,
                (ViewGroup) mView.findViewById(R.id.lay_favorite_HeaderArea));
        inflater.inflate(R.layout.parts_grid_one_text_btn,
                (ViewGroup) mView.findViewById(R.id.lay_favoritesArea));

        mTxtTitle =
                (TextView) mView.findViewById(R.id.txt_HeaderTitleButton_Title);
        mBtnEdit =
                (Button) mView.findViewById(R.id.btn_HeaderTitleButton_btn);
        mBtnEdit.setOnClickListener(this);
        // Must follow the lookups above, since setHeaderString writes to mTxtTitle and mBtnEdit.
        setHeaderString(mContext);
        mGridView =
                (GridView) mView.findViewById(R.id.grd_FavoritesMain);

        mAdapter = new FavoriteListAdapter(context, mModel);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // Registered after mAdapter exists, because onAppListListerner writes to the adapter.
        mModel.setAppListListerner(this);
    }

    @Override
    public void renewView() {
        // Posting runs notifyDataSetChanged on the handler's thread, so model callbacks from any
        // thread can refresh the grid.
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                // The adapter may already be cleared by destroyView when a posted refresh runs.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ヘッダー文字列設定
     * @param context コンテキスト
     */
    public void setHeaderString(final Context context) {
        // Title and button labels come from string resources, so they follow the device locale.
        Resources res = context.getResources();
        mTxtTitle.setText(res.getString(R.string.textFavoritesTitle));
        mBtnEdit.setText(res.getString(R.string.textEdit));
    }

    /**
     * リスナー@implements
     * @param parent インターフェース
     * @see android.widget.AdapterView.OnItemClickListener#
     * onItemClick(android.widget.AdapterView, android.view.View, int, long)
     * @param view ビュー
     * @param position ポジション
     * @param id id
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        /* Listener */
        notifyTouchListener(mModel.getFavorites().get(position));
    }

    /**
     * リスナー@implements
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param view v
     */
    @Override
    public void onClick(final View view) {
        // Only the header edit button is handled; its click is reported as the encoded
        // FAVORITE_LIST_BUTTON_EDIT id through the int overload.
        int next = view.getId();
        switch (next) {
        case R.id.btn_HeaderTitleButton_btn:
            notifyTouchListener(OnTouchIdType.CODE.FAVORITE_LIST_BUTTON_EDIT
                    .encode());
            break;
        default:
            break;
        }

    }

    /**
     * getView@implements
     * @return View
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * リスナーセット
     * @param listener リスナー
     */
    @Override
    public void setTouchListener(final FavoriteListVCListener listener) {
        mListener = listener;
    }

    /**
     * リスナー@implement
     * @param item リスナー
     */
    @Override
    public void notifyTouchListener(final FavoriteInterface item) {
        // Touches arriving before setTouchListener or after destroyView are dropped.
        if (mListener != null)
            mListener.onGetTouch(item);
    }
    /**
     * リスナー@implement
     * @param id リモコンの操作id
     */
    @Override
    public void notifyTouchListener(final int id) {
        if (mListener != null)
            mListener.onGetTouch(id);
    }

    /**
     * 画面破棄
     */
    @Override
    public void destroyView() {
        // Later touches reach no listener, and a refresh already posted skips its adapter call.
        mUiHandler = null;
        mModel = null;
        mView = null;
        mBtnEdit = null;
        mAdapter = null;
        mGridView = null;
        mListener = null;
    }

    @Override
    public void onAppListListerner(final AppListItems items) {
        // The items are set before the refresh is posted, so the posted notifyDataSetChanged sees
        // the new list.
        mAdapter.setAppList(items);
        renewView();
    }
}
