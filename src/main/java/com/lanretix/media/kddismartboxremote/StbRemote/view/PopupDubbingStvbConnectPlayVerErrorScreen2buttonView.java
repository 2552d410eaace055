/*
 * Shows a two-button error popup. Its title, three message lines and two button captions are
 * resource IDs held by the model, and each line template is formatted with a model variable. The
 * selected button (1 or 2) is stored in the model and reflected as focus through runnables posted
 * to the UI handler. Cursor moves and clicks update that selection. Clicks also forward a touch
 * code to the registered listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageTwoButtonVCInterface;

import java.util.IllegalFormatException;

/**
 * The type Popup dubbing stvb connect play ver error screen 2button view.
 */
public class PopupDubbingStvbConnectPlayVerErrorScreen2buttonView implements ScreenViewInterface ,PopupMessageTwoButtonVCInterface,View.OnClickListener{
	private Context mContext;
    private Handler mUiHandler;

    private PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel mModel;
    /**
     * These strings are cached from the resources by getMessageString and reloaded on every
     * updateMessage.
     */
    private String mTitleText;
    private String mLineText1;
    private String mLineText2;
    private String mLineText3;
    private String mButtonText1;
    private String mButtonText2;

    /** Viewを保持する*/
    private View mView;
    private CommonVCListener mCommonVCListener;

    /**
     * Instantiates a new Popup dubbing stvb connect play ver error screen 2button view.
     *  @param  popupDubbingStvbConnectPlayVerErrorScreen2buttonModel     the popup dubbing stvb connect play ver error screen 2button model
     * @param context     the context
     * @param handler     the handler
     */
    public PopupDubbingStvbConnectPlayVerErrorScreen2buttonView(PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel popupDubbingStvbConnectPlayVerErrorScreen2buttonModel, Context context, Handler handler) {
        this.mModel = popupDubbingStvbConnectPlayVerErrorScreen2buttonModel;
        this.mContext = context;
        this.mUiHandler = handler;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The common text layout is inflated first, and the two-button layout is then inflated
        // into its main area. This lets updateMessage find IDs from both layouts through mView.
        mView = layoutInflater.inflate(R.layout.pop_common_text, null);
        ViewGroup aMainArea = (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
        layoutInflater.inflate(R.layout.pop_two_horizon_button, aMainArea);
        //View更新
        updateMessage();
        //フォーカス設定
        setFocus();
    }

    /**
     * フォーカス設定
     */
    public void setFocus() {
    	// Focus is requested in a posted runnable so it happens on the UI thread. A selection of 1
    	// focuses the first button and 2 the second. Any other value, such as 0, falls back to the
    	// first button.
    	mUiHandler.post(new Runnable() {
			public void run() {
				int selected = mModel.getSelected();
				if(selected == 1) {
					mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
				}
				else if(selected == 2) {
					mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
				}
				else{
					mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
				}
			}
		});
    }

    @Override
    public void cursorLeft() {
        // This acts only when the first button is not already focused. The model is updated at
        // once, while the focus request runs later on the handler.
        if(mView.findFocus() != mView.findViewById(R.id.btn_PopTwoButton1st)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
                }
            });
            mModel.setSelected(1);
        }
    }

    @Override
    public void cursorRight() {
        // Mirrors cursorLeft: it moves focus to the second button and records selection 2.
        if(mView.findFocus() != mView.findViewById(R.id.btn_PopTwoButton2nd)){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
                }
            });
            mModel.setSelected(2);
        }
    }

    /**
     * view更新
     *
     * @see CommonVCInterface
     */
	@Override
	public void viewUpdate() {
        // The whole refresh is posted. setFocus then posts its own runnable, so focus is applied
        // after the text has been updated.
        mUiHandler.post(new Runnable() {
            public void run() {
                //View更新
                updateMessage();
                //フォーカス設定
                setFocus();
            }
        });
	}

    /**
     * 表示メッセージ更新
     *
     */
    private void updateMessage() {
    	TextView textView;
        Button button1st;
        Button button2nd;

        // This must run first, because the fields below are read from what it loads.
        getMessageString();

        //タイトル
		textView = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
    	String title = mTitleText;
    	if(title.equals("")) {
    		textView.setVisibility(View.GONE);
    	}
    	else {
        	textView.setText(title);
        	textView.setVisibility(View.GONE);
    	}

    	//メッセージ1行目
		textView = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg1st);
    	String line1 = mLineText1;
    	// An empty line hides its row with GONE, so the remaining rows close up. Non-empty text is
    	// centred.
    	if(line1.equals("")) {
    		textView.setVisibility(View.GONE);
    	}
    	else {
        	textView.setText(line1);
        	textView.setGravity(Gravity.CENTER);
        }

    	//メッセージ2行目
		textView = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg2nd);
    	String line2 = mLineText2;
    	if(line2.equals("")) {
    		textView.setVisibility(View.GONE);
    	}
    	else {
        	textView.setText(line2);
            textView.setGravity(Gravity.CENTER);
    	}

    	//メッセージ3行目
		textView = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg3rd);
    	String line3 = mLineText3;
    	if(line3.equals("")) {
    		textView.setVisibility(View.GONE);
    	}
    	else {
        	textView.setText(line3);
            textView.setGravity(Gravity.CENTER);
    	}

    	// The click listeners are set again on every update. Setting the same listener again just
    	// replaces it.
    	button1st = (Button)mView.findViewById(R.id.btn_PopTwoButton1st);
    	button1st.setText(mButtonText1);
    	button2nd = (Button)mView.findViewById(R.id.btn_PopTwoButton2nd);
    	button2nd.setText(mButtonText2);
		button1st.setOnClickListener(this);
		button2nd.setOnClickListener(this);
    }

    /**
     * メッセージ取得
     *
     */
	private void getMessageString(){
    	//指定されたidから文字列リソースを取得します。
    	mTitleText   = mContext.getResources().getString(mModel.getTitleText());
    	// getString throws Resources.NotFoundException if the model returns an ID that is not a
    	// string resource.
    	mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
    	mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());

        final String line1String = mContext.getResources().getString(mModel.getLineText1());
        final String line2String = mContext.getResources().getString(mModel.getLineText2());
        final String line3String = mContext.getResources().getString(mModel.getLineText3());
    	// All three lines are formatted together. If any one throws, for example a template
    	// containing %d given a String variable, all three lines become "" and all three rows are
    	// hidden.
    	try{
    		mLineText1   = String.format(line1String, mModel.getLineVariable1());
    		mLineText2   = String.format(line2String, mModel.getLineVariable2());
    		mLineText3   = String.format(line3String, mModel.getLineVariable3());
    	} catch(NullPointerException | IllegalFormatException npe) {
    		mLineText1   = "";
    		mLineText2   = "";
    		mLineText3   = "";
    	}
	}

	/**
	 * Nothing is released here, so getView still returns the view afterwards.
	 */
	@Override
	public void destroyView() {

	}

	/**
	 * Viewを返す。
	 * @see CommonVCInterface
	 */
	@Override
	public View getView() {
		return mView;
	}

	/**
	 * OnTouchListenerを登録する
	 * @param commonVCListener    the common vc listener
	 * @see CommonVCInterface
	 */
	@Override
	public void setTouchListener(CommonVCListener commonVCListener) {
        mCommonVCListener = commonVCListener;
	}

    /**
     * タッチイベントを送信する
     *
     * @param id the touched view's identification.
     * @see CommonVCInterface;
     */
    @Override
    public void notifyTouchListener(int id) {

        // Touches that arrive before a listener is registered are dropped.
        if(mCommonVCListener != null) {
            mCommonVCListener.onGetTouch(id);
        }
    }

	@Override
	public void onClick(View view) {
		// The model selection is set before notifying, so the listener sees the new selection.
		// Clicks on any other view are ignored.
		switch(view.getId()) {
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
