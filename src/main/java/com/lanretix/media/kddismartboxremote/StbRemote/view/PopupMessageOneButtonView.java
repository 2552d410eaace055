/*
 * Builds a popup with a title, up to three message lines and a single button, resolved from the
 * model's string resource ids and format arguments. The constructor nests the one-button layout
 * inside the shared text layout, fills it and focuses the button. viewUpdate refills the text and
 * refocuses through the UI handler. A click stores selection 1 in the model and forwards an event
 * code to the listener given to setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageOneButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageOneButtonVCInterface;

import java.util.IllegalFormatException;

public class PopupMessageOneButtonView implements ScreenViewInterface, PopupMessageOneButtonVCInterface, View.OnClickListener{

	private PopupMessageOneButtonModel mModel;
	private Handler mUiHandler;
	private Context mContext;
	private View mView;
	private String mLineText1;
	private String mLineText2;
	private String mLineText3;
	private String mButtonText;
	private String mTitleText;
	private CommonVCListener mCommonVCListener;

	public PopupMessageOneButtonView(PopupMessageOneButtonModel Model, Context context, Handler uiHandler){
		this.mModel = Model;
		this.mContext = context;
		this.mUiHandler = uiHandler;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This is inflated with no parent, so the popup root stays detached until the caller
		// places the view returned by getView.
		this.mView = inflater.inflate(R.layout.pop_common_text, null);
		//Sub UI追加
		ViewGroup group = (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
		// Because the main area is passed as root, the button layout is attached inside it and its
		// ids can be found from mView.
		inflater.inflate(R.layout.pop_one_button,group);

		updateMessage();
		setFocus();
	}


	@Override
	public void destroyView() {

	}

	@Override
	public void viewUpdate() {
		// The refill runs inside a handler message, and setFocus posts again, so the focus request
		// runs after the new text is in place.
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

	public void setFocus(){
		// There is only one button, so the model's selected index is not consulted and focus
		// always goes to it.
		this.mUiHandler.post(new Runnable(){
			@Override
			public void run() {
				((Button)mView.findViewById(R.id.btn_PopOneButton1st)).requestFocus();
			}
		});
	}

	//メッセージ・ボタン設定
	private void updateMessage(){

		//描画文字設定
		getMessageString();

		//タイトル
		TextView title = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
		// A title that resolves to an empty string is hidden rather than shown blank; the three
		// lines below follow the same rule.
		if(mTitleText.equals("")){
			title.setVisibility(View.GONE);
		}else{
			title.setText(mTitleText);
		}
		//第1文
		TextView msg1st = (TextView)mView.findViewById(R.id.txt_PopOneButton_Msg1st);
		if(mLineText1.equals("")){
			msg1st.setVisibility(View.GONE);
		}else{
			msg1st.setText(mLineText1);
		}
		//第2文
		TextView msg2nd = (TextView)mView.findViewById(R.id.txt_PopOneButton_Msg2nd);
		if(mLineText2.equals("")){
			msg2nd.setVisibility(View.GONE);
		}else{
			msg2nd.setText(mLineText2);
		}
		//第3文
		TextView msg3rd = (TextView)mView.findViewById(R.id.txt_PopOneButton_Msg3rd);
		if(mLineText3.equals("")){
			msg3rd.setVisibility(View.GONE);
		}else{
			msg3rd.setText(mLineText3);
		}
		//ボタン
		Button btn_1st = (Button)mView.findViewById(R.id.btn_PopOneButton1st);
		btn_1st.setText(mButtonText);

		btn_1st.setOnClickListener(this);
	}

	//メッセージ文字列取得
	private void getMessageString(){

		this.mTitleText = mContext.getResources().getString(mModel.getTitleText());
		this.mButtonText = mContext.getResources().getString(mModel.getButtonText());
		//文字列取得(%sが含まれている場合があるので事前にString.formatにかける必要あり)
		String str1 = mContext.getResources().getString(mModel.getLineText1());
		String str2 = mContext.getResources().getString(mModel.getLineText2());
		String str3 = mContext.getResources().getString(mModel.getLineText3());

		// A null pattern or an argument that doesn't match its format specifier makes all three
		// lines empty, so every message row is hidden.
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

		// Nothing is delivered until setTouchListener has been called with a non-null listener.
		if(mCommonVCListener != null){
			mCommonVCListener.onGetTouch(eventCode);
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_PopOneButton1st:
			// Selection 1 is stored before the listener runs, so a listener reading the model sees
			// it.
			mModel.setSelected(1);
			notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_ONE_BUTTON_BUTTON_FIRST.encode());
			break;
        default:
            break;
        }
	}

}
