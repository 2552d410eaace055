/*
 * Builds a popup with a title, up to three message lines and three buttons laid out in a row,
 * filled from resource ids and format arguments in the model. The constructor nests the
 * three-button layout inside the shared text layout, fills it and focuses the button whose index
 * (1 to 3) the model holds. cursorLeft and cursorRight move focus one button at a time without
 * wrapping, and clicks select a button directly; both paths write the index into the model. Clicks
 * are also forwarded as event codes to the registered listener, and viewUpdate refills the text
 * and focus through the UI handler.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageThreeButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupMessageThreeButtonVCInterface;

import java.util.IllegalFormatException;

public class PopupMessageThreeButtonView implements ScreenViewInterface, PopupMessageThreeButtonVCInterface, View.OnClickListener{

	private PopupMessageThreeButtonModel mModel;
	private Handler mUiHandler;
	private Context mContext;
	/**
	 * This field is protected, like the first two button fields below, so subclasses in the same
	 * program can reach the inflated views.
	 */
	protected View mView;
	private String mLineText1;
	private String mLineText2;
	private String mLineText3;
	private String mButtonText1;
	private String mButtonText2;
	private String mButtonText3;
	private String mTitleText;
	private CommonVCListener mCommonVCListener;
	/**
	 * Reassigned on every updateMessage call, so it always refers to the button in the current
	 * mView; the third button is kept only as a local.
	 */
	protected Button mButton1;
	protected Button mButton2;

	public PopupMessageThreeButtonView(PopupMessageThreeButtonModel Model, Context context, Handler uiHandler){
		this.mModel = Model;
		this.mContext = context;
		this.mUiHandler = uiHandler;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mView = inflater.inflate(R.layout.pop_common_text, null);
		//Sub UI追加
		ViewGroup group = (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
		inflater.inflate(R.layout.pop_three_button,group);

		updateMessage();
		setFocus();
	}


	@Override
	public void destroyView() {

	}

	public void setFocus(){
		// The focus request is posted, so it runs on the handler's thread after the current
		// message has finished.
		this.mUiHandler.post(new Runnable(){
			@Override
			public void run() {

				//フォーカス
				switch(mModel.getSelected()){

					case 1:
						mView.findViewById(R.id.btn_PopThreeButton1st).requestFocus();
						break;
					case 2:
						mView.findViewById(R.id.btn_PopThreeButton2nd).requestFocus();
						break;
					case 3:
						mView.findViewById(R.id.btn_PopThreeButton3rd).requestFocus();
						break;
					// Any index outside 1 to 3 falls back to the first button.
					default:
						mView.findViewById(R.id.btn_PopThreeButton1st).requestFocus();
						break;
				}
			}
		});
	}

	//カーソル左
	@Override
	public void cursorLeft(){
		View target = mView.findFocus();
		// Focus moves one step left: from the third button to the second, or from the second to
		// the first. On the first button, or with no focused view (target null), neither branch
		// matches and nothing changes.
		if(target != mView.findViewById(R.id.btn_PopThreeButton1st)){
			if(target == mView.findViewById(R.id.btn_PopThreeButton2nd)){
				mUiHandler.post(new Runnable(){
					@Override
					public void run() {
						mView.findViewById(R.id.btn_PopThreeButton1st).requestFocus();
					}

				});
				mModel.setSelected(1);
			}else if(target == mView.findViewById(R.id.btn_PopThreeButton3rd)){
				mUiHandler.post(new Runnable(){
					@Override
					public void run() {
						mView.findViewById(R.id.btn_PopThreeButton2nd).requestFocus();
					}
				});
				mModel.setSelected(2);
			}
		}
	}

	//カーソル右
	@Override
	public void cursorRight(){
		View target = mView.findFocus();
		// This mirrors cursorLeft. From the first button focus goes to the second, from the second
		// to the third, and on the third button or with no focus nothing happens.
		if(target != mView.findViewById(R.id.btn_PopThreeButton3rd)){
			if(target == mView.findViewById(R.id.btn_PopThreeButton2nd)){
				mUiHandler.post(new Runnable(){
					@Override
					public void run() {
						mView.findViewById(R.id.btn_PopThreeButton3rd).requestFocus();
					}

				});
				mModel.setSelected(3);
			}else if(target == mView.findViewById(R.id.btn_PopThreeButton1st)){
				mUiHandler.post(new Runnable(){
					@Override
					public void run() {
						mView.findViewById(R.id.btn_PopThreeButton2nd).requestFocus();
					}

				});
				mModel.setSelected(2);
			}
		}
	}

	@Override
	public void viewUpdate() {
		// Posting the refill puts view changes on the handler thread; setFocus posts again, so
		// focus follows the text update.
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
		if(mTitleText.equals("")){
			title.setVisibility(View.GONE);
		}else{
			title.setText(mTitleText);
		}
		//第1文
		TextView msg1st = (TextView)mView.findViewById(R.id.txt_PopThreeButton_Msg1st);
		if(mLineText1.equals("")){
			msg1st.setVisibility(View.GONE);
		}else{
			msg1st.setText(mLineText1);
		}
		//第2文
		TextView msg2nd = (TextView)mView.findViewById(R.id.txt_PopThreeButton_Msg2nd);
		if(mLineText2.equals("")){
			msg2nd.setVisibility(View.GONE);
		}else{
			msg2nd.setText(mLineText2);
		}
		//第3文
		TextView msg3rd = (TextView)mView.findViewById(R.id.txt_PopThreeButton_Msg3rd);
		if(mLineText3.equals("")){
			msg3rd.setVisibility(View.GONE);
		}else{
			msg3rd.setText(mLineText3);
		}
		//ボタン１
		this.mButton1 = (Button)mView.findViewById(R.id.btn_PopThreeButton1st);
		this.mButton1.setText(mButtonText1);
		//ボタン２
		this.mButton2 = (Button)mView.findViewById(R.id.btn_PopThreeButton2nd);
		this.mButton2.setText(mButtonText2);
		//ボタン３
		Button btn_3rd = (Button)mView.findViewById(R.id.btn_PopThreeButton3rd);
		btn_3rd.setText(mButtonText3);

		this.mButton1.setOnClickListener(this);
		this.mButton2.setOnClickListener(this);
		btn_3rd.setOnClickListener(this);
	}

	//メッセージ文字列取得
	private void getMessageString(){

		this.mTitleText = mContext.getResources().getString(mModel.getTitleText());
		this.mButtonText1 = mContext.getResources().getString(mModel.getButtonText1());
		this.mButtonText2 = mContext.getResources().getString(mModel.getButtonText2());
		this.mButtonText3 = mContext.getResources().getString(mModel.getButtonText3());
		//文字列取得(%sが含まれている場合があるので事前にString.formatにかける必要あり)
		String str1 = mContext.getResources().getString(mModel.getLineText1());
		String str2 = mContext.getResources().getString(mModel.getLineText2());
		String str3 = mContext.getResources().getString(mModel.getLineText3());

		// If one format fails, for example a null pattern or a mismatched specifier, all three
		// lines are blanked and all three rows are hidden.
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

		if(mCommonVCListener != null){
			mCommonVCListener.onGetTouch(eventCode);
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_PopThreeButton1st:
			mModel.setSelected(1);
			notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_FIRST.encode());
			break;
        case R.id.btn_PopThreeButton2nd:
			mModel.setSelected(2);
			notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_SECOND.encode());
			break;
        case R.id.btn_PopThreeButton3rd:
			// The index is stored before notifying, so a listener that reads the model sees the
			// third button as selected.
			mModel.setSelected(3);
			notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_THIRD.encode());
			break;
        default:
            break;
        }
	}

}
