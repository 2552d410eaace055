/*
 * Keyword search panel with a text field that offers suggestions, a grid of past searches, and
 * buttons for back, genre search, clearing history and voice input. onLoad fills the history grid
 * from SearchDao and may prefill the keyword. Choosing a history item or pressing the enter key
 * runs doSearch. The delete button opens a yes/no common popup that returns to this screen, and
 * onReload clears the stored and shown history when the popup reports its check flag. Hardware key
 * callbacks post their work to mHandler; backKey blocks its caller until its posted check has run.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ActionListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchHistoriesAdapter;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public class SearchByKeywordFrame extends AbstractSearchFrame implements ActionListener<SearchHistoryInterface> {

	/**
	 * The keyword input; it is also the target of the hardware key callbacks below.
	 */
	private EditText mKeyword;
	private GridView mHistory;
	/**
	 * Null until onLoad creates it from SearchDao's histories.
	 */
	private SearchHistoriesAdapter mAdapter;

	public SearchByKeywordFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SearchByKeywordFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchByKeywordFrame(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		// keyword
		mKeyword = (EditText) findViewById(R.id.txt_search_by_keyword_keyword);
		// Connects the inherited suggestion handling to this text field.
		super.initSuggestListener(mKeyword);

		// history
		mHistory = (GridView) findViewById(R.id.grd_search_by_keyword_history);

		// 戻るボタン
		findViewById(R.id.btn_search_by_keyword_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaves this panel for the previous content.
				returnContent();
			}
		});

		// ジャンル検索ボタン
		findViewById(R.id.btn_search_by_keyword_genre).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the genre search screen with no parameter.
				callContent(ScreenIdType.CODE.SEARCH_GENRE, null);
			}
		});

		// 削除ボタン
		findViewById(R.id.btn_search_by_keyword_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both popup buttons return to this keyword screen rather than linking elsewhere,
				// so the answer comes back through onReload as CommonPopReturnData.
				CommonPopData data = new CommonPopData();
				data.intMessageId = R.string.textdeleteMessage;
				data.intPosiBtnTxtId = R.string.textYes;
				data.intNegaBtnTxtId = R.string.textNo;
				data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
				data.codePosiBackBtnId = ScreenIdType.CODE.SEARCH_BY_KEYWORD;
				data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
				data.codeNegaBackBtnId = ScreenIdType.CODE.SEARCH_BY_KEYWORD;

				CommonPopCreateData commonPopCreateData = new CommonPopCreateData(data);
				callContent(ScreenIdType.CODE.COMMON_POPUP, commonPopCreateData);
			}
		});

		// 音声ボタン
		View voiceSrcBtn = findViewById(R.id.btn_search_by_keyword_voice);
		// Voice input is wired up by the inherited initVoiceButton.
		this.initVoiceButton(voiceSrcBtn);

	}

	@Override
	public void onReload(Serializable param) {

		super.onReload(param);

		if (param instanceof CommonPopReturnData) {
			// The history database is cleared only when the returned data's check flag is set; any
			// other reload parameter is ignored here.
			if (((CommonPopReturnData) param).getCheck()) {
				try {
					ConfigManager.getInstance().getSearchHistoryDBAccess().deleteAllSearchHistory();

					// If onLoad has not created the adapter, the stored history is still deleted
					// but the grid and delete button are left untouched.
					if (mAdapter != null) {
						mAdapter.clear();
						findViewById(R.id.btn_search_by_keyword_delete).setEnabled(false);
					}
				} catch (StbRemoteException e) {
					// NOP
				}
			}
		}

	}

	/**
	 * Searches with the field text exactly as typed; enterKey has already rejected blank input.
	 */
	private void onExecute() {
		doSearch(mKeyword.getText().toString());
	}

	@Override
	public void onLoad(final Serializable param) {
		super.onLoad(param);

		// The grid shows the histories that SearchDao returns at load time; a new search does not
		// refresh it here.
		final SearchHistoriesInterface histories = SearchDao.INSTANCE.getHistories();
		mAdapter = new SearchHistoriesAdapter(getContext(), R.layout.parts_search_by_keyword_histories_item, histories);
		mHistory.setAdapter(mAdapter);

		mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				doSearch((SearchHistoryInterface) mHistory.getItemAtPosition(i));
			}
		});

		// Returning false lets the grid still scroll and handle item clicks; the touch-down only
		// hides the soft keyboard first.
		mHistory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hideKeybord();
					break;
				default:
					break;
				}

				return false;
			}
		});

		// The delete button is enabled only when there is at least one stored search, e.g. 0 items
		// leaves it disabled.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			findViewById(R.id.btn_search_by_keyword_delete).setEnabled(true);
		} else {
			findViewById(R.id.btn_search_by_keyword_delete).setEnabled(false);
		}

		// A String parameter, such as the candidate passed from the voice candidate screen, is put
		// into the field. The cursor is then moved to its end.
		if (param instanceof String) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mKeyword.setText((String) param);
					mKeyword.setSelection(mKeyword.length());
				}
			});

		}
	}

	/**
	 * モデル更新後の実行
	 * 
	 * @param view
	 *            Adapterの紐づいたView
	 * @param data
	 *            Adapterの紐づいたData
	 */
	@Override
	public void onExecute(View view, SearchHistoryInterface data) {
		// Tapping a history entry through the adapter searches with that entry, the same as a grid
		// item click.
		doSearch(data);

	}

	/**
	 * お気に入り登録マークボタン押下
	 * 
	 * @param view
	 * @param data
	 * @param event
	 */
	@Override
	public void onRegisterFavorite(View view, SearchHistoryInterface data, MotionEvent event) {

	}

	/**
	 * 番組詳細表示ボタン押下
	 * 
	 * @param view
	 * @param data
	 */
	@Override
	public void onShowDetail(View view, SearchHistoryInterface data) {

	}

	@Override
	public void destroyView() {

	}

	/**
	 * 0～9,A～Z以外のキーが押下された場合
	 */
	@Override
	public void deleteKey(final KeyEvent event) {
		// The key is forwarded only while the field has focus; otherwise it is discarded.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mKeyword.isFocused()) {
					// 削除処理を発生させます。
					mKeyword.dispatchKeyEvent(event);
				}
			}
		});
	}

	/**
	 * 決定キーが押下された場合
	 */
	@Override
	public void enterKey(final KeyEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The soft keyboard is hidden in every case, even when no search follows.
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mKeyword.getWindowToken(), 0);

				// 入力が空の場合は検索しません。
				if (mKeyword.getText() != null && mKeyword.getText().toString().trim().length() > 0) {
					// Text made only of spaces trims to length 0 and does not start a search.
					onExecute();
				}
			}
		});
	}

	@Override
	public void leftKey(final KeyEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 左キーが押下された場合は左矢印を有効にします。
				if (mKeyword.isFocused()) {
					// Only a key-down event with the same key code is dispatched, which moves the
					// cursor one step.
					mKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
				}
			}
		});
	}

	@Override
	public void rightKey(final KeyEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 右キーが押下された場合は右矢印を有効にします。
				if (mKeyword.isFocused()) {
					mKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
				}
			}
		});
	}

	@Override
	public boolean backKey() {

		// return true : activityを閉じない
		// return false : activityを閉じる

		final CountDownLatch latch = new CountDownLatch(1);

		// The suggestion check must touch views, so it runs through mHandler while this caller
		// waits on the latch for the result in mSuggestFlg.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (findViewById(R.id.lay_SuggestArea).getVisibility() == View.VISIBLE) {
					// サジェストが出ていたら消す
					findViewById(R.id.lay_SuggestArea).setVisibility(View.INVISIBLE);

					// finishさせない
					mSuggestFlg = true;
				} else {
					// サジェストが出ていなければfinishさせる
					mSuggestFlg = false;
				}
				// Counted down in both branches, so await always returns once the runnable has
				// run.
				latch.countDown();
			}
		});
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// True means the suggestions were open and have been hidden, so the activity stays open.
		// False lets the activity close.
		return mSuggestFlg;
	}

	/**
	 * テキストボックスに入力されている受信した数値を表示
	 * 
	 * @param num
	 *            キー押下された数値
	 */
	@Override
	public void numberKey(final int num) {
		// キーボード上のテンキーより入力された場合に入力項目を反映します。
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The digit is inserted as its decimal text, e.g. 7 becomes "7".
				ViewUtility.insertEditTextString(mKeyword, Integer.toString(num));
			}
		});
	}

	/**
	 * キーボード表示
	 */
	public void showKeyboard() {
		final InputMethodManager inputMethodManager = (InputMethodManager) mKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mKeyword.requestFocus();
				// SHOW_FORCED shows the keyboard even though it was not opened by a user tap on
				// the field.
				inputMethodManager.showSoftInput(mKeyword, InputMethodManager.SHOW_FORCED);
			}
		});
	}

	/**
	 * キーボード終了
	 */
	public void hideKeybord() {
		// If mKeyword is still null before inflation, the NullPointerException is caught and the
		// call does nothing.
		try {
			final InputMethodManager inputMethodManager = (InputMethodManager) mKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					inputMethodManager.hideSoftInputFromWindow(mKeyword.getWindowToken(), 0);
				}
			});
		} catch (NullPointerException e) {
			// NOP
		}
	}
}
