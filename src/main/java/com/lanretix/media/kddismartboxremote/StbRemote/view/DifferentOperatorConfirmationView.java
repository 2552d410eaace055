/*
 * Builds a yes/no confirmation popup on the shared common popup layout and reports which button
 * was pressed. The constructor posts work to the UI handler that sets the message and button texts
 * and hides the view. Each later viewUpdate, also posted to that handler, flips the visibility, so
 * the first call shows the popup and the next one hides it. Button presses reach the listener with
 * both screen codes null and a boolean that is true for the positive button.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class DifferentOperatorConfirmationView implements CommonPopVCInterface,
		View.OnClickListener {
	/** Variables */
	private CommonPopVCListner mVCListner;
	/** Resources */
	private View mView;
	/** Composite Classes */
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private Handler mUiHandler;
	private Button mBtnPosi;
	private Button mBtnNega;
	private TextView mTxtMsg;

	/**
	 * Constructor:生成設定 設定メニュー 共通表示ダイアログView 
	 * @param context Context for creating view
	 * @param handler for callback update 
	 */
	public DifferentOperatorConfirmationView(final Context context,
			final Handler handler) {
		mUiHandler = handler;
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common, null);
		mBtnPosi = (Button) mView.findViewById(R.id.btn_popCommonPositive);
		mBtnNega = (Button) mView.findViewById(R.id.btn_popCommonNegative);
		mTxtMsg = (TextView) mView.findViewById(R.id.txt_popCommonMsg);

		// Posted rather than run inline so the widget changes happen on the handler's thread; the
		// handler runs posts in order, so this setup runs before any viewUpdate posted later and
		// the first toggle makes the view visible.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				mTxtMsg.setText(mContext
						.getString(R.string.popName_OperatorDiffMsg));
				mBtnPosi.setText(mContext.getString(R.string.popName_BtnYes));
				mBtnNega.setText(mContext.getString(R.string.popName_BtnNo));
				mView.setVisibility(View.INVISIBLE);
			}
		});
		mBtnPosi.setOnClickListener(this);
		mBtnNega.setOnClickListener(this);
	}

	/** 表示Viewの取得 */
	@Override
	public View getView() {
		return mView;
	}

	/** 表示変更処理 */
	@Override
	public void viewUpdate() {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// This toggles instead of setting a fixed state, so callers must track how many
				// times they call it: an even number of calls leaves the popup hidden.
				if (mView.getVisibility() == View.VISIBLE) {
					mView.setVisibility(View.INVISIBLE);
				} else {
					mView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/** 表示Viewの破棄処理 */
	@Override
	public void destroyView() {

	}

	/** ボタン入力ハンドラ */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_popCommonPositive:
			// Both screen codes are passed as null; only the boolean carries the user's choice.
			notifyTouchListener(null, null, true);
			break;
		case R.id.btn_popCommonNegative:
			notifyTouchListener(null, null, false);
			break;
		default:
			break;
		}
	}

	/** ViewInterface通知用リスナーの登録 */
	@Override
	public void setTouchListener(CommonPopVCListner listener) {
		mVCListner = listener;
	}

	/** ボタン入力結果（次に遷移する画面ID）通知 */
	@Override
	public void notifyTouchListener(ScreenIdType.CODE RefeeCode,
			ScreenIdType.CODE nextScreenId, boolean isPosi) {
		// Without a registered listener the button press is discarded.
		if (null != mVCListner) {
			mVCListner.onGetTouch(RefeeCode, nextScreenId, isPosi);
		}
	}
}
