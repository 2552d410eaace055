/*
 * Builds a drop-down player menu. The constructor inflates a list layout, reads the player list
 * from the model once, and attaches an adapter for it through the UI handler. Tapping a row makes
 * the model switch to that player, redraws the rows and forwards the row position to the
 * registered touch listener. The view slides in from one screen height above and slides back out
 * through the two animators it returns to the caller. destroyView drops every reference the view
 * holds.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PlayerMenuVideoSiteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PlayerMenuAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

import java.util.List;

public class PlayerMenuVideoSiteView implements CommonVCInterface, AdapterView.OnItemClickListener {

    /**
     * Length in milliseconds of both the slide-in and the slide-out animation.
     */
    private static final int DURATION_TRANSITION_SCREEN_ANIMATION = 300;

    protected Context mContext;
    private LayoutInflater              mLayoutInflater;
    private View              mView;
    private ListView                    mListView;
    private PlayerMenuAdapter           mPlayerMenuAdapter;

    private Handler mUiHandler;

    private CommonVCListener            mCommonVCListener;

    private PlayerMenuVideoSiteMVInterface mModel;
    /**
     * Screen height in pixels, used as the distance of the vertical slide; on a 1920-pixel-high
     * display the view moves between -1920 and 0.
     */
    private int                         mDisplayHeight;

    /**
     * コンストラクタ
     * @param context  コンテキスト
     */
    public PlayerMenuVideoSiteView(Context context, Handler handler ,PlayerMenuVideoSiteMVInterface model) {
        mLayoutInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        mContext = context;
        mUiHandler = handler;
        mModel = model;

        // Inflating with a null parent leaves the layout unattached, so it appears only where the
        // result of getView is placed.
        View layout = mLayoutInflater.inflate(R.layout.fs_player_menu, null);
        mView = layout;
        mListView = (ListView)mView.findViewById(R.id.lst_PlayerMenu_List);
        mListView.setOnItemClickListener(this);
        // Only the y component of the display size is kept, because the slide is vertical.
        mDisplayHeight = ViewUtility.getDisplaySize((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).y;

        // The menu is filled at once from the model's current list; nothing else in this class
        // refreshes it later, because viewUpdate does nothing.
        updatePlayerMenu();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.chb_PlayerCheck);
        // The model records the chosen player by row position, and the rows are redrawn so the
        // check marks follow it. This happens even when the tapped row is already the chosen one.
        mModel.setUsePlayer(position);
        mPlayerMenuAdapter.notifyDataSetChanged();

        // リスナーに通知
        notifyTouchListener(position);
    }

    private void updatePlayerMenu() {

        // With an empty list the method returns before any adapter exists, so the ListView has no
        // rows and mPlayerMenuAdapter stays null.
        List<PlayerMenuAdapterData> playerList = mModel.getPlayerList();
        if(playerList.size() == 0){
            return;
        }

        mPlayerMenuAdapter = new PlayerMenuAdapter(mContext,
                R.layout.parts_list_player,
                playerList);

        // The adapter is built first, but setAdapter is posted to the UI handler so the ListView
        // is changed only on that handler's thread.
        mUiHandler.post(new Runnable() {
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
        // The six alpha keyframes are spread evenly over the animation's progress. Alpha reaches
        // 0.1 after the first fifth, holds there until three fifths, then climbs to 0.3 and
        // finally to full opacity, so the view stays faint for most of the slide.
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
        // Reverse of the start movement, but alpha fades straight from 1 to 0 with two keyframes
        // while the view rises a full screen height.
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
