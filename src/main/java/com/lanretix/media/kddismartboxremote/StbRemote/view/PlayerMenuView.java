/*
 * Shows the player selection menu, whose contents arrive through a callback. The constructor asks
 * the model for player information and passes itself as the PlayerMenuVMListner; when the model
 * calls onGetDmrList, the view builds the list adapter. Tapping a row that is not already checked
 * makes the model use that player and redraws the rows. Every tap, checked or not, is forwarded as
 * a position to the touch listener. The menu slides in from above the screen and out again through
 * the animators it returns, and destroyView releases all held references.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PlayerMenuAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PlayerMenuVMListner;

import java.util.List;

public class PlayerMenuView implements CommonVCInterface, View.OnClickListener, AdapterView.OnItemClickListener, PlayerMenuVMListner{

    /**
     * Length in milliseconds of both the slide-in and the slide-out animation.
     */
    private static final int DURATION_TRANSITION_SCREEN_ANIMATION = 300;

    protected Context mContext;

    private View                        mView;
    private LayoutInflater              mLayoutInflater;
    private ListView                    mListView;
    private PlayerMenuAdapter           mPlayerMenuAdapter;

    private Handler mUiHandler;

    private CommonVCListener            mCommonVCListener;

    private PlayerMenuMVInterface       mModel;
    /**
     * Screen height in pixels, used as the slide distance by both animators; for example, 1920
     * gives a translationY range of -1920 to 0.
     */
    private int                         mDisplayHeight;

    /**
     * コンストラクタ
     * @param context  コンテキスト
     */
    public PlayerMenuView(Context context, Handler handler,PlayerMenuMVInterface model) {
        mLayoutInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        mContext = context;
        mUiHandler = handler;

        mModel = model;

        View layout = mLayoutInflater.inflate(R.layout.fs_player_menu, null);
        mView = layout;
        mListView = (ListView)mView.findViewById(R.id.lst_PlayerMenu_List);
        mListView.setOnItemClickListener(this);

        // The request registers this view for the onGetDmrList callback. The adapter is created
        // only when that callback runs, so until then the list has no adapter and no rows.
        mModel.requestPlayerInfomation(this);
        // The screen height is used only by the animators, so reading it after the model request
        // does not affect how the list is filled.
        mDisplayHeight = ViewUtility.getDisplaySize((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).y;
    }

    /**
     * リスナ設定
     * @param listener リスナ
     */
    public void setTouchListener(CommonVCListener listener) {
        mCommonVCListener = listener;
    }

    /**
     * タッチリスナに通知
     * @param keyCode キーコード
     */
    public void notifyTouchListener(int keyCode) {
        if(mCommonVCListener != null) {
            mCommonVCListener.onGetTouch(keyCode);
        }
    }

    /**
     * ビューを取得
     * @return ビュー
     */
    public View getView() {
        return mView;
    }


    /**
     * ビューを破棄
     */
    public void destroyView() {
        // Releases every reference, including the adapter's items, so getView returns null
        // afterwards.
        mLayoutInflater = null;
        mView = null;
        mListView = null;
        mContext = null;

        mUiHandler = null;
        mModel = null;

        if (mPlayerMenuAdapter != null) {
            mPlayerMenuAdapter.clear();
            mPlayerMenuAdapter = null;
        }
        mCommonVCListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only logs the tapped view's id; no menu action depends on it.
        Log.d("Tap", "ID:" + v.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.chb_PlayerCheck);

        // The check state read from the tapped row view decides the case. Re-tapping the player
        // that is already selected leaves both the model and the rows unchanged.
        if (!checkbox.isChecked()) {
            // 選択されていない項目をタップした場合のみ、データを更新
            mModel.setUsePlayer(position);

            // リスト表示を更新
            mPlayerMenuAdapter.notifyDataSetChanged();
        }

        // リスナーに通知
        notifyTouchListener(position);
    }

    @Override
    public void onGetDmrList() {
        // Each callback rebuilds the menu with a fresh adapter from the model's current list and
        // replaces any earlier adapter.
        updatePlayerMenu();

    }

    private void updatePlayerMenu() {

        List<PlayerMenuAdapterData> playerList = mModel.getPlayerList();
        // An empty player list returns early and keeps in place any adapter left from an earlier
        // callback.
        if(playerList.size() == 0){
            return;
        }

        mPlayerMenuAdapter = new PlayerMenuAdapter(mContext,
                R.layout.parts_list_player,
                playerList);

        // Posting setAdapter to the UI handler keeps the ListView change on that handler's thread,
        // whichever thread delivers onGetDmrList.
        mUiHandler.post( new Runnable() {
            @Override
            public void run() {
                mListView.setAdapter(mPlayerMenuAdapter);
            }
        });
    }

    /**
     * 動作開始時のアニメーション
     * 画面外から現れる
     * @return ObjectAnimator
     */
    public ObjectAnimator getStartAnimation() {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -mDisplayHeight, 0);
        // The six alpha keyframes are spread evenly over the progress. Alpha reaches 0.1 after a
        // fifth, holds there until three fifths, then rises through 0.3 to 1, so the menu stays
        // faint for most of the slide.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.1f, 0.1f, 0.1f, 0.3f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView, translationY, alpha);
        animator.setDuration(DURATION_TRANSITION_SCREEN_ANIMATION);

        return animator;
    }

    /**
     * 動作終了時のアニメーション
     * 画面外に消える
     */
    public ObjectAnimator getEndAnimation() {
        // Reverse of the start movement, with a plain two-keyframe fade from 1 to 0.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, -mDisplayHeight);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView, translationY, alpha);
        animator.setDuration(DURATION_TRANSITION_SCREEN_ANIMATION);

        return animator;
    }

    @Override
    public int getIndex() {
        // 使用していない
        return 0;
    }

    @Override
    public void keyDown() {
        // 使用していない
    }

    @Override
    public void keyUp() {
        // 使用していない
    }


    @Override
    public void setFoucus() {
        // 使用していない
    }

    @Override
    public void viewUpdate() {
        // 使用していない
    }
}
