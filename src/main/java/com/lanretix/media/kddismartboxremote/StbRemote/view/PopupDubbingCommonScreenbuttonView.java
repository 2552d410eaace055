/*
 * Shows a two-button dubbing confirmation popup whose message and button labels come from a
 * PopupDubbingCommonScreenbuttonCreateData. The constructor only inflates the layout and wires the
 * buttons. The texts appear once viewUpdate posts its update to the UI handler, which also hides
 * the title and, when the data asks, the negative button. A click on either button forwards that
 * button's pair of screen ids and a stop flag to the CommonPopVCListner set through
 * setTouchListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingCommonScreenbuttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class PopupDubbingCommonScreenbuttonView implements CommonPopVCInterface, View.OnClickListener {

    /**
     * 自身のViewEntityを保持
     */
    private View mView;

    /**
     * メッセージ、イベントを登録するTextView
     */
    private TextView mTxtTitle,
            mTxtMsg;

    /**
     * ボタンをインスタンス（ボタンによるイベントをLisnerから出力する）
     */
    private Button mBtnPosi,
            mBtnNega;

    /**
     * Context
     */
    private Context mContext;

    /**
     * Layoutのinflator
     */
    private LayoutInflater mLayoutInflater;

    /**
     * ダビング確認ポップアップ2ボタン　作成データ（画面により変更有り）
     */
    private PopupDubbingCommonScreenbuttonCreateData mPopCreateData;

    /**
     * UIHandler毎画面のviewUpdateを行う
     */
    private Handler mUiHandler;

    /**
     * このViewのポップクリック通知で利用する為の独自Listener（本クラス独自の変数名）
     */
    private CommonPopVCListner mVCListner;

    /**
     * コンストラクタViewオブジェクト生成
     *
     * @param context
     */
    public PopupDubbingCommonScreenbuttonView(Context context, Handler handler, PopupDubbingCommonScreenbuttonCreateData data) {

        this.mUiHandler = handler;
        this.mPopCreateData = data;
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two buttons, the title and the message are looked up in this layout, so it must
        // contain all four ids.
        mView = mLayoutInflater.inflate(R.layout.pop_common_2button, null);

        mBtnPosi = mView.findViewById(R.id.btn_popCommonPositive);
        mBtnNega = mView.findViewById(R.id.btn_popCommonNegative);
        mTxtTitle = mView.findViewById(R.id.txt_popCommonTitle);
        mTxtMsg = mView.findViewById(R.id.txt_popCommonMsg);

        //リスナ登録
        mBtnPosi.setOnClickListener(this);
        // Labels are set only by viewUpdate, so until it runs the buttons show their layout text
        // but already report clicks.
        mBtnNega.setOnClickListener(this);
    }

    /**
     * 継承クラス全てのメソッド
     */
    @Override
    public void destroyView() {

    }


    @Override
    public void viewUpdate() {
        // With no create data there is nothing to show, so the views keep their layout values.
        if (mPopCreateData == null) {
            return;
        }

        //UIスレッドで処理
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                //初期設定
                mTxtTitle.setVisibility(View.GONE);

                // Runs on the handler's thread; each text is a string resource id supplied by the
                // create data.
                mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));
                mBtnPosi.setText(mContext.getString(mPopCreateData.getPosiBtnTxtId()));
                mBtnNega.setText(mContext.getString(mPopCreateData.getNegaBtnTxtId()));

                //作成データで指定された場合はnegaボタンを非表示
                if (mPopCreateData.getDubbingButtonDisplay()) {
                    // Nothing sets the negative button visible again, so once hidden it stays
                    // hidden on later updates.
                    mBtnNega.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * 継承クラスon clickメソッド
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored without create data, since the screen ids to send come from it.
        if (mPopCreateData == null) {
            return;
        }

        switch (v.getId()) {
            // posiボタン
            case R.id.btn_popCommonPositive:
                // Positive passes true as isIntentStop and negative passes false; each button
                // sends its own go and back screen ids.
                notifyTouchListener(mPopCreateData.getPosiGoBtnId(), mPopCreateData.getPosiBackBtnId(), true);
                break;
            // negaボタン
            case R.id.btn_popCommonNegative:
                notifyTouchListener(mPopCreateData.getNegaGoBtnId(), mPopCreateData.getNegaBackBtnId(), false);
                break;
            default:
                break;
        }

    }

    /**
     * このViewのポップクリック通知で利用する為の独自メソッド（本クラス独自のメソッド名）
     *
     * @param listener
     */
    @Override
    public void setTouchListener(CommonPopVCListner listener) {
        mVCListner = listener;
    }

    /**
     * このViewのクリック通知で利用する為の独自メソッド
     */
    @Override
    public void notifyTouchListener(ScreenIdType.CODE clickGoScreen, ScreenIdType.CODE dialogGoScreen, boolean isIntentStop) {
        // Clicks made before a listener is set are dropped.
        if (mVCListner != null) {
            mVCListner.onGetTouch(clickGoScreen, dialogGoScreen, isIntentStop);
        }
    }
}
