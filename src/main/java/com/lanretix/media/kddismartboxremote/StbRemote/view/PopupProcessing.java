/*
 * Builds a "processing" dialog view: a common text pop-up whose main area holds the processing
 * layout and whose title text comes from a string resource. The title is always set through a task
 * posted to the UI handler, both at construction and on later viewSetTitle calls, so the text
 * appears only after the handler runs it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

/**
 * 処理中ダイアログ
 *
 */
public class PopupProcessing implements PopupProcessingVCInterface {

	// ダイアログに表示するテキスト用View
	private TextView mTitleTextView = null;
	// Viewのインスタンス
	private View mView = null;
	// Activityインスタンス
	private Context mContext = null;
	//Handler
	private Handler mUiHandler = null;

	/**
	 * newインスタンスの作成
	 */
	public PopupProcessing(Context context, Handler handler, Integer titleTextId) {
		// Activity
		mContext = context;
		// Handler
		mUiHandler = handler;
		// ViewInflater取得
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// View生成
		mView = layoutInflater.inflate(R.layout.pop_common_text, null);
		// TextView
		mTitleTextView = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);

		// TextView以外の表示
		layoutInflater.inflate(R.layout.pop_reserve_processing, (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

		// タイトル設定
		viewSetTitle(titleTextId);
	}

	/**
	 * タイトルテキストセット
	 *
	 * @param titleTextId
	 */
	@Override
	public void viewSetTitle(final Integer titleTextId) {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The resource id is looked up when the posted task runs, not when viewSetTitle is
				// called.
				mTitleTextView.setText(mContext.getResources().getString(titleTextId));
			}
		});
	}

	/**
	 * Viewの取得
	 *
	 * @return View View
	 */
	@Override
	public View getView() {
		return mView;
	}

}
