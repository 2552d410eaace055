/*
 * Builds the app-list screen, grouping remote-supplied apps into seven fixed categories, each with
 * a collapsible header and rows of icon/name slots. The constructor inflates the layout, records
 * installed package names and picks black or white text from the carrier skin settings. viewUpdate
 * posts the creation of one hidden placeholder per category, then request starts one asynchronous
 * lookup per category. Each result is handled on mUiHandler, fills that category's rows and marks
 * it displayed via confirmAllDisplayed. That method and a 30-second timeout thread share
 * mRequestAppListItemsStatus, mIsDisplayed and mIsSuccess to end the request and decide whether
 * the listener gets the common error popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorite;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.AppListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItem;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItem.TypeNumTuple;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.AppListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.AppListVCInterface;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class AppListView implements View.OnClickListener, AppListVCInterface {

	private static final String WHITE = "1";
	/**
	 * Only BLACK is ever compared against mColorId; any other colour id, including WHITE, yields
	 * white text.
	 */
	private static final String BLACK = "0";
	private static final int WHITE_TEXT = 0xffffffff;
	private static final int BLACK_TEXT = 0xff000000;

	/**
	 * アプリ一覧取得タイムアウト時での検出時間.
	 */
	private static final int sTimeoutMillis = 30 * 1000;

	/**
	 * Each tuple is passed unchanged to requestAppListItems, and its array index doubles as the
	 * row number: the placeholder view id and the slot in mUid, mIsDisplayed and mIsSuccess.
	 */
	private static TypeNumTuple CATEGORIES[] = {
			new TypeNumTuple("remocon_a", "1"),
			new TypeNumTuple("remocon_a", "2"),
			new TypeNumTuple("remocon_a", "3"),
			new TypeNumTuple("remocon_b", "1"),
			new TypeNumTuple("remocon_b", "2"),
			new TypeNumTuple("remocon_b", "3"),
			new TypeNumTuple("remocon_b", "4"),
	};

	/**
	 * 横画面または縦画面どちらで呼び出されているか.
	 */
	private final boolean mIsPortrait = SettingUtility.isLayoutPortrait();
	/**
	 * コンテキスト.
	 */
	private final Context mContext;
	/**
	 * UIハンドラ.
	 */
	private final Handler mUiHandler;
	/**
	 * オペレータID.
	 */
	private final String mOperatorId;
	/**
	 * メインビュー.
	 */
	private final View mView;
	/**
	 * リスナクラス.
	 */
	private AppListVCListener mVCListener;

	/**
	 * Slot j of a row uses the j-th id here; portrait fills only the first two of the four slots.
	 */
	private static int NAME_WIDGET_IDS[] = new int[]{
			R.id.txtAppName01,
			R.id.txtAppName02,
			R.id.txtAppName03,
			R.id.txtAppName04
	};

	private static int ICON_WIDGET_IDS[] = new int[]{
			R.id.imgAppIcon01,
			R.id.imgAppIcon02,
			R.id.imgAppIcon03,
			R.id.imgAppIcon04
	};

	/**
	 * アニメーション制御時間.
	 */
	private static final int sAnimationDurationMillis = 300;

	/**
	 * コンストラクタ.
	 *
	 * @param context   表示するコンテキスト
	 * @param uiHandler UIハンドラ
	 */
	public AppListView(final Context context, final Handler uiHandler) {

		mContext = context;
		mUiHandler = uiHandler;
		// Inflated without a parent; callers obtain it through getView.
		mView = View.inflate(mContext, R.layout.fs_app_list, null);

		try {
			// A failure here is only logged and construction continues.
			mSearchAppListItem = SearchManagerAppListItem.getInstance(SearchManager.getInstance(), mContext);
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}

		SettingDbModel settingDbModel = new SettingDbModel(mContext);
		// This operator id is sent with every category request.
		mOperatorId = settingDbModel.getValue(mContext.getString(R.string.operator_id));

		/* インストール済みアプリのアイコンリストを取り出す */
		for (ApplicationInfo p : mContext.getPackageManager().getInstalledApplications(0)) {
			// Only the key set is consulted later, in the click handler, to choose between
			// launching the app and opening its shortcut URI.
			if ((p.packageName != null) && !mAppIconMap.containsKey(p.packageName)) {
				mAppIconMap.put(p.packageName, p.icon);
			}
		}

		/*見出しのフォント色の設定*/
		TextView titleTextView = (TextView) mView.findViewById(R.id.txt_title_app);

		CarrierSkinDbModel carrierSkinDbModel = new CarrierSkinDbModel(mContext);

		// Without a skin path, or with a skin lacking a colour id, "1" is used, which gives white
		// text.
		if (carrierSkinDbModel.getSkinPath() == null) {
			mColorId = "1";
		} else {
			mColorId = carrierSkinDbModel.getCarrierIconColorId();

			if (mColorId == null) {
				mColorId = "1";
			}
		}

		if (mColorId.equals(BLACK)) {
			titleTextView.setTextColor(BLACK_TEXT);
		} else {
			titleTextView.setTextColor(WHITE_TEXT);
		}
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		// Each category result is also posted to mUiHandler, so it is queued behind this
		// placeholder setup.
		mUiHandler.post(() -> {
			LinearLayout tableSet = (LinearLayout) mView.findViewById(R.id.lay_table_set);
			tableSet.removeAllViews();

			for (int i = 0; i < CATEGORIES.length; i++) {
				View row_category = View.inflate(mContext, R.layout.parts_app_list_title, null);
				// Ids 0 to 6 equal the category index, which lets showAppList find the placeholder
				// with findViewById(row).
				row_category.setId(i);
				// Stays hidden until its category returns at least one item.
				row_category.setVisibility(View.GONE);
				tableSet.addView(row_category);
			}
		});
		/* アプリ一覧の表示 */
		showAppList();
	}

	@Override
	public void notifyTouchListener(final CODE id,
									final CODE param) {
		// With no listener set, the event is dropped.
		if (mVCListener != null) {
			mVCListener.onGetTouch(id, param);
		}
	}

	@Override
	public void destroyView() {
	}// destroyView

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
			default:
				break;
		}
	}// onClick

	/**
	 * アプリ一覧のリストビューを作成して設定する.
	 */
	private void showAppList() {

		// The callback receives the request id, the items, the category index passed as row, and a
		// success flag.
		request((uid, appListItems, row, success) -> {

			mUiHandler.post(() -> {

				// Results arriving after the timeout or after completion are ignored, because both
				// clear this flag.
				if (!mRequestAppListItemsStatus) {
					return;
				}
				// Recorded so confirmAllDisplayed can count failed categories once all are in.
				mIsSuccess[row] = success;

				// A failed or empty category keeps its placeholder hidden but still counts as
				// displayed.
				if (!success || appListItems.size() <= 0) {
					confirmAllDisplayed(row);
					return;
				}

				/* カテゴリ名称 */
				final String category = appListItems.get(0).getAppTitle();

				// Casting to LinearLayout relies on parts_app_list_title having a LinearLayout
				// root.
				final LinearLayout categoryTable = (LinearLayout) mView.findViewById(row);
				categoryTable.setVisibility(View.VISIBLE);

				final ImageView button = (ImageView) categoryTable.findViewById(R.id.imgAppCategoryClose);

				/* カテゴリ部分のタイトルを設定 */
				final TextView textView = (TextView) categoryTable.findViewById(R.id.txtAppCategory);

				if (mColorId.equals(BLACK)) {
					textView.setTextColor(BLACK_TEXT);
				} else {
					textView.setTextColor(WHITE_TEXT);
				}

				textView.setText(category);

				/* カテゴリ毎の見出し部分 */
				final LinearLayout titleLayout = (LinearLayout) categoryTable.findViewById(R.id.layoutTitleBar);

				/* 見出しテーブルをクリックした場合のイベント */
				titleLayout.setOnClickListener(v -> {
					// The search starts at the main activity's decor view, so it covers the whole
					// window, not only mView.
					final View decor = MainActivity.getMainActivity().getWindow().getDecorView();
					// The header text, set from category, serves as the tag to match against the
					// rows created below.
					final boolean isOpened = isCategoryVisible(decor, textView.getText()); // カテゴリが開いているか

					// Opening rotates the arrow from 0 to 90 degrees and closing rotates it back,
					// pivoting on the arrow's centre.
					final RotateAnimation animation = new RotateAnimation(
							isOpened ? 90 : 0, isOpened ? 0 : 90,
							button.getMeasuredWidth() / 2, button.getMeasuredHeight() / 2);
					animation.setDuration(sAnimationDurationMillis);
					// Keeps the final angle after the animation instead of snapping back.
					animation.setFillAfter(true);
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(final Animation animation) {
						}

						@Override
						public void onAnimationEnd(final Animation animation) {
							// The header background changes only once the rotation has finished.
							titleLayout.setBackgroundResource(isOpened ?
									R.drawable.app_list_shape_close :
									R.drawable.app_list_shape);
						}

						@Override
						public void onAnimationRepeat(final Animation animation) {
						}
					});

					button.startAnimation(animation);

					// Toggles every row tagged with this category, in the same direction as the
					// arrow.
					slideAppRow(decor, textView.getText());
				});

				// Example: 5 apps in portrait give ceil(5 / 2) = 3 rows; in landscape ceil(5 / 4)
				// = 2 rows.
				final int numberOfAppsInRow = mIsPortrait ? 2 : 4;	/* 画面によって１行に入るアプリ数を定義 */
				final int numberOfRows = (int) Math.ceil((float) appListItems.size()
						/ numberOfAppsInRow);
				/* カテゴリに属する行数を取得し、必要回数処理を繰り返す */
				for (int i = 0; i < numberOfRows; i++) {

					/* アプリ一覧の1行分のコピーを作成 */
					final View appRow = View.inflate(mContext, R.layout.parts_app_list_row, null);
					// The category tag is what slideAppRow and isCategoryVisible look for.
					appRow.setTag(category);
					categoryTable.addView(appRow);

					/* 行に配置するアプリ数分アイコン、アプリ名、イベントのデータを設定 */
					for (int j = 0; j < numberOfAppsInRow; j++) {
						// Example: portrait, row i = 2, slot j = 1 gives index 5; with 5 apps this
						// equals the size, so the loop breaks.
						final int index = i * numberOfAppsInRow + j;

						/* object数より多い場合、ループを抜ける */
						if (appListItems.size() <= index) {
							break;
						}

						final AppListItemInterface obj = appListItems.get(index);

						// j is always below numberOfAppsInRow here, so target equals j.
						final int target = numberOfAppsInRow > j ? j : j % numberOfAppsInRow;
						final TextView txtAppName = (TextView) appRow.findViewById(NAME_WIDGET_IDS[target]);
						final ImageView imgAppIcon = (ImageView) appRow.findViewById(ICON_WIDGET_IDS[target]);

						// A slot whose widgets are missing from the row layout is skipped.
						if (txtAppName == null || imgAppIcon == null) {
							continue;
						}

						/* アプリ名を設定 */
						if (mColorId.equals(BLACK)) {
							txtAppName.setTextColor(BLACK_TEXT);
						} else {
							txtAppName.setTextColor(WHITE_TEXT);
						}

						txtAppName.setText(obj.getAppName());

						/* アイコンを設定 */
						setIcon(imgAppIcon, obj);

						/* タッチイベントを設定 */
						setEventHandler(imgAppIcon, obj);

					}// for
				}// for

				// The category counts as displayed only after all of its rows are filled.
				confirmAllDisplayed(row);
			});
		});
	}// showAppList

	/**
	 * アプリ一覧データ検索.
	 */
	private SearchManagerAppListItemInterface mSearchAppListItem;

	/**
	 * Request ids per category, read by the timeout thread to cancel outstanding requests.
	 */
	private String[] mUid = new String[CATEGORIES.length];

	/**
	 * アプリ一覧取得中フラグ (true: 取得中 false: それ以外).
	 */
	private Boolean mRequestAppListItemsStatus = false;

	/**
	 * アプリ一覧の取得を行う.
	 *
	 * @param listener 取得結果のListener
	 */
	private void request(final AppListListener listener) {
		// Set before any request is sent, so callbacks that arrive early are accepted.
		mRequestAppListItemsStatus = true;
		final boolean[] isAlive = new boolean[CATEGORIES.length];
		for (int i = 0; i < CATEGORIES.length; i++) {
			isAlive[i] = false;
			mIsDisplayed[i] = false;
			mIsSuccess[i] = false;
			// A thrown StbRemoteException leaves both isAlive and mIsDisplayed false for that
			// category.
			try {
				// Passing i as the row lets the callback know which placeholder to fill.
				mUid[i] = mSearchAppListItem.requestAppListItems(
						listener, mOperatorId, CATEGORIES[i], i);
				// An empty id means no callback is expected, so the category is marked displayed
				// now; its mIsSuccess stays false and it counts as an error at completion.
				if (TextUtils.isEmpty(mUid[i])) {
					mIsDisplayed[i] = true;
				} else {
					isAlive[i] = true;
				}
			} catch (StbRemoteException e) {
			}
		}

		// 全件失敗の場合はエラー表示・タイムアウト不要
		if (getSuccessCount(isAlive) == 0) {
			// With no request in flight, the popup is shown at once and no timeout thread starts.
			showErrPopup();
		} else {
			startTimeOut();
		}
	}// request

	/**
	 * 状態変数.
	 */
	private boolean[] mIsDisplayed = new boolean[CATEGORIES.length];
	private boolean[] mIsSuccess = new boolean[CATEGORIES.length];

	// 成功フラグを数えて返す
	private int getSuccessCount(final boolean[] flag) {
		int successCount = 0;
		for (boolean b : flag) {
			if (b) {
				++successCount;
			}
		}
		return successCount;
	}

	// エラーフラグを数えて返す
	private int getErrorCount(final boolean[] flag) {
		// Example: 7 flags with 5 true give 2 errors.
		return flag.length - getSuccessCount(flag);
	}

	/**
	 * タイムアウト処理.
	 */
	private void startTimeOut() {
		// A separate thread, rather than the UI handler, does the waiting.
		final Thread th = new Thread(() -> {
			try {
				Thread.sleep(sTimeoutMillis);
			} catch (InterruptedException e) {
				// An interruption ends the thread without touching the request state.
				return;
			}

			// Still true after 30 seconds means at least one category has not reported.
			if (mRequestAppListItemsStatus) {
				Logger.w("アプリ一覧取得 タイムアウト");
				// Cleared before cancelling, so any callback still in flight is discarded.
				mRequestAppListItemsStatus = false;
				// An exception from cancel skips the remaining ids, but the popup is still shown.
				try {
					for (int i = 0; i < CATEGORIES.length; i++) {
						if (!TextUtils.isEmpty(mUid[i])) {
							SearchManager.getInstance().cancel(mUid[i]);
						}
					}
				} catch (StbRemoteException e) {
				}
				showErrPopup();
			}
		});

		th.start();
	}

	/**
	 * アプリ一覧が完了しているかを確認し、完了している場合処理を終了する.
	 * @param row 今回追加したrow
	 */
	private void confirmAllDisplayed(final int row) {
		// Marks this category, then checks whether all seven are done.
		mIsDisplayed[row] = true;

		boolean result = true;
		for (int i = 0; i < CATEGORIES.length; i++) {
			if (!mIsDisplayed[i]) {
				result = false;
				break;
			}
		}

		// Example: 6 categories succeed and one had an empty request id, so the error count is 1
		// and the popup appears once all are marked.
		if (result) {
			mRequestAppListItemsStatus = false;
			if (getErrorCount(mIsSuccess) > 0) {
				showErrPopup();
			}
		}
	}

	/**
	 * アプリアイコンの押下時イベントを設定する.
	 *
	 * @param imgAppIcon ImageView
	 * @param obj        AppListItemInterface
	 */
	private void setEventHandler(final ImageView imgAppIcon, final AppListItemInterface obj) {
		// Long-press builds a Favorite from the item's package, class, market id and icon URL;
		// returning true consumes the event.
		imgAppIcon.setOnLongClickListener(view -> {
			Favorite favorite = new Favorite(obj.getAppPackage(), obj.getAppClass()
					, obj.getMarketId(), obj.getAppIcon());
			notifyTouchListener(imgAppIcon, favorite);
			return true;
		});

		// アイコンクリック 起動の指示
		imgAppIcon.setOnClickListener(v -> {
			// The analytics event is sent before the launch is attempted, even if the launch
			// fails.
			GASingleton.getInstance().sendUserEvent(UserEvent.ApplicationList_Select);
			final Intent i;
			// Uses the package snapshot taken in the constructor: a known package gets an explicit
			// component intent, others a view intent on the shortcut URI.
			if (mAppIconMap.containsKey(obj.getAppPackage())) {
				i = new Intent();
				i.setClassName(obj.getAppPackage(), obj.getAppClass());
			} else {
				i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(obj.getAppShortcut()));
			}
			try {
				// ActivityNotFoundException is swallowed, so a tap that resolves to no activity
				// does nothing.
				MainActivity.getMainActivity().startActivity(i);
			} catch (ActivityNotFoundException e) {
			}
		});
	}

	/**
	 * アイコン画像を取り出して表示する. 端末にないアプリはURLから取得する.
	 *
	 * @param imgAppIcon ImageView
	 * @param obj        AppListItemInterface
	 */
	private void setIcon(final ImageView imgAppIcon, final AppListItemInterface obj) {
		// ダミー画像を先に設定
		imgAppIcon.setImageResource(R.drawable.app_dummy);

		// The dummy image stays visible while a download runs or if it yields nothing.
		try {
			// Installed apps show their local icon without any network access.
			imgAppIcon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(obj.getAppPackage()));
		} catch (PackageManager.NameNotFoundException e) {

			// Packages unknown to this device fall back to downloading from the item's icon URL.
			new GetIconInBackgroundTask(imgAppIcon).execute(obj.getAppIcon());
		}
	}

	/**
	 * アイコンキャッシュ.
	 */
	private static Map<String, Bitmap> mIconCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());

	/**
	 * アプリアイコン取得・設定クラス.
	 */
	private static class GetIconInBackgroundTask {
		/**
		 * The handler and result fields carry the downloaded bitmap from the worker thread to the
		 * main thread.
		 */
		protected Handler handler;
		protected Bitmap result;
		protected String urls;
		private WeakReference<ImageView> mImageView = null;

		private GetIconInBackgroundTask(final ImageView imgAppIcon) {
			// Bound to the main looper so onPostExecute touches the view on the UI thread.
			handler = new Handler(Looper.getMainLooper());
			// Weakly held so a pending download does not keep the ImageView alive.
			mImageView = new WeakReference<ImageView>(imgAppIcon);
		}

		/**
		 * Stores the URL in a field that the runnable reads on the worker thread.
		 */
		public void execute(final String url) {
			urls = url;
			// Every call creates a new single-thread executor, shut down once its task is done.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.submit(new GetIconInBackgroundTaskRunnable());
			executor.shutdown();
		}

		protected Bitmap doInBackground(final String... appIconUrls) {
			Bitmap bmp = null;
			Bitmap result = null;
			final String tmp = appIconUrls[0];
			try {
				// The shared cache is keyed by URL, so repeated URLs across rows and instances
				// reuse one bitmap.
				result = mIconCache.get(appIconUrls[0]);
				if (result == null) {
					// A new OkHttpClient is built for every uncached download.
					final Request request = new Request.Builder().url(tmp).build();
					final OkHttpClient client = new OkHttpClient.Builder()
							.build();
					final ResponseBody body = client.newCall(request).execute().body();
					if (body != null) {
						// The decoded bitmap is stored under the URL for later lookups.
						bmp = BitmapFactory.decodeStream(body.byteStream());
						mIconCache.put(appIconUrls[0], bmp);
					}
				}
			} catch (Exception e) {
				// Any error is printed, and the method falls through to the cache lookup.
				e.printStackTrace();
			}

			// Returns what the cache holds for the URL now, which is null after a failed download.
			return mIconCache.get(appIconUrls[0]);
		}// doInBackground

		protected void onPostExecute(final Bitmap result) {
			// Skips the update once the view has been collected.
			if (mImageView.get() != null) {
				mImageView.get().setImageBitmap(result);
			}
		}// onPostExecute

		private class GetIconInBackgroundTaskRunnable implements Runnable {

			@Override
			public void run() {
				// Runs on the executor thread, so the download stays off the UI thread.
				result = doInBackground(urls);
				// The result is delivered on the main looper through handler.
				handler.post(() -> {
					onPostExecute(result);
				});
			}
		}
	}

	/**
	 * インストール済みアプリのパッケージ名とアイコンのマッピング.
	 */
	private HashMap<String, Integer> mAppIconMap = new HashMap<String, Integer>();

	@Override
	public void setTouchListener(final AppListVCListener listener) {
		// Replaces any earlier listener; both notify methods read this field.
		mVCListener = listener;
	}

	@Override
	public void notifyTouchListener(final View v, final FavoriteInterface obj) {

		if (mVCListener != null) {
			// Passes the tapped view and the Favorite built on long-press.
			mVCListener.onGetTouch(v, obj);
		}
	}

	/**
	 * 文字色ID (0: 黒 1: 白).
	 */
	private String mColorId;

	/**
	 * 選択カテゴリの進入アニメーション タグの一致したオブジェクトを含む行だけスライドさせる.
	 *
	 * @param v   探索するビュー
	 * @param tag カテゴリのタグ
	 */
	private void slideAppRow(final View v, final Object tag) {
		// A matching view is animated and its children are not searched; non-matching groups are
		// searched depth-first, so every matching row in the tree is toggled.
		if (tag != null && tag.equals(v.getTag())) {
			final int currentVisibility = v.getVisibility();

			// アニメーションの設定
			final AnimationSet set = new AnimationSet(true);

			// 移動アニメーションの作成
			final TranslateAnimation slide;
			if (currentVisibility == View.VISIBLE) {
				// Example: a 200-pixel visible row slides from 0 to -100 while fading out; a
				// hidden row slides from -100 to 0 while fading in.
				slide = new TranslateAnimation(0, 0, 0, -v.getMeasuredHeight() / 2);
			} else {
				slide = new TranslateAnimation(0, 0, -v.getMeasuredHeight() / 2, 0);
			}
			slide.setDuration(sAnimationDurationMillis);
			slide.setInterpolator(new AccelerateDecelerateInterpolator());
			set.addAnimation(slide);

			// フェードアニメーションの作成
			final AlphaAnimation fade;
			if (currentVisibility == View.VISIBLE) {
				fade = new AlphaAnimation(1, 0);
			} else {
				fade = new AlphaAnimation(0, 1);
			}
			fade.setDuration(sAnimationDurationMillis);
			fade.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(final Animation animation) {
					// 表示する場合は先に表示を呼ぶ
					if (currentVisibility == View.GONE) {
						// Made visible at the start, otherwise the fade-in would play on a GONE
						// view and not be seen.
						v.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// 非表示にする場合は後で非表示を呼ぶ
					if (currentVisibility == View.VISIBLE) {
						// Hidden only at the end, so the fade-out stays visible while it plays.
						v.setVisibility(View.GONE);
					}
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}
			});
			set.addAnimation(fade);

			v.startAnimation(set);
		} else if (v instanceof ViewGroup) {
			final ViewGroup container = (ViewGroup) v;
			for (int i = 0, j = container.getChildCount(); i < j; i++) {
				final View vv = container.getChildAt(i);
				slideAppRow(vv, tag);
			}
		}
	}

	/**
	 * タグの一致した行が表示されているかを返す.
	 *
	 * @param v   探索するビュー
	 * @param tag カテゴリのタグ
	 */
	private boolean isCategoryVisible(final View v, final Object tag) {
		// Returns the visibility of the first matching view found depth-first, or false if no view
		// carries the tag.
		if (tag != null && tag.equals(v.getTag())) {
			return v.getVisibility() == View.VISIBLE;
		} else if (v instanceof ViewGroup) {
			final ViewGroup container = (ViewGroup) v;
			for (int i = 0, j = container.getChildCount(); i < j; i++) {
				final View vv = container.getChildAt(i);
				if (isCategoryVisible(vv, tag)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	private void showErrPopup() {
		// COMMON_POPUP is sent with a null parameter; the listener decides how to show it.
		notifyTouchListener(CODE.COMMON_POPUP, null);
	}
}// AppListView
