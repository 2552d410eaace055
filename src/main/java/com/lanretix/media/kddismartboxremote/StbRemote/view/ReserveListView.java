/*
 * Builds and runs the reservation list screen. The constructor inflates the layout and picks one
 * of two genre header views based on the STB check. It then shows an empty list with a loading
 * footer, applies skin colours and registers itself with the model for results. When the model
 * reports a schedule list, the adapter is rebuilt and the list, sort button, genre label and
 * notice text are refreshed through the UI handler. Clicks on the menu button, the genre header
 * and list rows become touch IDs or schedules passed to the registered controller listener. After
 * destroyView, model callbacks and completed-load posts return without touching views.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ReserveListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVMListner;

/**
 * 予約一覧画面VIEWクラス
 * 
 */
public class ReserveListView implements ReserveListVCInterface, View.OnClickListener, AdapterView.OnItemClickListener, ReserveListVMListner {

    /** シーンの状態：通常 */
    static final int sStatusNormal = 0;
    /** シーンの状態：破棄後 */
    static final int sStatusDestroy = 1;

	/**
	 * Replaced on each load rather than updated: startProgress and the loading path put an empty
	 * Schedules in it, and updateReserveListComplite puts the result in it. onItemClick reads rows
	 * from whichever adapter is current.
	 */
	private ReserveListAdapter mReserveAdapter;

	/** 画面ロード状態 */
	private int mStatus = sStatusDestroy;

	/** レイアウトインフレータ */
	protected LayoutInflater mLayoutInflater;

	/** メインView */
	protected View mView;

	/** スレッド用ハンドラ */
	protected Handler mUiHandler;

	/** 番組表のローディングビュー */
	protected View mProgressView;

	/** タッチリスナー */
	private ReserveListVCListener mReserveListVCListener;

	/** 画面リソース */
	protected Context mContext;

    /** 予約一覧画面のModel */
	private ReserveListMVInterface mModel;

    /** 予約一覧ヘッダー　ジャンル */
    private TextView mTextSelectReserveGenre;
    /** 予約一覧ヘッダー　スクリーンタイトル */
	private TextView mTextScreenTitle;
    /** メイン部分 */
	private ListView mListReserve;
    /** 下部メニューボタン */
	private Button mButtonMenu;

	/** お知らせ */
	private TextView mTextAttention;
	/**
	 * Non-selectable footer that replaces the progress footer after a completed load. Each update
	 * removes both footers before adding one, so only one of them is ever attached.
	 */
	private View mMarginView;

	/**
	 * コンストラクタ
	 * 
	 */
	public ReserveListView(Context context, Handler uiHandler, ReserveListMVInterface model) {
		// Set first so that model callbacks and posted updates pass the isStatus check from here
		// on; the field starts out in the destroyed state.
		mStatus = sStatusNormal;
		mUiHandler = uiHandler;
		mContext = context;
        mModel = model;

        // Inflater取得
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the caller gets this root through getView and attaches it.
		mView = mLayoutInflater.inflate(R.layout.fs_reserve_list, null);

		mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_ReserveList_Title);
		// Must run after mView is set, because it looks up the header views in it. It must also
		// run before setSkinColor, which reads padding from the TextView chosen here.
		initFilterBtn();

		mListReserve = (ListView) mView.findViewById(R.id.lst_ReserveList_Contents);
        mButtonMenu = (Button) mView.findViewById(R.id.btn_ReserveList_Menu);
        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);
		mTextAttention = (TextView) mView.findViewById(R.id.txt_ReserveList_Attention);

		// プログレスバーローディングのView取得
		mProgressView = mLayoutInflater.inflate(R.layout.parts_progressbar, null);

		// 下部マージンのView取得
		mMarginView = mLayoutInflater.inflate(R.layout.parts_list_reserve_last_margin, null);

		// A new Schedules is passed here, and the method only posts its loading state (empty
		// adapter plus progress footer) when the size is 0, until the model reports a result.
		updateReserveListNotComplite(new Schedules());

		// スキンカラーの変更
		this.setSkinColor(context);

        // リスナを登録
		mModel.setResultListener(this);
		// Row taps and menu taps come back to this object. The genre header listener is set in
		// initFilterBtn, and only when the STB check is on.
		mListReserve.setOnItemClickListener(this);
		mButtonMenu.setOnClickListener(this);
	}
    /**
     * 画面スキン色変更処理
     */
    private void setSkinColor(Context context) {

        // 色情報を取得
        int blackColor = context.getResources().getColor(R.color.blackColor);

        // 既存のPadding情報を全て退避
        int paddingStart = mTextSelectReserveGenre.getPaddingStart();
        // Padding is read before any background change, because the comment further down notes
        // that setting a background resource resets it.
        int paddingTop = mTextSelectReserveGenre.getPaddingTop();
        int paddingEnd = mTextSelectReserveGenre.getPaddingRight();
        int paddingBottom = mTextSelectReserveGenre.getPaddingBottom();

        try {
            // The skin check runs first and the STB check is nested inside each branch. A white
            // skin uses black text and the black frame drawable; otherwise the default frame is
            // used. In either skin, without the STB check the background is cleared.
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                // 白系スキンの場合
                {
                    // テキスト表示色の変更
                    mTextScreenTitle.setTextColor(blackColor);   // 画面タイトル
                    mTextSelectReserveGenre.setTextColor(blackColor);   // 予約ジャンル
                    mTextAttention.setTextColor(blackColor);   // Attention
                }

            // STBの場合で設定変更
            if (ProgramManager.getSharedInstance().isStbCheck()) {
                // Gives the tappable genre header a visible frame when the STB check makes it
                // clickable.
                mTextSelectReserveGenre.setBackgroundResource(R.drawable.bg_btn_frame_selector_black);
            } else {
                mTextSelectReserveGenre.setBackground(null);
            }

            } else {
                // 黒系スキンの場合

                // STBの場合で設定変更
                if (ProgramManager.getSharedInstance().isStbCheck()) {
                    mTextSelectReserveGenre.setBackgroundResource(R.drawable.bg_btn_frame_selector);
                } else {
                    mTextSelectReserveGenre.setBackground(null);
                }
            }

            // 一度java側に退避したPadding情報を復元
            // ※ setBackgroundResourceで背景枠を設定すると、既存のPadding情報が全てリセットされるため再設定
            mTextSelectReserveGenre.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        } catch (StbRemoteException e) {
            // NOP
        }
    }


    /**
	 * 画面ロード状態判定メソッド
	 * 
	 * @return boolean 画面ロード状態フラグ
	 */
	private boolean isStatus() {
		// True from the constructor until destroyView sets the destroyed state.
		return (mStatus != sStatusDestroy);
	}

    /**
     * フィルタボタン　初期化メソッド
     */
    private void initFilterBtn() {
        // With the STB check on, the tappable genre view is shown and the fixed view hidden;
        // otherwise the reverse happens and no click listener is set. As a result, only the
        // tappable view's ID can reach the genre case in onClick.
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            // StbCheck有効時の初期化
            mTextSelectReserveGenre = (TextView) mView.findViewById(R.id.txt_ReserveList_ReserveGenre);
            mTextSelectReserveGenre.setVisibility(View.VISIBLE);
            // getView already works here because the constructor assigned mView before calling
            // this method.
            getView().findViewById(R.id.txt_ReserveList_ReserveGenre_Stick).setVisibility(View.GONE);

            // タッチ有効化
            mTextSelectReserveGenre.setOnClickListener(this);
        } else {
            // StbCheck無効時の初期化
            mTextSelectReserveGenre = (TextView) mView.findViewById(R.id.txt_ReserveList_ReserveGenre_Stick);
            mTextSelectReserveGenre.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.txt_ReserveList_ReserveGenre).setVisibility(View.GONE);

            // タッチを無効化(タッチ設定を行わない)
        }
    }
	/**
	 * 予約一覧取得完了通知
	 */
	@Override
	public void onGetReserveList(SchedulesInterface result) {
        // Results arriving after destroyView are dropped. A null result leaves the current
        // display, such as the progress footer, as it is.
        if (isStatus() == false) {
            return;
        }

		if (result != null) {
            updateReserveListComplite(result);
        }
    }

    /**
	 * 予約一覧完了時の画面更新処理
	 */
	public void updateReserveListComplite(SchedulesInterface result) {
        // mModel is null only after destroyView, so this stops work on a destroyed screen before
        // an adapter is built.
        if (mModel == null) {
            return;
        }
        // The adapter is built on the calling thread and attached inside the post. The cast
        // requires the result to be a Schedules.
        mReserveAdapter = new ReserveListAdapter(mContext, R.layout.parts_list_reserve, (Schedules) result);
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
                // 破棄後は画面を更新しない
                if (isStatus() == false) {
                    return;
                }
                try {
                    // ソート順変更ボタンの見え方を切替
                    if (mModel.getSortOrder() != SortOrderType.CODE.DATE_ASC_ORDER) {
                        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_channel);
                    } else {
                        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);
                    }
                    // プログレスバーを消す。
                    mListReserve.removeFooterView(mProgressView);
                    mListReserve.removeFooterView(mMarginView);
                    // Passing false makes the margin footer unselectable, so a tap on it does not
                    // count as a row.
                    mListReserve.addFooterView(mMarginView, null, false);

                    // ジャンル表示のテキスト調整
                    String reserveGenreName = mModel.getSelectedGenreName();
                    // When the selected name equals the label mapped to the ALL genre code,
                    // textRecordListGenreEnd is appended. Any specific genre name is shown
                    // unchanged.
                    if (ReserveGenre.STRING_MAP.get(ReserveGenre.CODE.ALL).equals(reserveGenreName)) {
                        // 全ジャンルの場合は末尾の文言を付加して表示
                        reserveGenreName += mContext.getString(R.string.textRecordListGenreEnd);
                    }
                    mTextSelectReserveGenre.setText(reserveGenreName);

                } catch (ClassCastException e) {
                    // NOP
                }

                // The adapter is set after the footers are adjusted, so the list shows the new
                // rows with only the margin footer below them.
                mListReserve.setAdapter(mReserveAdapter);
                // With 0 schedules, the attention text is made visible. With at least one schedule
                // it is made invisible, keeping its space in the layout.
                if (mReserveAdapter.getCount() == 0) {
                    // ０件の場合はProgressBarを削除。ユーザメッセージ表示
                    mListReserve.removeFooterView(mProgressView);
                    String strMessage = mContext.getResources().getString(R.string.textRecordListNoContents);
                    mTextAttention.setVisibility(View.VISIBLE);
                } else {
                    //データが取得できたことを表現するため非表示とする
                    mTextAttention.setVisibility(View.INVISIBLE);
                }
			}
		});
	}

    /**
     * 予約一覧読み込み中の画面更新処理
     */
    private void updateReserveListNotComplite(SchedulesInterface result) {
        // The adapter and progress footer are only put in place when the given list is empty; a
        // non-empty list leaves the screen unchanged.
        if (result.size() == 0) {
            mReserveAdapter = new ReserveListAdapter(mContext, R.layout.parts_list_reserve, (Schedules) result);

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListReserve.removeFooterView(mProgressView);
                    mListReserve.removeFooterView(mMarginView);
                    // Added as unselectable, so taps on the spinner are not delivered as row
                    // clicks.
                    mListReserve.addFooterView(mProgressView, null, false);
                    mListReserve.setAdapter(mReserveAdapter);
                }
            });
        }
    }

    /**
     * メインVIEW取得メソッド
     * 
     * @return View メインVIEW
     */
    @Override
    public View getView() {
        // Null after destroyView.
        return mView;
    }

    /**
     * 画面リソースを破棄する
     */
    @Override
    public void destroyView() {
        mLayoutInflater = null;
        mView = null;
        mUiHandler = null;
        mContext = null;
        mModel = null;
        mReserveAdapter = null;
        mReserveListVCListener = null;
        mTextSelectReserveGenre = null;
        mListReserve = null;
        mButtonMenu = null;
        mProgressView = null;
        mTextAttention = null;
        // The destroyed state is set last. The completed-load runnable and onGetReserveList check
        // it before using the references cleared above.
        mStatus = sStatusDestroy;
    }

	/**
	 * ボタンタッチ時のリスナー定義
	 */
	@Override
	public void onClick(View view) {
		// Only the menu button and the tappable genre header reach a case; any other ID is
		// ignored.
		switch (view.getId()) {
		case R.id.btn_ReserveList_Menu:
			// ソートメニュー表示タッチ時の処理...
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_ORDER.encode().intValue());
			// The sort popup ID is sent as the int form of the encoded OnTouchIdType code.
			break;

        // ジャンル選択ボタンタッチ時の処理...
        case R.id.txt_ReserveList_ReserveGenre:
			// Reachable only when initFilterBtn attached this listener, which happens when the STB
			// check is on.
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_GENRE.encode().intValue());
			break;
		default:
			break;
		}
	}

	/**
	 * イベント通知メソッド
	 * 
	 * @param id
	 *            (int) 押下したViewのID
	 */
	@Override
	public void notifyTouchListener(int id) {
		// Until setTouchListener is called, and after destroyView, touch events are dropped
		// silently.
		if (mReserveListVCListener != null) {
			mReserveListVCListener.onGetTouch(id);
		}
	}

	/**
	 * 予約一覧画面イベント通知メソッド
	 * 
	 * @param schedule
	 *            (ScheduleInterface) 選択された予約情報
	 */
	@Override
	public void notifyTouchListener(ScheduleInterface schedule) {
		if (mReserveListVCListener != null) {
			mReserveListVCListener.onGetTouch(schedule);
		}
	}

    /**
     * 予約一覧画面イベント通知メソッド。
     *
     * @param id (int) 押下したViewのID。
     * @param schedule (ScheduleInterface) ScheduleInterface。
     */
    @Override
    public void notifyTouchListener(int id, ScheduleInterface schedule) {
        if (mReserveListVCListener != null) {
            mReserveListVCListener.onGetTouch(id, schedule);
        }
    }

	/**
	 * リストタッチ時の処理
	 */
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		// 番組詳細押下時は処理を分岐させる
		if (view.getId() == R.id.btn_ProgramDetail) {
			// The clicked row view's ID is compared, so a row whose root is the program detail
			// view sends the detail popup ID together with its schedule.
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_PROGRAM_DETAIL.encode().intValue(), mReserveAdapter.getItem(position));

		} else {
			// Any other row sends only the schedule at that position in the current adapter.
			notifyTouchListener(mReserveAdapter.getItem(position));
		}

	}

	/**
	 * タッチリスナー登録メソッド
	 * 
	 * @param listener
	 *            タッチイベントの通知先
	 */
	@Override
	public void setTouchListener(ReserveListVCListener listener) {
		// Replaces any earlier listener; only one receives events.
		this.mReserveListVCListener = listener;
	}

    /**
     * 表示状態変更メソッド。
     *
     * @param visibility 表示状態
     */
    @Override
    public void setReserveListVisibility(int visibility) {

        // ReserveListViewの表示・非表示を変更
        mView.setVisibility(visibility);
    }


	/**
	 * プログレスバー表示メソッド
	 */
	@Override
	public void startProgress() {
		// An empty adapter clears the old rows so that only the progress footer shows while the
		// model reloads.
		mReserveAdapter = new ReserveListAdapter(mContext, R.layout.parts_list_reserve, new Schedules());

		// UiThreadで画面更新
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// プログレスバーを末尾に表示する。
				mListReserve.removeFooterView(mProgressView);
				mListReserve.removeFooterView(mMarginView);
				// Both footers were removed first, so exactly one progress footer is attached even
				// after repeated calls.
				mListReserve.addFooterView(mProgressView, null, false);
				mListReserve.setAdapter(mReserveAdapter);
			}
		});

	}
	/**
	 * 画面更新（処理なし）
	 */
	@Override
	public void viewUpdate(){
	}
}
