/*
 * Shows voice recognition candidates. onLoad fills the list from an ArrayList of strings, and the
 * re-search voice button delivers a new list through onSearchByVoiceResult, which reloads it the
 * same way. Tapping a candidate jumps to the keyword search screen with that string as its
 * parameter, and the cancel button returns to the previous content.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchByVoiceCandidatesAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.SearchByVoiceListener;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchByVoiceCandidateFrame extends AbstractSearchFrame implements AdapterView.OnItemClickListener, SearchByVoiceListener {

	private ListView mCandidateView;

	public SearchByVoiceCandidateFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SearchByVoiceCandidateFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchByVoiceCandidateFrame(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		// The parent's setup runs before this frame looks up its own views.
		super.onFinishInflate();

		// 候補表示の一覧
		mCandidateView = (ListView) findViewById(R.id.grd_search_by_voice_candidate_list);
		mCandidateView.setOnItemClickListener(this);

		// 候補表示非表示
		findViewById(R.id.btn_search_by_voice_candidate_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				returnContent();
			}
		});
		
		// 音声ボタン
		View voiceSrcBtn = findViewById(R.id.btn_search_by_voice_candidate_research);

		// リスナー登録
		super.setReSearchVoiceResultListener(this);

		// 音声ボタンを初期化
		this.initReSearchVoiceButton(voiceSrcBtn);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoad(Serializable param) {
		// Any parameter that is not an ArrayList leaves the current list unchanged.
		if (param instanceof ArrayList) {

			final ArrayList<String> candidates = (ArrayList<String>) param;

			SearchByVoiceCandidatesAdapter adapter = new SearchByVoiceCandidatesAdapter(getContext(), R.layout.parts_list_one_text_arrow, candidates);
			mCandidateView.setAdapter(adapter);
		}

	}

	/*
	 * 候補選択
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyword screen's onLoad puts this String into its text field.
		jumpContent(ScreenIdType.CODE.SEARCH_BY_KEYWORD, (String) mCandidateView.getItemAtPosition(position));
	}

	@Override
	public void onSearchByVoiceResult(ArrayList<String> candidate) {
		// A re-search result replaces the adapter through the same path as an initial load.
		onLoad((Serializable) candidate);
	}
}
