/*
 * Base class for the search screens: it turns a typed keyword, a tapped suggestion, a voice result
 * or a chosen person into a screen change. A keyword search posts a person lookup to the frame's
 * handler, and the reply goes to doSearch(item, persons). That method opens the person-candidate
 * screen when at least one person is found, and the search-result screen otherwise. Person
 * searches first fetch talent data, then open the search-result screen with the talent or, when
 * none comes back, the person. Typing drives a suggestion grid that is recreated on each new
 * keyword and filled when the suggestion query answers; it relies on the progress view that onLoad
 * looks up. Any failed lookup logs the error, removes the progress display and shows the
 * one-button error popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.SearchHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchPersonCandidateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchHistoriesAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.SearchByVoiceListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 各検索画面クラスの抽象クラスです。<br/>
 * AbstractFrameクラスの継承クラスです。<br/>
 * 各検索をまとめて制御する抽象クラスです。<br/>
 *
 */
public abstract class AbstractSearchFrame extends AbstractFrame {

    //【メンバ変数】
    /** View内部のサジェストプログレス */
    private View mProgressView;
    /** サジェスト表示用アダプタ */
    private SearchHistoriesAdapter mSuggestAdapter;

    /**
     * Receives the keyword list from a repeated voice search; set through
     * setReSearchVoiceResultListener, and while it is null those results are dropped.
     */
    private SearchByVoiceListener mSearchByVoiceListener;

    /** サジェスト制御用キーワード */
    private String mBeforeKeyword;

    /** 画面向き */
    protected int mLayoutOrientation;

    /** レート */
    protected String mRate;

    //【メンバ関数】
    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs アトリビュート
     */
    public AbstractSearchFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSuggestAdapter = null;
        // Starting from an empty string rather than null lets onTextChanged call equals on it
        // without a null check; each constructor sets the same two values.
        mBeforeKeyword = "";
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs アトリビュート
     * @param defStyle デフォルトスタイル
     */
    public AbstractSearchFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mSuggestAdapter = null;
        this.mBeforeKeyword = "";
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public AbstractSearchFrame(Context context) {
        super(context);
        this.mSuggestAdapter = null;
        this.mBeforeKeyword = "";
    }

	@Override
	protected void onLoad(Serializable obj) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // showSuggestWindow and updateSuggestWindow call setVisibility on this view without a null
        // check, so onLoad must run first and the layout must contain this id.
        this.mProgressView = this.findViewById(R.id.lay_suggest_progress);

        //画面向き情報設定
		this.mLayoutOrientation = this.getLayoutOrientation();

	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 圧縮単語検索(引数指定)で検索結果画面に遷移します。
	 */
	protected void doSearch(String keyword) {

		// A typed keyword has no kana reading, so null is passed, with the current time as the
		// entry's date.
		SearchHistory setHistory = new SearchHistory(keyword, null, new Date());
		this.doSearch(setHistory);
	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 圧縮単語検索(引数指定)で検索結果画面に遷移します。
	 */
	protected void doSearch(final SearchHistoryInterface item) {

		//プログレス表示
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on mHandler, so the progress display and the person query both start from
				// the handler's thread, whichever thread called doSearch.
				AbstractSearchFrame.this.createProgress("検索中");

				SearchDao searchDao = SearchDao.INSTANCE;
				SearchDao.Order order = searchDao.getDefaultOrder();

				// Both the keyword and its kana reading are sent, using the default order and 0
				// and 100 as the range arguments.
				searchDao.findPersons(item.getSearchHistory(), item.getJapaneseSyllabary(), order, 0, 100, new HandlerCallback<PersonsInterface>() {
					@Override
					public void onSuccess(final PersonsInterface persons, Handler parent) {
						// The progress display stays up until this overload removes it on either
						// branch.
						doSearch(item, persons);
					}
					@Override
					public void onFailure(Throwable e, Handler parent) {
						// The error is logged first, then the progress display is removed, and
						// only then does the popup open, so the popup does not sit under the
						// progress display.
						AbstractSearchFrame.this.error(e);

						AbstractSearchFrame.this.deleteProgress();
						AbstractSearchFrame.this.popupErrorMessage();

					}
				});
			}});
	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 人物候補がある場合は人物候補画面、該当なしの場合は検索結果画面に遷移します。
	 */
	protected void doSearch(final SearchHistoryInterface item, final PersonsInterface persons){
		// For example, null or an empty list opens the search-result screen with the item itself,
		// while three matches open the candidate screen with all three.
		if (persons != null && !persons.isEmpty()) {
			//１件以上見つかった
			this.deleteProgress();

			// The back target is normally the frame's own back source, but when the search starts
			// from the keyword-search screen, back returns to that screen.
			ScreenIdType.CODE screenCode = this.getBackScreenIdSource();

			if (this.getScreen().getScreenId() == ScreenIdType.CODE.SEARCH_BY_KEYWORD) {
				screenCode = ScreenIdType.CODE.SEARCH_BY_KEYWORD;
			}

			SearchPersonCandidateCreateData data = new SearchPersonCandidateCreateData(persons , item, screenCode);
            this.changeContent(ScreenIdType.CODE.SEARCH_PERSON_CANDIDATE, ScreenIdType.CODE.NOT_LINK, data);

		} else {
			//該当なし
			this.deleteProgress();

			this.changeContent(ScreenIdType.CODE.SEARCH_RESULT,ScreenIdType.CODE.NOT_LINK, item);

		}

	}

	/**
	 * 【圧縮単語検索】<br/>
	 * タレント情報を取得して検索結果画面に遷移します。
	 */
	protected void doSearch(final PersonInterface person) {

		//プログレス表示
		this.createProgress("検索中");

		// Unlike the overload that takes a source screen, success here goes to doSearch(person,
		// talent), so back always leads to the keyword-search screen.
		SearchDao searchDao = SearchDao.INSTANCE;

		searchDao.getTalent(person, new HandlerCallback<TalentInterface>() {

			@Override
			public void onSuccess(TalentInterface talent, Handler parent) {
				doSearch(person, talent);
			}

			@Override
			public void onFailure(Throwable e, Handler parent) {
				AbstractSearchFrame.this.error(e);

				AbstractSearchFrame.this.deleteProgress();
				AbstractSearchFrame.this.popupErrorMessage();

			}


		});

	}

	/**
	 * 【圧縮単語検索】<br/>
	 * タレント情報を取得して検索結果画面に遷移します。
	 */
	protected void doSearch(final PersonInterface person, final ScreenIdType.CODE screenCodeSource) {

		//プログレス表示
		this.createProgress("検索中");

		SearchDao searchDao = SearchDao.INSTANCE;

		searchDao.getTalent(person, new HandlerCallback<TalentInterface>() {

			@Override
			public void onSuccess(TalentInterface talent, Handler parent) {
				doSearch(person, talent, screenCodeSource);
			}

			@Override
			public void onFailure(Throwable e, Handler parent) {
				AbstractSearchFrame.this.error(e);

				AbstractSearchFrame.this.deleteProgress();
				AbstractSearchFrame.this.popupErrorMessage();

			}


		});

	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 検索結果画面に遷移します。
	 */
	protected void doSearch(final PersonInterface person, final TalentInterface talent) {

		//プログレス削除
		this.deleteProgress();
		// The result screen gets either a TalentInterface or a PersonInterface, so whatever reads
		// it must accept both types.
		if(talent==null){
			//エラー時は、Personデータを渡す
			this.changeContent(ScreenIdType.CODE.SEARCH_RESULT,ScreenIdType.CODE.SEARCH_BY_KEYWORD,person);
		}else{
			this.changeContent(ScreenIdType.CODE.SEARCH_RESULT,ScreenIdType.CODE.SEARCH_BY_KEYWORD,talent);
		}

	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 検索結果画面に遷移します。
	 */
	protected void doSearch(final PersonInterface person, final TalentInterface talent, final ScreenIdType.CODE screenCodeSource) {

		//プログレス削除
		this.deleteProgress();

		ScreenIdType.CODE codeSource = screenCodeSource;

		// A null source falls back to the keyword-search screen, which gives the same result as
		// the two-argument overload.
		if (codeSource == null) {
			codeSource = ScreenIdType.CODE.SEARCH_BY_KEYWORD;
		}

		if(talent==null){
			//エラー時は、Personデータを渡す
			this.changeContent(ScreenIdType.CODE.SEARCH_RESULT,codeSource,person);
		}else{
			this.changeContent(ScreenIdType.CODE.SEARCH_RESULT,codeSource,talent);
		}

	}


	/**
	 * 【音声検索】<br/>
	 * 音声認識ボタンと音声認識機能設定します。
	 */
	protected void initVoiceButton(View button) {

        // An empty list from queryIntentActivities means no installed activity handles speech
        // recognition, so the button is disabled instead of wired to an intent that would have
        // nothing to open.
        PackageManager pm = this.getContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities( new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startRecognize(MainActivity.getMainActivity());
                }
            });

        } else {

            button.setEnabled(false);
        }

	}

	/**
	 * 【音声検索】<br/>
	 * 音声認識機能を起動します。
	 */
    private void startRecognize(MainActivity activity) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // The recognizer gets the calling package from the activity's class, free-form dictation
        // in Japanese, and the prompt shown while listening.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "音声を入力して下さい");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP");

        // callActivity delivers the recognizer's returned Intent to onSuccess and any failure to
        // onFailure.
        activity.callActivity(intent, new HandlerCallback<Intent>() {

            @Override
            public void onSuccess(Intent result, Handler parent) {

                ArrayList<String> voiceKeywordSource = result.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The candidates are copied into a new ArrayList, which is Serializable, so they
                // can be handed to the voice-candidate screen as its argument.
                ArrayList<String> voicePreviousKeyword = new ArrayList<String>(voiceKeywordSource);

                // 検索候補画面へ遷移
                callContent(ScreenIdType.CODE.SEARCH_BY_VOICE_CANDIDATE, (Serializable)voicePreviousKeyword);

            }

            @Override
            public void onFailure(Throwable e, Handler parent) {

                //ロジックエラーポップアップ
                AbstractSearchFrame.this.error(e);
            }
        });
    }

    /**
     * 音声入力結果取得リスナ設定(再音声検索向け)
     * @param listener 音声入力結果取得リスナ
     */
	protected void setReSearchVoiceResultListener(SearchByVoiceListener listener){
		this.mSearchByVoiceListener = listener;
	}

	/**
	 * Works like initVoiceButton, but the recognized words go back through mSearchByVoiceListener
	 * instead of opening the voice-candidate screen.
	 */
	protected void initReSearchVoiceButton(View button){

        PackageManager pm = this.getContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities( new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	reStartRecognize(MainActivity.getMainActivity());
                }
            });

        } else {

            button.setEnabled(false);
        }

	}

    private void reStartRecognize(MainActivity activity) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "音声を入力して下さい");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP");

        activity.callActivity(intent, new HandlerCallback<Intent>() {

            @Override
            public void onSuccess(Intent result, Handler parent) {

                ArrayList<String> voiceKeywordSource = result.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                ArrayList<String> voiceKeyword = new ArrayList<String>(voiceKeywordSource);
                // When no listener has been set, the recognition result is discarded without an
                // error.
                if(AbstractSearchFrame.this.mSearchByVoiceListener!=null){
                	// 取得したキーワードリストをListener経由で返す
                	AbstractSearchFrame.this.mSearchByVoiceListener.onSearchByVoiceResult(voiceKeyword);
                }

            }

            @Override
            public void onFailure(Throwable e, Handler parent) {

                //ロジックエラーポップアップ
                AbstractSearchFrame.this.error(e);
            }
        });
    }

	/**
	 * 【圧縮単語検索】<br/>
	 * 圧縮単語検索のサジェスト用事前検索のリスナ設定をおこないます。
	 */
	protected void initSuggestListener(final EditText keywordView) {

		// Only onTextChanged acts. For example, typing "a" then "ab" queries twice; setting the
		// text to "ab" again is skipped because it equals mBeforeKeyword; clearing the field
		// resets mBeforeKeyword, so typing "ab" again queries once more.
		keywordView.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				//サジェストウィンドウ表示
				if(s == null || s.length() == 0) {

					//入力なしの場合非表示
					AbstractSearchFrame.this.mBeforeKeyword = "";

					AbstractSearchFrame.this.hideSuggestWindow();

				} else {

					//今まで入力していた文字列と異なる場合のみ表示
					if(!AbstractSearchFrame.this.mBeforeKeyword.equals(s.toString())){
						AbstractSearchFrame.this.mBeforeKeyword = s.toString();

						AbstractSearchFrame.this.showSuggestWindow(keywordView, s.toString());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}});
	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 圧縮単語検索のサジェストウィンドウ表示を表示します。
	 */
	protected void showSuggestWindow(EditText keywordView, CharSequence sequence){

		// The grid's visibility is switched inside this method while the suggestion area around it
		// is shown or hidden separately through lay_SuggestArea.
		final GridView gridView = (GridView) findViewById(R.id.lst_SuggestList);

		// The old adapter is emptied and notified before it is replaced, so the grid does not keep
		// showing the previous keyword's rows.
		if(this.mSuggestAdapter != null){
			this.mSuggestAdapter.clear();
			this.mSuggestAdapter.notifyDataSetChanged();
		}

		this.mSuggestAdapter = new SearchHistoriesAdapter(
				this.getContext(),
				R.layout.parts_search_suggestion_item, new SearchHistories());

		// The grid stays hidden behind the progress view until updateSuggestWindow swaps them
		// back.
		gridView.setVisibility(GridView.GONE);
		this.mProgressView.setVisibility(View.VISIBLE);

		gridView.setAdapter(this.mSuggestAdapter);

		// サジェスト項目をクリックした際のイベント
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//項目のクリックによる実行
				SearchHistoryInterface item = (SearchHistoryInterface) gridView.getItemAtPosition(position);

				// A tapped suggestion starts a full keyword search, keeping its kana reading as
				// well as its text.
				AbstractSearchFrame.this.doSearch(item);

			}
		});

		View layout = findViewById(R.id.lay_SuggestArea);
		if(layout != null) {
			layout.setVisibility(View.VISIBLE);
		}

		//検索結果をもとに検索
		HandlerCallback<SearchHistoriesInterface> callback = new HandlerCallback<SearchHistoriesInterface>() {

			@Override
			public void onSuccess(SearchHistoriesInterface talent,
					Handler parent) {
				//サジェストウィンドウを取得結果ベースに更新
				AbstractSearchFrame.this.updateSuggestWindow(talent);
			}

			@Override
			public void onFailure(Throwable e, Handler parent) {

				//サジェストウィンドウを取得結果ベースに更新
				AbstractSearchFrame.this.updateSuggestWindow(null);
			}
		};

		SearchDao searchDao = SearchDao.INSTANCE;

		// Suggestions are requested for the current text with 0 and 30 as the range arguments;
		// success and failure both come back to updateSuggestWindow.
		searchDao.findSuggestions(sequence.toString(), 0, 30, callback);

	}

	/**
	 * Three cases: a non-empty result fills the grid; an empty result hides the whole suggestion
	 * area; null, which onFailure passes, leaves the area visible with an empty grid. In each case
	 * the progress view is hidden and the grid shown.
	 */
	protected void updateSuggestWindow(SearchHistoriesInterface talent){
		this.mSuggestAdapter.clear();

		final GridView gridView = (GridView) findViewById(R.id.lst_SuggestList);

		this.mProgressView.setVisibility(View.GONE);
		gridView.setVisibility(GridView.VISIBLE);

		if(talent != null){
			if(talent.size() != 0){
				this.mSuggestAdapter.addAll(talent);
			} else {
				View layout = findViewById(R.id.lay_SuggestArea);
				if(layout != null) {
					layout.setVisibility(View.INVISIBLE);
				}
			}
		}

		// Notified in every case, so an adapter cleared above is also redrawn empty.
		this.mSuggestAdapter.notifyDataSetChanged();
	}

	/**
	 * 【圧縮単語検索】<br/>
	 * 圧縮単語検索のサジェストウィンドウを非表示にします。
	 */
	protected void hideSuggestWindow(){
		View layout = findViewById(R.id.lay_SuggestArea);
		if(layout != null) {
			layout.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void hideIme(View w){
		// Closing the keyboard also hides the suggestion area, so the suggestions are never left
		// open without the keyboard.
		super.hideIme(w);

		//サジェストウィンドウを閉じる
		this.hideSuggestWindow();
	}

	@Override
	protected void onDetachedFromWindow() {

		//サジェストウィンドウを閉じる
		this.hideSuggestWindow();
	}

	/**
	 * 検索履歴設定
	 * @param inObj 引数情報(SearchHistory,Talent,Person)
	 */
	protected void setSearchHistry(Serializable inObj){
		String word;
		String kana;

		// The checks run in this order, so an object that matches more than one interface is read
		// as the first type it matches; any other type returns without saving anything.
		if(inObj instanceof SearchHistoryInterface){
			SearchHistoryInterface obj = (SearchHistoryInterface)inObj;

			word = obj.getSearchHistory();
			kana = obj.getJapaneseSyllabary();
		}else if(inObj instanceof TalentInterface){
			TalentInterface obj = (TalentInterface)inObj;

			word = obj.getName();
			kana = obj.getJapaneseSyllabary();
		}else if(inObj instanceof PersonInterface){
			PersonInterface obj = (PersonInterface)inObj;

			word = obj.getName();
			kana = obj.getJapaneseSyllabary();
		}else{
			return;
		}

		// The saved entry always gets the current time, whatever date the source object holds.
		SearchHistory history = new SearchHistory(word, kana, new Date());

		try {
			ConfigManager config = ConfigManager.getInstance();
			config.getSearchHistoryDBAccess().addSearchHistory(history);
		} catch (StbRemoteException e) {
			// A failed save is only printed; the caller is not told, and the search itself goes
			// on.
			e.printStackTrace();
		}
	}

	/**
	 * レイアウト向き情報を取得します。<br>
	 * @return int レイアウト向き（取得失敗時は0x00）
	 */
	protected int getLayoutOrientation(){
		int result = 0;
		try {
			result = ProgramManager.getInstance().getLayoutOrientation();
		} catch (StbRemoteException e) {
			// 0x00 is the same value as the initial 0, so a failed lookup and an unset orientation
			// look alike to callers.
			result = 0x00;
		}
		return result;
	}

	/**
	 * 設定のレート設定情報を取得します。<br>
	 */
	protected void setParentalRate() {
		StringResult rate;

		try{
			rate = ProgramManager.getInstance().getParentalRate();

			// A result code of 0 means success; any other code, or an exception, stores the string
			// "0". mRate stays null until this method has been called.
			if(rate.getResult() == 0){
				this.mRate = rate.getString();
			} else {
				//失敗した場合は"0"にしておく
				this.mRate = "0";
			}
		} catch (StbRemoteException e){
			//エラーの場合は"0"にしておく
			this.mRate = "0";
		}
	}

	/**
	 * エラーポップアップを表示します。<br>
	 */
	protected void popupErrorMessage() {
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_ConfirmSearchErrorTitle;
		data.intMessageId = R.string.txt_ConfirmSearchErrorFirst;
		data.intPosiBtnTxtId = R.string.textGoBack;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		// The popup's one button leads back to the frame's back source, with NOT_LINK given as the
		// forward target.
		data.codePosiBackBtnId = this.getBackScreenIdSource();

		CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);

		// Calling super.changeContent goes straight to the base class version and skips any
		// override of changeContent in subclasses.
		super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK , createData);

	}

}
