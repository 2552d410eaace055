/*
 * Builds the recommended-VOD list screen: it inflates a layout with a back button, a title and a
 * grid, and connects them to a model and a controller listener. Data arrives when the model fires
 * its update listener. That posts a UI-thread refresh, which pulls rows from the model into the
 * adapter and appends one footer row. As the adapter binds each cell, a callback pads the first
 * grid row and asks the model for a missing thumbnail. When the last row is bound while more pages
 * remain, it requests the next page once. Back, title and item taps go to the listener given to
 * setTouchListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendVodListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecommendVodListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecommendVodListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVodListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVodListVMListener;

public class RecommendVodListView implements RecommendVodListVCInterface, View.OnClickListener {
    // リモコンUI View. 
    private View mView;

    // UI Thread を呼び出すためのハンドラ. 
    private Handler mUiHandler;

    // スクリーンタイトル. 
    private final TextView mTextScreenTitle;
    // 戻るボタン. 
    private final ImageButton mButtonBack;

    // VOD Contents List. 
    private final GridView mListVod;
    /**
     * Adapter shared by the bind callback, the item click handler and setRecommendVod; the model
     * fills it directly through getAdapterData.
     */
    private final RecommendVodListAdapter mListAdapterVod;
    /**
     * True only after a refresh that found loading unfinished, and until the bind callback sends
     * the next-page request; clearing it before the request keeps a redraw of the last cell from
     * asking twice.
     */
    private boolean mUpdatable;
    /**
     * Column count captured on the first layout pass; it stays 0 until then, so before layout no
     * cell counts as first-row and none gets the top padding.
     */
    private int mListColumns;

    /**
     * Top padding in pixels for each first-row cell (position below mListColumns); every other
     * cell gets 0.
     */
    private static final int LIST_PADDING_TOP = 55;

    // VOD List の Footer. 
    private final RecommendVodListBindData mSentinelData;
    /**
     * Footer added in place of the sentinel once the model reports loading has ended, built with
     * the int constructor unlike the sentinel.
     */
    private final RecommendVodListBindData mMargindata;

    /**
     * Controller listener, null until setTouchListener is called; both notify methods skip the
     * call while it is null.
     */
    private RecommendVodListVCListener mRecommendVodListVCListener;

    /**
     * The constructor tolerates a null model, using the default skin and registering no update
     * listener, but the bind callback and setRecommendVod call it without a check.
     */
    private RecommendVodListMVInterface mModel;

    /**
     * コンストラクタ.
     */
    public RecommendVodListView(Context context, Handler uiHandler, RecommendVodListMVInterface model) {

        // リモコンUI View 生成. 
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.fs_recommend_vod_list, null);

        // UI Thread handler. 
        mUiHandler = uiHandler;

        // リモコンMV Model 
        mModel = model;

        // スキン設定値により描画を行うフラグ. 
        boolean isDefaultSkin = true;

        // 連携が有効の場合は処理を実施. 
        if (mModel != null) {

            // スキン設定値. 
            isDefaultSkin = mModel.isDefaultSkinSetting();
        }

        // スクリーンタイトル、戻るボタン. 
        mButtonBack = (ImageButton) mView.findViewById(R.id.btn_RecommendVodList_Back);
        mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_RecommendVodList_ScreenTitle);

        mListVod = (GridView) mView.findViewById(R.id.lst_RecommendVodList_VodList);
        // Reads the column count once after the first layout and then unregisters itself, so later
        // layout changes do not update mListColumns.
        mListVod.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mListVod.removeOnLayoutChangeListener(this);
                mListColumns = mListVod.getNumColumns();
            }
        });
        mListAdapterVod = new RecommendVodListAdapter(context);
        mListVod.setAdapter(mListAdapterVod);
        mListAdapterVod.setGetViewCallback(new RecommendVodListAdapter.GetViewCallback() {
            @Override
            public void run(int position, View view, RecommendVodListBindData data) {
                Log.d("recommend", "GetViewCallback position=" + position);
                // Example: with 3 columns, positions 0 to 2 get 55 px and position 3 onward get 0;
                // setPadding also zeroes left, right and bottom, and runs only when the top value
                // differs.
                int paddingTop = position < mListColumns ? LIST_PADDING_TOP : 0;
                if (paddingTop != view.getPaddingTop()) {
                    view.setPadding(0, paddingTop, 0, 0);
                }
                if (data.getThumbnail() == null) {
                    Log.d("recommend", "GetViewCallback get Thumnail!!!!");
                    mModel.getRecommendVodImage(position);
                }
                // The last adapter row is the footer, so with 21 rows binding position 20 sends
                // one next-page request, and only while mUpdatable is set.
                if (mUpdatable && (mListAdapterVod.getCount() - 1 <= position)) {
                    mUpdatable = false;
                    mModel.requestRecommendVodNextPage();
                }
            }
        });

        mButtonBack.setOnClickListener(this);
        mTextScreenTitle.setOnClickListener(this);
        mListVod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("recommend", "vod click position="+position+", id="+id);
                // The item id, taken from the adapter's getItemId, is passed as the VOD index
                // rather than the grid position.
                notifyCallVodAppListener((int) id);
            }
        });
        setupUpdateListener();

        // VOD Contents List の自動更新を行うか否かのフラグ. 
        mUpdatable = false;
        // VOD Contents List の自動更新時に利用するフッタ. 
        mSentinelData = new RecommendVodListBindData();

        // Marginfooter를 생성한다.
        this.mMargindata = new RecommendVodListBindData(0);

        // スキン設定が白側の場合は画像、文字色を変更する. 
        if (!isDefaultSkin) {
            // 戻るボタン. 
            mButtonBack.setImageResource(R.drawable.bg_btn_list_arrow_left_black);
            // スクリーンタイトル. 
            mTextScreenTitle.setTextColor(context.getResources().getColor(R.color.blackColor));

        }
    }

    /**
     * リモコンUIのViewを返す.
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * リモコンUIの更新を行う メソッド
     */
    @Override
    public void viewUpdate() {
    }

    /**
     * リモコンUIの破棄処理を行う メソッド
     */
    @Override
    public void destroyView() {
    }

    /**
     * リモコンUIからのコントローラへのListenerを設定.
     */
    @Override
    public void setTouchListener(RecommendVodListVCListener listener) {
        mRecommendVodListVCListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.btn_RecommendVodList_Back:
        case R.id.txt_RecommendVodList_ScreenTitle:
            // 戻るボタン or スクリーンタイトルが押された場合全画面へ戻る. 
            notifyTouchListener(0);
            break;
        default:
            break;
        }
    }

    /**
     * リモコンUIからのコントローラへの各イベントに応じた通知を行う.
     */
    private void notifyTouchListener(int matchId) {
        if (mRecommendVodListVCListener != null) {
            mRecommendVodListVCListener.onGetTouch(matchId);
        }
    }

    /**
     * リモコンUIからコントローラへVODアプリを呼び出す通知を行う. 
     */
    private void notifyCallVodAppListener(int index) {
        if (mRecommendVodListVCListener != null) {
            mRecommendVodListVCListener.onCallVodApp(index);
        }
    }

    /**
     * おすすめVODコンテンツ情報更新のリスナを設定する. 
     */
    private void setupUpdateListener() {
        if (mModel != null) {
            mModel.addUpdateListener(new RecommendVodListVMListener.RecommendVodListUpdateListener() {

                @Override
                public void onRecommendVodUpdate() {
                    setRecommendVod();
                }
            });
        }
    }

    /**
     * おすすめVODリストのVODコンテンツ情報の更新. 
     */
    private void setRecommendVod() {
        // Posted so the adapter and grid are changed on the handler's thread, whatever thread
        // delivered the model update.
        mUiHandler.post(new Runnable() {
            public void run() {
                // Both footers are removed first, so the model appends content rows after the last
                // content row and exactly one footer is re-added below.
                mListAdapterVod.remove(mSentinelData);
                // Marginfooter를 제거한다.
                mListAdapterVod.remove(mMargindata);

                mModel.getAdapterData(mListAdapterVod);
                // An empty list gets no footer and no notifyDataSetChanged from this path, and
                // mUpdatable keeps its previous value.
                if (mListAdapterVod.getCount() <= 0) {
                    return;
                }
                // 自動更新の設定と追加を行う. 
                boolean isLoadEnd = mModel.isRecommendVodLoadEnd();
                // ロードが終了していない場合は番兵を追加する. 
                if (!isLoadEnd) {
                    mListAdapterVod.add(mSentinelData);
                } else {

                    // Marginfooter를 추가한다.
                    mListAdapterVod.add(mMargindata);
                }
                mListAdapterVod.notifyDataSetChanged();
                // Re-arms paging only while loading is unfinished; binding the sentinel row then
                // triggers the next request.
                mUpdatable = !isLoadEnd;

            }
        });
    }

}
