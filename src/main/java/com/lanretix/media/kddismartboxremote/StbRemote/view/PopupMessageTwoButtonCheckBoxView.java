/*
 * Builds a two-button popup with a visible checkbox and keeps it in step with a
 * PopupMessageTwoButtonCheckBoxModel. Construction inflates the layout, fills the texts through
 * updateMessage (which calls getMessageString to resolve the model's string resource IDs and
 * format three message lines), then posts a focus request based on the model's selection. Cursor
 * moves and clicks write the selection back to the model, 1 for btn_No and 2 for btn_Yes, and
 * clicks also forward a touch ID to the listener given to setTouchListener. Focus changes and
 * viewUpdate run through the UI Handler, while the model's selection is written on the calling
 * thread.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageTwoButtonCheckBoxModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageTwoButtonVCInterface;

import java.util.IllegalFormatException;

/**
 * Screen View Class<br>
 * チェックボックス付き2ボタンポップアップ
 *
 */
public class PopupMessageTwoButtonCheckBoxView implements ScreenViewInterface, PopupMessageTwoButtonVCInterface, View.OnClickListener {

    /**
     * Source of resource IDs, format arguments and the selection value; cursor and click handlers
     * write the selection here.
     */
    private PopupMessageTwoButtonCheckBoxModel mModel;

    private View mView;
    
    /**
     * Its checked state lives only in the widget and is read back through isChecked; it is never
     * copied into the model.
     */
    private CheckBox mCheckBox;

    private CommonVCListener mCommonVCListener;
    
    /**
     * Resolved strings cached by getMessageString on each updateMessage; the three line fields are
     * either all formatted or all empty.
     */
    private String mButtonText1;
    private String mButtonText2;
    private String mLineText1;
    private String mLineText2;
    private String mLineText3;

    private Context mContext;
    /**
     * Focus requests and viewUpdate are posted here so that widget work runs on this Handler's
     * thread.
     */
    private Handler mUiHandler;

    public PopupMessageTwoButtonCheckBoxView(final PopupMessageTwoButtonCheckBoxModel model, Context context, Handler uiHandler) {
        mModel = model;

        mContext = context;
        mUiHandler = uiHandler;

        LayoutInflater layoutinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutinflater.inflate(R.layout.pop_two_button_check_box, null);
        mCheckBox = (CheckBox) mView.findViewById(R.id.chb_setting);
        mCheckBox.setVisibility(View.VISIBLE);
        
        // Texts are filled directly on the constructing thread before getView can return the view;
        // only the focus request is deferred.
        updateMessage();
        setFocus();
    }

    public void setFocus() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any selection other than 1 or 2, for example 0, falls back to btn_No.
                switch ( mModel.getSelected() ) {
                    case 1:
                        mView.findViewById(R.id.btn_No).requestFocus();
                        break;
                    case 2:
                        mView.findViewById(R.id.btn_Yes).requestFocus();
                        break;
                    default:
                        mView.findViewById(R.id.btn_No).requestFocus();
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
                // Only the texts are refreshed; focus is left where it is.
                updateMessage();
            }
        });
    }

    private void updateMessage() {
        getMessageString();
        TextView msg;

        msg = (TextView) mView.findViewById(R.id.txt_PopTwoButton_Msg1st);
        // An empty line hides its TextView with GONE so that it takes no space in the layout.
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

        Button btnNo = (Button) mView.findViewById(R.id.btn_No);
        btnNo.setText(mButtonText1);
        Button btnYes = (Button) mView.findViewById(R.id.btn_Yes);
        btnYes.setText(mButtonText2);
        // Both buttons route to onClick, which tells them apart by view ID.
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    private void getMessageString(){
        mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
        mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());
        String lineText1 = mContext.getResources().getString(mModel.getLineText1());
        String lineText2 = mContext.getResources().getString(mModel.getLineText2());
        String lineText3 = mContext.getResources().getString(mModel.getLineText3());

        // If any one format fails, all three lines become empty. Example: lineText2 holds %d but
        // its argument is a String, so IllegalFormatConversionException is thrown; mLineText1,
        // already set, is overwritten with "" and every message TextView is hidden.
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
        // findFocus returns the focused descendant or null; because this is a reference
        // comparison, the move happens unless btn_No itself already has focus.
        if(mView.findFocus() != mView.findViewById(R.id.btn_No)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_No).requestFocus();
                }
            });
            // The model is updated at once, before the posted focus request runs, so a getSelected
            // call right after this already sees 1.
            mModel.setSelected(1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cursorRight() {
        if(mView.findFocus() != mView.findViewById(R.id.btn_Yes)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_Yes).requestFocus();
                }
            });
            // Same ordering as cursorLeft: the selection becomes 2 before btn_Yes actually gains
            // focus.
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
    	// Without a listener, a click still updates the selection but nothing is notified.
    	if (mCommonVCListener != null) {
    		mCommonVCListener.onGetTouch(onTouchId);
    	}
    }

    /** {@inheritDoc}*/
    @Override
    public void onClick(View v) {
        // btn_No maps to the FIRST touch code and selection 1, and btn_Yes to SECOND and selection
        // 2, matching the cursor methods.
        switch (v.getId()) {
            case R.id.btn_No:
                mModel.setSelected(1);
            	notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode());
                break;
            case R.id.btn_Yes:
                mModel.setSelected(2);
            	notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode());
                break;
            default:
                break;
        }
	}
	
	
	/**
	 * チェック状態の取得
	 * @return チェック有: true チェック無: false
	 */
	public boolean isChecked(){
	    // Reads the live widget state at call time, so the result reflects the user's last toggle.
	    return mCheckBox.isChecked();
	}

}
