/*
 * Builds a titled two-button popup from a PopupMessageTwoButtonModel by inflating a common text
 * frame and placing a horizontal two-button layout inside its main area. updateMessage pulls the
 * title, button and line texts through getMessageString, hides any empty text, and wires both
 * buttons to this class; setFocus then posts a focus request for the button the model marks as
 * selected. Cursor moves and clicks store the selection (1 = first button, 2 = second) in the
 * model, and clicks also report a touch ID to the listener given by setTouchListener. viewUpdate
 * refreshes both texts and focus on the UI Handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageTwoButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageTwoButtonVCInterface;

import java.util.IllegalFormatException;

/**
 * Screen View Class<br>
 * 2ボタンポップアップ
 *
 */
public class PopupMessageTwoButtonToHomeView implements ScreenViewInterface, PopupMessageTwoButtonVCInterface, View.OnClickListener {

    /**
     * Supplies the resource IDs, format arguments and selection; this view writes only the
     * selection back.
     */
    private PopupMessageTwoButtonModel mModel;

    private View mView;

    private CommonVCListener mCommonVCListener;
    
    /**
     * Strings resolved on each refresh; the title is used as is, while the three lines pass
     * through String.format.
     */
    private String mTitleText;
    private String mButtonText1;
    private String mButtonText2;
    private String mLineText1;
    private String mLineText2;
    private String mLineText3;

    private Context mContext;
    /**
     * All focus changes and viewUpdate work are posted here rather than run on the caller's
     * thread.
     */
    private Handler mUiHandler;

    public PopupMessageTwoButtonToHomeView(PopupMessageTwoButtonModel model, Context context, Handler uiHandler) {
        mModel = model;

        mContext = context;
        mUiHandler = uiHandler;

        LayoutInflater layoutinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutinflater.inflate(R.layout.pop_common_text, null);
        // Passing the container as root attaches the button layout inside
        // lay_PopCommonTxt_MainArea; the call returns that container, so its result is not kept.
        layoutinflater.inflate(R.layout.pop_two_horizon_button,(ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

        // Texts are set synchronously during construction, while focus waits for the Handler.
        updateMessage();
        setFocus();
    }

    public void setFocus() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A selection other than 1 or 2, for example 0, focuses the first button.
                switch ( mModel.getSelected() ) {
                    case 1:
                        mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
                        break;
                    case 2:
                        mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
                        break;
                    default:
                        mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
                        break;
                }
            }
        });
    }

    @Override
    public void viewUpdate(){
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMessage();
                // setFocus posts its own Runnable, so the focus request runs in a later message
                // after this text refresh has finished.
                setFocus();
            }
        });
    }

    private void updateMessage() {
        getMessageString();
        TextView txtTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
        // An empty title hides the title TextView, leaving only the message lines and buttons.
        if(mTitleText.equals("")){
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(mTitleText);
        };
        
        TextView msg;
        
        msg = (TextView) mView.findViewById(R.id.txt_PopTwoButton_Msg1st);
        // Each line is hidden with GONE when empty so that the remaining lines close up.
        if(mLineText1.equals("")){
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(mLineText1);
        }
        
        msg = (TextView) mView.findViewById(R.id.txt_PopTwoButton_Msg2nd);
        if(mLineText2.equals("")){
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(mLineText2);
        }
        
        msg = (TextView) mView.findViewById(R.id.txt_PopTwoButton_Msg3rd);
        if(mLineText3.equals("")){
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(mLineText3);
        }
        
        Button bs1 = (Button) mView.findViewById(R.id.btn_PopTwoButton1st);
        bs1.setText(mButtonText1);
        Button bs2 = (Button) mView.findViewById(R.id.btn_PopTwoButton2nd);
        bs2.setText(mButtonText2);
        // Both buttons share onClick, which tells them apart by view ID.
        bs1.setOnClickListener(this);
        bs2.setOnClickListener(this);
    }

    private void getMessageString(){
        // Each model getter here supplies a string resource ID; an unknown ID makes getString
        // throw Resources.NotFoundException, which is not caught below.
        mTitleText = mContext.getResources().getString(mModel.getTitleText());
        mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
        mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());
        String lineText1 = mContext.getResources().getString(mModel.getLineText1());
        String lineText2 = mContext.getResources().getString(mModel.getLineText2());
        String lineText3 = mContext.getResources().getString(mModel.getLineText3());

        try {
            mLineText1 = String.format(lineText1, mModel.getLineVariable1());
            mLineText2 = String.format(lineText2, mModel.getLineVariable2());
            mLineText3 = String.format(lineText3, mModel.getLineVariable3());
        } catch (NullPointerException npe){
            mLineText1 = "";
            mLineText2 = "";
            mLineText3 = "";
        } catch (IllegalFormatException ife) {
            mLineText1 = "";
            mLineText2 = "";
            mLineText3 = "";
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cursorLeft() {
        // Reference comparison against findFocus, which may be null; the focus move happens unless
        // the first button already has focus.
        if(mView.findFocus() != mView.findViewById(R.id.btn_PopTwoButton1st)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
                }
            });
            // Set immediately, so the model shows 1 even before the posted focus request runs.
            mModel.setSelected(1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cursorRight() {
        if(mView.findFocus() != mView.findViewById(R.id.btn_PopTwoButton2nd)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
                }
            });
            // Mirrors cursorLeft: selection 2 is stored before the second button gains focus.
            mModel.setSelected(2);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void destroyView() {
    }

    /** {@inheritDoc} */
    @Override
    public View getView() {
    	return mView;
    }

    /** {@inheritDoc} */
    @Override
    public void setTouchListener(CommonVCListener listener) {
    	mCommonVCListener = listener;
    }

    /**
     * タッチリスナに通知
     * @param onTouchId タッチID
     */
    @Override
    public void notifyTouchListener(int onTouchId) {
    	// With no listener set, a click only changes the model's selection.
    	if (mCommonVCListener != null) {
    		mCommonVCListener.onGetTouch(onTouchId);
    	}
    }

    /** {@inheritDoc}*/
    @Override
    public void onClick(View v) {
        // The first button sends the FIRST touch code and selection 1, the second sends SECOND and
        // selection 2.
        switch (v.getId()) {
            case R.id.btn_PopTwoButton1st:
                mModel.setSelected(1);
            	notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode());
                break;
            case R.id.btn_PopTwoButton2nd:
                mModel.setSelected(2);
            	notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode());
                break;
            default:
                break;
        }
	}

}
