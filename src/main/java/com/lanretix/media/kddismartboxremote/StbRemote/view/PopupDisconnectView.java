/*
 * Shows a two-button disconnect popup, with cancel and reconnect buttons, whose texts, optional
 * checkbox and selected button come from a PopupDisconnectModel. The constructor and viewUpdate
 * both fill the message lines from the model and then restore focus to the button the model marks
 * as selected, where 1 means cancel and 2 means reconnect. Cursor moves and clicks write the
 * selection back into the model, and clicks are forwarded to the CommonVCListener as first or
 * second button codes. Focus changes are posted to the UI handler, so they run after the current
 * call returns.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupDisconnectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageTwoButtonVCInterface;

import java.util.IllegalFormatException;

public class PopupDisconnectView implements ScreenViewInterface, PopupMessageTwoButtonVCInterface, View.OnClickListener {

    private View mView;  //レイアウト
    private Context mContext; // 親のContext
    private PopupDisconnectModel mModel; //Model
    /**
     * Receives button codes; it stays null until setTouchListener is called, and taps before then
     * are dropped.
     */
    private CommonVCListener mCommonVCListener;

    private String mTitleText; // メッセージのタイトル
    private String mLineText1; // 1行目のメッセージ
    private String mLineText2; // 2行目のメッセージ
    private String mLineText3; // 3行目のメッセージ
    private String mButtonText1; // 左ボタンのメッセージ
    private String mButtonText2; // 右ボタンのメッセージ

    private CheckBox mCheckBox; // チェックボックス
    private Handler mUiHandler;

    public PopupDisconnectView(PopupDisconnectModel model, Context context, Handler handler) {
        mModel = model;
        mContext = context;
        mUiHandler = handler;

        //レイアウト作成
        LayoutInflater layInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layInflater.inflate(R.layout.pop_disconnect, null);

        mCheckBox = mView.findViewById(R.id.chb_setting);
        // Checkbox visibility is decided once here; viewUpdate does not revisit it.
        if (mModel.getCheckBoxVisible()) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
        updateMessage();
        setFocus();
    }

    public void setFocus() {
        // Focus is requested later on the handler's thread, not during this call.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // 1: キャンセル, 2: 再接続
                switch (mModel.getSelected()) {
                    case 1:
                        mView.findViewById(R.id.btn_Cancel).requestFocus();
                        break;
                    case 2:
                        mView.findViewById(R.id.btn_Reconnect).requestFocus();
                        break;
                    default:
                        mView.findViewById(R.id.btn_Cancel).requestFocus();
                }
            }
        });
    }

    @Override
    public void cursorLeft() {
        // Acts only when focus isn't already on cancel, so repeated left presses leave the model
        // alone. The model is updated at once, while the focus change waits for the posted task.
        if (mView.findFocus() != mView.findViewById(R.id.btn_Cancel)) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_Cancel).requestFocus();
                }
            });
            mModel.setSelected(1);
        }
    }

    @Override
    public void cursorRight() {
        // Mirrors cursorLeft for the reconnect button and records selection 2.
        if (mView.findFocus() != mView.findViewById(R.id.btn_Reconnect)) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_Reconnect).requestFocus();
                }
            });
            mModel.setSelected(2);
        }
    }

    @Override
    public void viewUpdate() {
        // updateMessage and setFocus run together on the handler. setFocus posts again, so the
        // focus request lands one message later than the text update.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMessage();
                setFocus();
            }
        });
    }

    // メッセージ更新
    private void updateMessage() {
        //メッセージ取得
        getMessageString();

        Button btnTmp;

        // 1行目
        TextView txtMsg1st = mView.findViewById(R.id.txt_PopTwoButton_Msg1st);
        // Empty lines are hidden. No branch sets a line back to VISIBLE, so a line hidden once
        // stays hidden on later updates even if it later gets text.
        if (mLineText1.equals("")) {
            txtMsg1st.setVisibility(View.GONE);
        } else {
            txtMsg1st.setText(mLineText1);
        }

        // 2行目
        TextView txtMsg2nd = mView.findViewById(R.id.txt_PopTwoButton_Msg2nd);
        if (mLineText2.equals("")) {
            txtMsg2nd.setVisibility(View.GONE);
        } else {
            txtMsg2nd.setText(mLineText2);
        }

        // 3行目
        TextView txtMsg3rd = mView.findViewById(R.id.txt_PopTwoButton_Msg3rd);
        // The third line also needs the checkbox to be shown; it is hidden whenever
        // getCheckBoxVisible is false.
        if (mLineText3.equals("") || !mModel.getCheckBoxVisible()) {
            txtMsg3rd.setVisibility(View.GONE);
        } else {
            txtMsg3rd.setText(mLineText3);
        }

        // 左ボタンテキスト
        btnTmp = mView.findViewById(R.id.btn_Cancel);
        btnTmp.setText(mButtonText1);

        // 右ボタンテキスト
        btnTmp = mView.findViewById(R.id.btn_Reconnect);
        btnTmp.setText(mButtonText2);

        //ボタンのリスナ登録
        mView.findViewById(R.id.btn_Cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_Reconnect).setOnClickListener(this);
    }

    /**
     * メッセージ内容をセット
     */
    private void getMessageString() {
        // The model supplies string resource ids; the title is loaded here along with the two
        // button labels.
        mTitleText = mContext.getResources().getString(mModel.getTitleText());
        mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
        mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());

        String formatMessageLine1 = mContext.getResources().getString(mModel.getLineText1());
        String formatMessageLine2 = mContext.getResources().getString(mModel.getLineText2());
        String formatMessageLine3 = mContext.getResources().getString(mModel.getLineText3());

        //文字列とフォーマットの整合
        try {
            // Each line resource is a format string filled with the matching model variable. If
            // any format or argument fails, such as a format expecting a number being given text,
            // all three lines become empty and updateMessage then hides them all.
            mLineText1 = String.format(formatMessageLine1, mModel.getLineVariable1());
            mLineText2 = String.format(formatMessageLine2, mModel.getLineVariable2());
            mLineText3 = String.format(formatMessageLine3, mModel.getLineVariable3());
        } catch (NullPointerException | IllegalFormatException e) {
            mLineText1 = "";
            mLineText2 = "";
            mLineText3 = "";
        }

    }

    @Override
    public void destroyView() {
    }

    /**
     * 自分のViewを返す
     * @return　mView
     */
    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTouchListener(CommonVCListener listener) {
        mCommonVCListener = listener;
    }

    /**
     * コールバック処理
     * @param onTouchIdType
     */
    @Override
    public void notifyTouchListener(int onTouchIdType) {
        if (mCommonVCListener != null) {
            mCommonVCListener.onGetTouch(onTouchIdType);
        }
    }

    /**
     * ボタン押下
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Cancel:
                // The selection is stored before notifying, so the model already reflects the
                // pressed button when the listener runs.
                mModel.setSelected(1);
                // キャンセルを押した場合
                notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode());
                break;
            case R.id.btn_Reconnect:
                mModel.setSelected(2);
                // 再接続を押した場合
                notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode());
                break;

            default:
                break;
        }
    }

    public boolean isChecked() {
        // Returns the box's state whether or not the checkbox is visible.
        return mCheckBox.isChecked();
    }
}
