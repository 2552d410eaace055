/*
 * Shows a popup with a single message that reports a dubbing has stopped. The constructor inflates
 * the layout and sets the message from the create data. The text is never changed afterwards. The
 * remaining interface methods are empty or return fixed values.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStopStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

public class PopupDubbingStopStatusView implements CommonVCInterface {
    //inflate生成用Objectを宣言する
    private LayoutInflater mLayoutInflater;
    //View生成用にmViewを宣言する
    private View mView;
    //メッセージ表示用TextView
    private TextView mMessage;
    private LinearLayout mLinear;


    /**
     * The uiHandler argument is unused, and the text is set only once, here.
     */
    public PopupDubbingStopStatusView(Context context,
                                      Handler uiHandler,
                                      PopupDubbingStopStatusCreateData data)
    {
        // LayoutInflaterのInstance取得(view生成用)
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflateからViewを生成
        mView = mLayoutInflater.inflate(R.layout.pop_dubbing_stop_text, null);
        // The layout must contain txt_DubbingStopTitle, or the cast or setText call fails.
        mMessage = (TextView) mView.findViewById(R.id.txt_DubbingStopTitle);
        mMessage.setText(data.getMessage());
    }

    @Override
    public void notifyTouchListener(int index) {

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        // After this call getView returns null.
        mLayoutInflater = null;
        mView = null;
        mMessage = null;
        mLinear = null;
    }

    @Override
    public void viewUpdate() {

    }

    @Override
    public void setFoucus() {

    }

    @Override
    public void setTouchListener(CommonVCListener listener) {

    }

    @Override
    public int getIndex() {
        // Always 0; there is nothing to select.
        return 0;
    }

    @Override
    public void keyDown() {

    }

    @Override
    public void keyUp() {

    }
}
