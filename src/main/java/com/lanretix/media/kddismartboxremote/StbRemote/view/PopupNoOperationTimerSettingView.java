/*
 * Shows a pop-up list for choosing the no-operation timer value and sends the chosen value to the
 * set-top box through ProgramManager. The constructor inflates the layout, wires the cancel button
 * and turns the current timer code into a row index (mMode). viewUpdate then builds the rows,
 * marking the row whose index equals mMode, and installs a fresh adapter and row-click handler. A
 * row tap checks that row, reports its index to the VCListener and then sends the decoded code. A
 * cancel tap reports 99 through the same callback.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationNoOperationTimerResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

/**
 * 無操作設定画面ビュークラス
 *
 */
public class PopupNoOperationTimerSettingView implements VCInterface,
		View.OnClickListener {

	// Activity
	private Context mContext = null;
	// Handler
	private Handler mUiHandler = null;
	private LayoutInflater mLayoutInflater = null;
	// View
	private View mView = null;
	private ListView mListView = null;
	private Button mBtnCancel = null;
	// Adapter
	private ListTextCheckAdapter mAdapter = null;
	// Listener
	private VCListener mVCListner = null;
	// 選択位置
	private int mPosition = -1;
	// 無操作表示時間ラベルリンクコード
	private String[] mListMode = CooperationCode.NO_OPE_TIMER_CODE_VALUE_MAP.values().toArray(new String[CooperationCode.NO_OPE_TIMER_CODE_VALUE_MAP.values().size()]);
	/**
	 * Index of the row shown as checked. The constructor always replaces this default with the
	 * encoded code.
	 */
	private int mMode = 2;
	// プログラムマネージャ
	private ProgramManager mProgramManager = null;

	/**
	 * newインスタンスの作成
	 */
	public PopupNoOperationTimerSettingView(Context context, Handler handler, CooperationCode.NO_OPE_TIMER_CODE code) {
		mContext = context;
		mUiHandler = handler;
		// ViewInflater取得
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// View生成
		mView = mLayoutInflater.inflate(R.layout.pop_no_operation_timer_setting,
				null);
		// ListView設定
		mListView = (ListView) mView.findViewById(R.id.lst_view);
		// キャンセルボタン設定
		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		// Row clicks are wired later in showList, so only the cancel button is handled by this
		// class's onClick.
		mBtnCancel.setOnClickListener(this);
		// 一覧表示モードコード設定
		mMode = code.encode();
		// プログラムマネージャ取得
		try {
			// If the manager cannot be obtained, mProgramManager stays null and a row tap later
			// does not send the change.
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * Viewの取得
	 *
	 * @return View View
	 */
	public View getView() {
		return mView;
	}

	/**
	 * Viewの描画更新
	 */
	public void viewUpdate() {
		// リスト表示
		showList();
	}

	/**
	 * Viewの破棄
	 */
	public void destroyView() {
	}

	/**
	 * リスナーのセット
	 */
	public void setTouchListener(VCListener listner) {
		mVCListner = listner;
	}

	/**
	 * Receives both row indexes and the cancel value 99, so the listener has to tell them apart.
	 */
	@Override
	public void notifyTouchListener(int position) {
		if (mVCListner != null) {
			mVCListner.onGetTouch(position);
		}
	}

	/**
	 * リスナーへイベントを通知
	 */
	public void notifyTouchListener(ScreenIdType.CODE code1, ScreenIdType.CODE code2) {
		if (mVCListner != null) {
			mVCListner.onGetTouch(code1, code2);
		}
	}

	@Override
	public void onClick(View parentView) {
		switch (parentView.getId()) {
		// キャンセルボタン押下
		case R.id.btn_cancel:
			// リスナーへイベントを通知
			notifyTouchListener(99);
			break;
		}
	}

	/**
	 * リスト表示
	 */
	private void showList() {
		// createData runs first because it sets mPosition, which is read just below. If no row
		// index equals mMode, mPosition keeps its previous value, or -1 on the first call.
		ArrayList<ListTextCheckBindData> listData = createData();
		// アダプター生成
		mAdapter = new ListTextCheckAdapter(mContext,
				R.layout.parts_list_text_check, listData);
		// フォーカス位置地選択
		if (mPosition >= 0) {
			// Pre-checks the row matching the current timer code. For example, if mMode is 1, the
			// second row opens checked.
			mAdapter.setPosition(mPosition);
		}
		// ListViewにアダプタ設定
		mListView.setAdapter(mAdapter);
		// リスナー設定
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				// Moves the check mark at once, before the box answers. The empty response
				// listener below ignores the result, so the mark stays even if the change fails.
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();

				// リスナーへイベントを通知
				notifyTouchListener(position);

				// 変更を送信
				CooperationCode.NO_OPE_TIMER_CODE code = CooperationCode.NO_OPE_TIMER_CODE.decode(position);
				if (mProgramManager == null) {
					return;
				}
				mProgramManager.setNoOperationTimerValue(code, new CooperationNoOperationTimerResponseListener(){

					@Override
					public void onNotifyNoOperationTimerResponse(boolean result,
							CooperationCode.NO_OPE_TIMER_CODE mode) {
					}});
			}
		});
	}

	/**
	 * 一覧to一覧バインドデータ編集
	 *
	 * @return ArrayList<ListTextCheckBindData>
	 */
	private ArrayList<ListTextCheckBindData> createData() {
		// 表示情報リスト
		ArrayList<ListTextCheckBindData> listData = new ArrayList<ListTextCheckBindData>();

		// One row per label. Each label comes from the code map's values, in their iteration
		// order.
		for(int i = 0; i < mListMode.length; i++) {
			boolean check = false;

			// 選択判定
			if (i == mMode) {
				check = true;
				mPosition = i;
			}

			// 表示情報生成
			listData.add(new ListTextCheckBindData(mContext, mListMode[i], check,null));
		}

		return listData;
	}
}
