/*
 * Builds the "reservation complete" popup: a common text layout gets its title set, and a message
 * layout is inflated into its main area. Seven optional message lines each start hidden and are
 * shown only when the matching createData flag is true, so null createData shows just the fixed
 * content. The positive button sends touch id 1 to the listener set with setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReservationCompleteMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReservationCompleteMessageVCInterface;

/**
 * 「番組予約を完了しました。」ポップアップView
 *
 */
public class PopupReservationCompleteMessageView implements
PopupReservationCompleteMessageVCInterface, View.OnClickListener {
	/**
	 * Handler
	 */
	private final Handler mUiHandler ;
	/**
	 * Viewキャッシュ
	 */
	private final ViewGroup mView ;
	/**
	 * 戻るボタン
	 */
	private final Button mViewBack ;
	/**
	 * 「戻る」イベント通知
	 */
	private PopupReserveEventVCListener mListener ;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public PopupReservationCompleteMessageView(Context context, Handler uiHandler, PopupReservationCompleteMessageCreateData createData) {
		final LayoutInflater inflater = LayoutInflater.from(context) ;
		mUiHandler = uiHandler ;
		// Cast to ViewGroup because its main area is used as the parent for the message layout
		// inflated below.
		mView = (ViewGroup) inflater.inflate(R.layout.pop_common_text, null) ;
		final TextView textView = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message) ;
		textView.setText(R.string.txt_NotifyReserveCompleteTitle) ;
		//各種メッセージエリアに通知分内容を読み込む
		inflater.inflate(R.layout.pop_reserve_complete_message, (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea)) ;
		//メッセージの初期表示
		int msg2ndVisibility = View.GONE ;
		int msg3rdVisibility = View.GONE ;
		int msg4thVisibility = View.GONE ;
		int msg5thVisibility = View.GONE ;
		int msg6thVisibility = View.GONE ;
		int msg7thVisibility = View.GONE ;
		int msg8thVisibility = View.GONE ;
		// With null createData every flag check is skipped and all seven lines stay hidden.
		if(createData != null){
			//番組予約を完了しました
			createData.getNotifySuccessResId() ;
			if(createData.isNotifyLowHddSpace()){
				//容量不足のため録画出来ないものがある場合のみ表示
				msg2ndVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyReserveFee()){
				msg3rdVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyUnlockPasscode()){
				msg4thVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyStartRapid()){
				msg5thVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyLanRecStartSoon()){
				msg6thVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyReserveDuplication()){
				msg7thVisibility = View.VISIBLE ;
			}
			if(createData.isNotifyParentalProgramRec()){
				msg8thVisibility = View.VISIBLE ;
			}
		}

		((TextView) mView.findViewById(R.id.txt_rem_Msg2nd)).setVisibility(msg2ndVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg3rd)).setVisibility(msg3rdVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg4th)).setVisibility(msg4thVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg5th)).setVisibility(msg5thVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg6th)).setVisibility(msg6thVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg7th)).setVisibility(msg7thVisibility) ;
		( (TextView) mView.findViewById(R.id.txt_rem_Msg8th)).setVisibility((msg8thVisibility)) ;

		// The common layout's positive button acts as the back button of this popup.
		mViewBack = (Button) mView.findViewById(R.id.btn_popCommonPositive) ;
		mViewBack.setOnClickListener(this) ;
	}

	@Override
	public View getView() {
		return mView ;
	}

	@Override
	public void onClick(View view) {
		switch( view.getId() ) {
		// Any other id is ignored, so id 1 is the only code this popup sends.
		case R.id.btn_popCommonPositive:
			// リスナー通知
			notifyTouchListener( 1 ) ;
			break;
		default:
			break;
		}
	}

	/**
	 * The id goes straight to mListener, so setTouchListener has to be called before the button
	 * can be tapped.
	 */
	@Override
	public void notifyTouchListener(int touchId) {
		// リスナー通知
		mListener.onGetTouch(touchId) ;
	}

	@Override
	public void setTouchListener(PopupReserveEventVCListener commonVCListener) {
		mListener = commonVCListener ;
	}
}
