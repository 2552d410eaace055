/*
 * Builds the genre-selection popup in the same frame-plus-list layout: a title, a list of the
 * model's genres with the saved genre checked, and a cancel button. The cancel button and an item
 * tap both send the same back code to the CommonVCListener. An item tap first saves the position
 * in the model and redraws the check mark.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordGenreSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupRecordGenreSelectAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordGenreSelectVCInterface;

/**
 * 録画ジャンル選択ポップアップ画面
 */
public class PopupRecordGenreSelectView implements
		PopupRecordGenreSelectVCInterface, OnClickListener,
		OnItemClickListener {

	private View mView;
	private CommonVCListener mCommonVCListener;
	private PopupRecordGenreSelectMVInterface mModel;
	private LayoutInflater mLayoutInflater;
	private PopupRecordGenreSelectAdapter mAdapter;

	private View mBtnCancel;
	private TextView mTxtTitle;
	private ListView mListGenre;

	public PopupRecordGenreSelectView(Context context, Handler handler,
			PopupRecordGenreSelectMVInterface model) {
		super();
		mModel = model;

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 画面設定
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// Attaching to the main-area group puts the list and cancel button inside the frame, where
		// the lookups below find them.
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup) mView
						.findViewById(R.id.lay_PopCommonTxt_MainArea));

		mTxtTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
		mListGenre = (ListView) mView.findViewById(R.id.lst_ListOneButton);

		mBtnCancel.setOnClickListener(this);
		mListGenre.setOnItemClickListener(this);
		// Must follow the lookups, since it fills mTxtTitle and mListGenre.
		initializeView(context);
	}

	private void initializeView(Context context) {
		Resources r = context.getResources();
		String s = r.getString(R.string.popName_RecoedGenreSelect);
		mTxtTitle.setText(s);

		// getGenreList's result is cast to Genres, which throws ClassCastException for any other
		// type. The saved position picks the checked row; for example, 2 checks the third genre.
		mAdapter = new PopupRecordGenreSelectAdapter(context,
				R.layout.parts_list_one_text_chbox,
				(Genres) mModel.getGenreList(),
				mModel.getSelectedGenrePosition());

		mListGenre.setAdapter(mAdapter);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void destroyView() {
		mLayoutInflater = null;
		mView = null;
		mModel = null;
		mTxtTitle = null;
		mBtnCancel = null;
		mListGenre = null;
		mAdapter = null;
		mCommonVCListener = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel:
			// This is the same code as a completed item tap, so to the listener the two differ
			// only in that cancel leaves the model's genre unchanged.
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RECORD_GENRE_SELECT_BACK.encode());
			break;
		default:
			break;
		}
	}

	@Override
	public void setTouchListener(CommonVCListener listener) {
		mCommonVCListener = listener;
	}

	@Override
	public void notifyTouchListener(int code) {
		// Skipped with no listener set and after destroyView.
		if (mCommonVCListener != null) {
			mCommonVCListener.onGetTouch(code);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the choice before notifying, so the listener reads the new position from the
		// model.
		mModel.setSelectedGenrePosition(position);
		mAdapter.setSelectPosition(position);
		mAdapter.notifyDataSetChanged();

		notifyTouchListener(OnTouchIdType.CODE.POPUP_RECORD_GENRE_SELECT_BACK.encode());		
	}
}
