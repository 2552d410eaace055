/*
 * Shows a popup describing a dubbing that is starting. The constructor does all the work: it
 * inflates the layout and fills five text fields from the create data and string resources. These
 * are a status message, a program label, the recording title converted from ARIB to UTF-8, a
 * destination label, and the selected device name. The other interface methods do nothing or
 * return fixed values. After destroyView, getView returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

public class PopupDubbingStartStatusView implements CommonVCInterface {
    //inflate生成用Objectを宣言する
    private LayoutInflater mLayoutInflater;
    //View生成用にmViewを宣言する
    private View mView;
    //メッセージ表示用TextView
    private TextView mMessage;
    private LinearLayout mLinear;


    /**
     * Text is written only here, and viewUpdate is empty, so showing different data needs a new
     * instance. The uiHandler argument is not used.
     */
    public PopupDubbingStartStatusView(Context context,
                                       Handler uiHandler,
                                       PopupDubbingStartStatusCreateData data)
    {
        // LayoutInflaterのInstance取得(view生成用)
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflateからViewを生成
        mView = mLayoutInflater.inflate(R.layout.pop_dubbing_start_text, null);
        // mMessage is reused for each TextView in turn, so after construction it refers to the
        // destination field.
        mMessage = (TextView) mView.findViewById(R.id.txt_DubbingStartTitle);
        mMessage.setText(data.getMessage());

        mMessage = (TextView) mView.findViewById(R.id.textProgramTitle);
        String title = context.getResources().getString(R.string.textProgramDubbingTitle);
        mMessage.setText(title);

        mMessage = (TextView) mView.findViewById(R.id.txt_DubbingStartTvTitle);
        // The recording title is passed through WordCodeConverter.aribToUtf8 before display.
        // data.getDlnaRecording() must be non-null here.
        mMessage.setText(WordCodeConverter.aribToUtf8(data.getDlnaRecording().getTitle()));

        mMessage = (TextView) mView.findViewById(R.id.textGestinationTitle);
        String title2 = context.getResources().getString(R.string.textProgramDubbingGestinationTitle);
        mMessage.setText(title2);

        mMessage = (TextView) mView.findViewById(R.id.txt_DubbingGestination);
        // With no selected device the destination field is set to an empty string instead of
        // failing.
        if(data.getSelectedDevice() != null){
            mMessage.setText(data.getSelectedDevice().getDeviceName());
        }else{
            mMessage.setText("");
        }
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
        // Once the references are cleared, getView returns null.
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
        // Always reports index 0; this popup has no selectable items.
        return 0;
    }

    @Override
    public void keyDown() {

    }

    @Override
    public void keyUp() {

    }
}
