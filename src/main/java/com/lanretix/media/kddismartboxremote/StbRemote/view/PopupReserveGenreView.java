/*
 * Shows a popup listing reservation genres from ReserveGenre.STRING_MAP with one row marked as
 * selected, and reports choices to a PopupReserveGenreVCListener. The constructor inflates the
 * common popup frame with a one-button list and wires the cancel button and the rows.
 * initializeView then builds the rows and an adapter seeded with the model's selected genre. A row
 * tap decodes its position to a ReserveGenre.CODE, stores it in the model, marks it in the adapter
 * and forwards the code to the listener; cancel sends a back key. Row position i and
 * CODE.decode(i) must stay aligned between building the list and handling taps.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveGenreMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveGenreVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupReserveGenreAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveGenreVCInterface;

import java.util.ArrayList;

/**
 * The Class PopupReserveGenreView.
 */
public class PopupReserveGenreView implements PopupReserveGenreVCInterface,
		View.OnClickListener,AdapterView.OnItemClickListener {
	
	/** リスナー */
	private PopupReserveGenreVCListener mReserveGenreVCListener;
	
	/** View */
	private View mView;
	
	/** LayoutInflater */
	private LayoutInflater mLayoutInflater;
	
	/** キャンセルボタン */
	private View mBtnCancel;
	
	/** リストジャンル */
	private ListView mListGenre;
	
	/** タイトルTV */
	private TextView mTxtTitle;
	
	/**
	 * Holds the selected genre: read once when the adapter is built, written on each row tap.
	 */
	private PopupReserveGenreMVInterface mModel;
	
	/**
	 * Keeps the selection marker apart from the bind data, whose checkbox flags all start false.
	 */
	private PopupReserveGenreAdapter mAdapter;

	public PopupReserveGenreView(Context context, Handler uiHandler, final PopupReserveGenreMVInterface model) {
		// パラメータ設定
		mModel = model;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The frame is inflated without a parent. The list layout goes into its main area so the
        // ids below resolve within mView.
        mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
        mLayoutInflater.inflate(R.layout.pop_list_one_button,
        		(ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
        
        // 画面部品の取得
        mTxtTitle = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
        mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
        mListGenre = (ListView)mView.findViewById(R.id.lst_ListOneButton);
		
		mBtnCancel.setOnClickListener(this);
		mListGenre.setOnItemClickListener(this);
		
		// Called after the title and list fields are found, since initializeView fills them.
		initializeView(context);
	}
    
    /**
     * Viewの初期化
     * @param context コンテキスト
     */
    private void initializeView(Context context) {
    	// View設定
    	String title = context.getResources().getString(R.string.popName_ReserveGenre);
    	// Set directly here rather than posted through a handler.
    	mTxtTitle.setText(title);
		
    	// リストジャンル部品の作成
		ArrayList<PartsListOneTextChboxBindData> datas = new ArrayList<PartsListOneTextChboxBindData>();
		// One row per map entry, in decode order from 0 to size-1, so each row's position is the
		// index that onItemClick later decodes.
		for (int i = 0; i < ReserveGenre.STRING_MAP.size(); i++) {
			datas.add(new PartsListOneTextChboxBindData(ReserveGenre.STRING_MAP.get(ReserveGenre.CODE.decode(i)), false));
		}
        // The starting selection comes from the model, not from the bind-data flags.
        mAdapter = new PopupReserveGenreAdapter(context, R.layout.parts_list_one_text_chbox, datas, mModel.getSelectedGenrePosition());
        
        mListGenre.setAdapter(mAdapter);
	}

	/**
     * Returns a View.
     * @return View Viewオブジェクト
     */
    @Override
	public View getView() {
		return mView;
	}
    
    /**
     * OnClickイベント
     * @param v OnClickイベントのView
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel://キャンセルボタン
			// Cancel reports only its key; the model keeps whatever genre was last selected.
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_GENRE_BACK.encode());
			break;
		default:
			break;
		}		
	}
	
	@Override
	public void setTouchListener(PopupReserveGenreVCListener listener) {
		//クリック時の呼び出しリスナーの保持
		this.mReserveGenreVCListener = listener;		
	}
	
	@Override
	public void notifyTouchListener(int key) {
		//リスナーを通して、クリックイベントを通知する。
		if (mReserveGenreVCListener != null) {
			mReserveGenreVCListener.onGetTouch(key);
		}
	}
	
	@Override
	public void notifyTouchListener(ReserveGenre.CODE key) {
		//リスナーを通して、クリックイベントを通知する。
		if (mReserveGenreVCListener != null) {
			// The overload used by row taps, which passes the chosen genre code instead of a touch
			// key.
			mReserveGenreVCListener.onGetTouch(key);
		}
	}

	@Override
	public void destroyView() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The model is updated before the listener is told, so a listener that reads the model
		// sees the new genre.
		mModel.setSelectedGenrePosition(ReserveGenre.CODE.decode(position));
		mAdapter.setSelectPosition(ReserveGenre.CODE.decode(position));
		// Makes the adapter redraw its rows with the new selection position.
		mAdapter.notifyDataSetChanged();
		notifyTouchListener(ReserveGenre.CODE.decode(position));
	}
}
