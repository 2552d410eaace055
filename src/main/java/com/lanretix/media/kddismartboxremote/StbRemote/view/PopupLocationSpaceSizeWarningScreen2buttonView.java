/*
 * Builds a popup with a title, up to three message lines and two buttons, and fills them from
 * string resource ids and format arguments held in the model. The constructor inflates the shared
 * text layout, nests the two-button layout inside it, then fills the text and sets focus at once;
 * viewUpdate repeats that fill later through the UI handler. Left/right cursor calls and button
 * clicks both write the chosen button (1 or 2) into the model. Clicks are also passed as event
 * codes to the listener registered through setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupLocationSpaceSizeWarningScreen2buttonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageTwoButtonVCInterface;

import java.util.IllegalFormatException;

public class PopupLocationSpaceSizeWarningScreen2buttonView implements ScreenViewInterface, PopupMessageTwoButtonVCInterface, View.OnClickListener{

	/**
	 * Holds the text resource ids, the format arguments and the selected button index; setFocus
	 * reads the index, and the cursor and click handlers write it.
	 */
	private PopupLocationSpaceSizeWarningScreen2buttonModel mModel;
	private Handler mUiHandler;
	private Context mContext;
	private View mView;
	private String mLineText1;
	private String mLineText2;
	private String mLineText3;
	private String mButtonText1;
	private String mButtonText2;
	private String mTitleText;
	private CommonVCListener mCommonVCListener;

	public PopupLocationSpaceSizeWarningScreen2buttonView(PopupLocationSpaceSizeWarningScreen2buttonModel Model, Context context, Handler uiHandler){
		this.mModel = Model;
		this.mContext = context;
		this.mUiHandler = uiHandler;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mView = inflater.inflate(R.layout.pop_common_text, null);
		//Sub UI追加
		ViewGroup group = (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
		// Passing the main area as root attaches the button layout inside it, so later
		// findViewById calls on mView reach the button and message ids.
		inflater.inflate(R.layout.pop_two_horizon_button,group);

		// The text is filled before setFocus, so the buttons already have labels and listeners
		// when the posted focus request runs.
		updateMessage();
		setFocus();

	}

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface#destroyView()
	 */
	@Override
	public void destroyView() {

	}

	public void setFocus(){

		// Focus is posted rather than requested directly, so it runs on the handler's thread after
		// the current message has finished.
		this.mUiHandler.post(new Runnable(){
			@Override
			public void run() {

				//フォーカス
				switch(mModel.getSelected()){

					case 1:
						mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
						break;
					case 2:
						mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
						break;
					// Any index other than 1 or 2, such as 0, falls back to the first button.
					default:
						mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
						break;
				}
			}
		});
	}

	//カーソル左
	@Override
	public void cursorLeft(){
		View target = mView.findFocus();
		// findFocus returns the focused descendant, compared here by identity. If the first button
		// already has focus nothing happens; otherwise, including the second button or no focus at
		// all (target null), focus moves to the first button.
		if(target != mView.findViewById(R.id.btn_PopTwoButton1st)){
			mUiHandler.post(new Runnable(){
				@Override
				public void run() {
					mView.findViewById(R.id.btn_PopTwoButton1st).requestFocus();
				}

			});
			// The model is updated at once while the focus change waits on the handler, so
			// getSelected returns 1 before the button visibly gains focus.
			mModel.setSelected(1);
		}
	}

	//カーソル右
	@Override
	public void cursorRight(){
		View target = mView.findFocus();
		if(target != mView.findViewById(R.id.btn_PopTwoButton2nd)){
			mUiHandler.post(new Runnable(){
				@Override
				public void run() {
					mView.findViewById(R.id.btn_PopTwoButton2nd).requestFocus();
				}

			});
			mModel.setSelected(2);
		}
	}

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface#viewUpdate()
	 */
	@Override
	public void viewUpdate() {
		// updateMessage runs on the handler thread; setFocus then posts again, so the focus
		// request lands one handler message after the text refresh.
		this.mUiHandler.post
		(
			new Runnable(){
				public void run(){
					updateMessage();
					setFocus();
				}
			}
		);
	}


	//メッセージ・ボタン設定
	private void updateMessage(){

		//描画文字設定
		getMessageString();

		//タイトル
		TextView title = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
		// An empty resolved title hides the view instead of showing a blank row; the same rule
		// holds for each message line below.
		if(mTitleText.equals("")){
			title.setVisibility(View.GONE);
		}else{
			title.setText(mTitleText);
		}
		//第1文
		TextView msg1st = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg1st);
		if(mLineText1.equals("")){
			msg1st.setVisibility(View.GONE);
		}else{
			msg1st.setText(mLineText1);
		}
		//第2文
		TextView msg2nd = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg2nd);
		if(mLineText2.equals("")){
			msg2nd.setVisibility(View.GONE);
		}else{
			msg2nd.setText(mLineText2);
		}
		//第3文
		TextView msg3rd = (TextView)mView.findViewById(R.id.txt_PopTwoButton_Msg3rd);
		if(mLineText3.equals("")){
			msg3rd.setVisibility(View.GONE);
		}else{
			msg3rd.setText(mLineText3);
		}
		//ボタン１
		Button btn_1st = (Button)mView.findViewById(R.id.btn_PopTwoButton1st);
		btn_1st.setText(mButtonText1);
		//ボタン２
		Button btn_2nd = (Button)mView.findViewById(R.id.btn_PopTwoButton2nd);
		btn_2nd.setText(mButtonText2);
		btn_1st.setOnClickListener(this);
		btn_2nd.setOnClickListener(this);
	}

	//メッセージ文字列取得
	private void getMessageString(){

		this.mTitleText = mContext.getResources().getString(mModel.getTitleText());
		this.mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
		this.mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());
		//文字列取得(%sが含まれている場合があるので事前にString.formatにかける必要あり)
		String str1 = mContext.getResources().getString(mModel.getLineText1());
		String str2 = mContext.getResources().getString(mModel.getLineText2());
		String str3 = mContext.getResources().getString(mModel.getLineText3());

		// If any one format fails, for example a %d pattern given a string, all three lines are
		// blanked, and updateMessage then hides all three rows.
		try{
			mLineText1 = String.format(str1,mModel.getLineVariable1());
			mLineText2 = String.format(str2,mModel.getLineVariable2());
			mLineText3 = String.format(str3,mModel.getLineVariable3());
		}catch(NullPointerException | IllegalFormatException e){
			mLineText1 = "";
			mLineText2 = "";
			mLineText3 = "";
		}
	}

	@Override
	public View getView() {

		return this.mView;
	}

	@Override
	public void setTouchListener(CommonVCListener listener) {
		this.mCommonVCListener = listener;
	}

	@Override
	public void notifyTouchListener(int eventCode) {

		// With no listener registered, the click is dropped, but the model selection was still
		// updated.
		if(mCommonVCListener != null){
			mCommonVCListener.onGetTouch(eventCode);
		}
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_PopTwoButton1st:
			// The selection is stored before notifying, so a listener that reads the model sees
			// the clicked button.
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
