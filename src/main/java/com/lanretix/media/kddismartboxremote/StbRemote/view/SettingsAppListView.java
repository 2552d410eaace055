/*
 * Builds the app list screen: a fixed set of app categories is requested through the search
 * manager, and each category is drawn as a collapsible title bar with rows of app icons and names.
 * viewUpdate first queues empty, hidden title views on the UI handler and then starts the
 * requests. Each result is posted back to the same handler, fills in its title view and marks its
 * category as displayed. A 30-second timeout thread and confirmAllDisplayed share
 * mRequestAppListItemsStatus: whichever runs first clears it, and after that any late result is
 * ignored. Tapping an icon launches the installed app or opens its shortcut URI, and a long press
 * passes a Favorite to the listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.AppListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.AppListVCInterface;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SettingsAppListView implements OnClickListener, AppListVCInterface {
	private View mView = null;
	private AppListVCListener mVCListener;
	private Context mContext = null;
	private Handler mUiHandler = null;
	private SearchManagerAppListItemInterface mSearchAppListItem = null;
	/**
	 * Read once in the constructor from the settings database and sent with every category
	 * request.
	 */
	private final String mOperatorId;

	private static final String BLACK = "0";
	private static final String WHITE = "1";
	private static final int WHITE_TEXT = 0xFFFFFFFF;
	private static final int BLACK_TEXT = 0xFF000000;
	/**
	 * Either BLACK or WHITE. It picks the text color for the titles, category names and app names,
	 * and it falls back to WHITE when there is no skin path or the skin has no icon color.
	 */
	private String mColorId;

	/**
	 * True from the start of request() until every category is displayed or the timeout fires.
	 * Results that arrive while it is false are dropped.
	 */
	private boolean mRequestAppListItemsStatus = false;
	private boolean[] mIsDisplayed = new boolean[CATEGORIES.length]; // 画面に追加されている場合はtrue
	private boolean[] mIsSuccess = new boolean[CATEGORIES.length]; // 通信に成功した場合はtrue
	/**
	 * Request ids returned per category; an empty id marks the category as unavailable. The
	 * timeout thread uses the non-empty ids to cancel queued requests.
	 */
	private String[] mUid = new String[CATEGORIES.length];
	/**
	 * Only its keys are used later, as the set of installed package names that decides whether a
	 * tap launches the app or opens its shortcut. When a package appears more than once, the first
	 * icon id is kept.
	 */
	private HashMap<String, Integer> mAppIconMap = new HashMap<String, Integer>();
	private static final int sAnimationDurationMillis = 300;
	private static final int sTimeoutMillis = 30000;
	private final boolean mIsPortrait = SettingUtility.isLayoutPortrait();

	/**
	 * The array index of each (type, number) pair is the type index passed to requestAppListItems
	 * and returned in the callback. It is also the view id given to that category's title view in
	 * viewUpdate.
	 */
	private static SearchManagerAppListItem.TypeNumTuple[] CATEGORIES =
		{
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "1"),	// 1行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "2"),	// 2行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_a", "3"),	// 3行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "1"),	// 4行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "2"),	// 5行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "3"), 	// 6行目
			new SearchManagerAppListItem.TypeNumTuple("remocon_b", "4"), 	// 7行目
		};
	/**
	 * There is one entry per column, up to the 4 landscape columns. Portrait uses only the first
	 * two entries of each array.
	 */
	private static int[] NAME_WIDGET_IDS =
		{
			R.id.txtAppName01, R.id.txtAppName02, R.id.txtAppName03, R.id.txtAppName04
		};
	private static int[] ICON_WIDGET_IDS =
		{
			R.id.imgAppIcon01, R.id.imgAppIcon02, R.id.imgAppIcon03, R.id.imgAppIcon04
		};

	/**
	 * バックグラウンド(非同期)でアイコンを取得してくる
	 */
	private static Map<String, Bitmap> mIconCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
	/**
	 * Downloads an icon bitmap on a worker thread and sets it on the ImageView from the main
	 * looper. Bitmaps are shared across instances through the static mIconCache, keyed by URL.
	 */
	private static class GetIconInBackgroundTask {
		private WeakReference<ImageView> mImageView = null;
		protected String urls;
		protected Handler handler = new Handler(Looper.getMainLooper());
		protected Bitmap result;

		private GetIconInBackgroundTask(ImageView imageView) {
			this.mImageView = new WeakReference<ImageView>(imageView);
		}


		public void execute(final String urls) {
			this.urls = urls;
			// Each call makes its own single-thread executor. shutdown() still lets the submitted
			// task run, and the thread ends once the task is done.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.submit(new GetIconInBackgroundTaskRunnable());
			executor.shutdown();
		}


		private class GetIconInBackgroundTaskRunnable implements Runnable
		{

			@Override
			public void run() {
				// The bitmap is decoded off the main thread, and the ImageView is touched only in
				// the runnable posted to the main looper.
				result = doInBackground(urls);
				handler.post(new Runnable() {

					@Override
					public void run() {
						onPostExecute(result);
					}

				});
			}

		}


		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			try {
				// A URL that is already cached skips the network, and so does a response with no
				// body. In both cases the return below reads whatever the cache holds.
				if (mIconCache.get(url) == null) {

					Request request = new Request.Builder().url(url).build();
					OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
					Response response = okHttpClient.newCall(request).execute();

					ResponseBody body = response.body();
					if (body != null) {
						mIconCache.put(url, BitmapFactory.decodeStream(body.byteStream()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// After an exception this can return null, and onPostExecute still passes that null on
			// to setImageBitmap.
			return mIconCache.get(url);
		}

		protected void onPostExecute(Bitmap bitmap) {
			// The view is held weakly, so a screen that is gone does not keep its ImageView alive
			// for the download. In that case the result is dropped.
			if (mImageView.get() != null) {
				mImageView.get().setImageBitmap(bitmap);
			}
		}
	}

	public SettingsAppListView(Context context, Handler handler) {
		mContext = context;
		mUiHandler = handler;

		// コンテナ生成
		LayoutInflater inflater = LayoutInflater.from(context);
		mView = inflater.inflate(R.layout.menu_backgraund, null);
		// ヘッダ生成
		LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.lay_header);
		inflater.inflate(R.layout.menu_header, linearLayout);
		// ボディ生成
		linearLayout = (LinearLayout) mView.findViewById(R.id.lay_body);
		inflater.inflate(R.layout.parts_app_list_screen, linearLayout);

		// The title texts are set through the UI handler, not directly, so they run on that
		// handler's thread after construction.
		mUiHandler.post(new Runnable() {
			public void run() {
				TextView title = (TextView) mView.findViewById(R.id.txt_title);
				title.setText(mContext.getString(R.string.fsName_App_Contents));

				title = (TextView) mView.findViewById(R.id.txt_title_app);
				title.setText(mContext.getString(R.string.fsName_App_List));
			}
		});

		View btn = mView.findViewById(R.id.imgc_back);
		View backHomeBtn = mView.findViewById(R.id.imgc_back_home);
		btn.setOnClickListener(this);
		backHomeBtn.setOnClickListener(this);

		// If the manager cannot be obtained, mSearchAppListItem stays null and request() shows the
		// error popup when it is called.
		try {
			// If getting the manager throws, the error is only logged. mSearchAppListItem then
			// stays null, and request() shows the error popup straight away.
			SearchManager searchManager = SearchManager.getInstance();
			mSearchAppListItem = SearchManagerAppListItem.getInstance(searchManager, mContext);
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}

		mOperatorId = new SettingDbModel(mContext).getValue(mContext.getString(R.string.operator_id));

		//端末にインストールされているアプリのPackageNameとアイコンのリソースIDを保持
		final PackageManager pm = context.getPackageManager();
		// Flag 0 lists the installed applications with no extra data. The result is gathered once
		// here, so apps installed later are not seen by this screen.
		final List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		for(ApplicationInfo info : apps){
			if(info.packageName!=null && !mAppIconMap.containsKey(info.packageName)){
				mAppIconMap.put(info.packageName, info.icon);
			}
		}
		TextView title = (TextView) mView.findViewById(R.id.txt_title_app);
		CarrierSkinDbModel carrierSkinDbModel = new CarrierSkinDbModel(mContext);
		// The carrier icon color applies only when a skin path is set; otherwise the text is
		// white.
		if(carrierSkinDbModel.getSkinPath() != null) {
			mColorId = carrierSkinDbModel.getCarrierIconColorId();
			if(mColorId == null) {
				mColorId = WHITE;
			}
		} else {
			mColorId = WHITE;
		}

		if(mColorId.equals(BLACK)){
			title.setTextColor(BLACK_TEXT);
		} else {
			title.setTextColor(WHITE_TEXT);
		}
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		// UI画面更新はメインスレッドで実行します
		mUiHandler.post(() -> {
			// テーブルタイトルの追加
			LinearLayout lay_table = mView.findViewById(R.id.lay_table_set);
			lay_table.removeAllViews();
			for (int i=0; i < CATEGORIES.length; i++) {
				View titleView = View.inflate(mContext, R.layout.parts_app_list_title, null);
				// The loop index becomes the view id, so showAppList can find this category's
				// title view with mView.findViewById(type).
				titleView.setId(i);
				// 取得結果を受け取ってから表示
				titleView.setVisibility(View.GONE);
				lay_table.addView(titleView);
			}
		});

		// The requests start only after the runnable above has been queued. Each result is posted
		// to the same handler, so it runs after the title views exist.
		showAppList();
	}

	@Override
	public void destroyView() {
	}

	@Override
	public void setTouchListener(AppListVCListener vcListener) {
		mVCListener = vcListener;
	}

	@Override
	public void notifyTouchListener(CODE nextScreenId, CODE type) {
		if (mVCListener != null) {
			mVCListener.onGetTouch(nextScreenId, type);
		}
	}

	@Override
	public void notifyTouchListener(View view, FavoriteInterface favorite) {
		if (mVCListener != null) {
			mVCListener.onGetTouch(view, favorite);
		}
	}

	@Override
	public void onClick(View v) {
		// Back sends NOT_LINK for both codes, and the home button sends NOT_LINK with HOME.
		switch(v.getId()) {
			case R.id.imgc_back:
				notifyTouchListener(CODE.NOT_LINK, CODE.NOT_LINK);
				break;

			case R.id.imgc_back_home:
				notifyTouchListener(CODE.NOT_LINK, CODE.HOME);
				break;

			default:
				break;
		}
	}

	private void showAppList() {
		// The callback may run on any thread, so all view work is posted to mUiHandler.
		request((uid, list, type, success) -> {
			// 結果を順次UIスレッドで反映
			mUiHandler.post(() -> {
				// Results that come after the timeout, or after every category is displayed, are
				// dropped here, and mIsSuccess is not changed.
				if (!mRequestAppListItemsStatus) return;
				mIsSuccess[type] = success;
				if (success && (list.size() > 0)) {
					/** Read category */
					String category = list.get(0).getAppTitle();

					/** show category */
					LinearLayout lay_table = (LinearLayout) mView.findViewById(type);
					// The first item's app title is used as the category label. The title view
					// that viewUpdate hid is shown only once it has items.
					lay_table.setVisibility(View.VISIBLE);
					final ImageView imgAppCategory = lay_table.findViewById(R.id.imgAppCategoryClose);
					final TextView txtAppCategory = lay_table.findViewById(R.id.txtAppCategory);
					if (mColorId.equals(BLACK)) {
						txtAppCategory.setTextColor(BLACK_TEXT);
					} else {
						txtAppCategory.setTextColor(WHITE_TEXT);
					}
					txtAppCategory.setText(category);

					/** Event of category-list-switch */
					final LinearLayout layoutTitleBar = lay_table.findViewById(R.id.layoutTitleBar);
					layoutTitleBar.setOnClickListener(v -> {
						// 指定の category の表示状態を判定し imgAppCategory の回転方向を決定
						final boolean categoryVisible = isCategoryVisible(MainActivity.getMainActivity().getWindow().getDecorView(), txtAppCategory.getText());
						// A visible category turns its arrow from 90 to 0 degrees and switches to
						// the closed background when the turn ends. A hidden one turns from 0 to
						// 90 and switches to the open background. The rows are found again through
						// the whole window by their title text.
						int fromDegrees = categoryVisible ? 90: 0;
						int toDegrees = categoryVisible ? 0: 90;
						RotateAnimation rotateAnimation =
							new RotateAnimation(
								fromDegrees,
								toDegrees,
								imgAppCategory.getMeasuredWidth() / 2,
								imgAppCategory.getMeasuredHeight() / 2
							);
						rotateAnimation.setDuration(sAnimationDurationMillis);
						rotateAnimation.setFillAfter(true);
						// アニメーション終了時点で背景を切り替える
						rotateAnimation.setAnimationListener(new AnimationListener() {
							public void onAnimationStart(Animation animation) {}
							public void onAnimationEnd(Animation animation) {
								layoutTitleBar.setBackgroundResource((categoryVisible) ? R.drawable.app_list_shape_close: R.drawable.app_list_shape);
							}
							public void onAnimationRepeat(Animation animation) {}
						});
						imgAppCategory.startAnimation(rotateAnimation);

						// 指定の category の行をスライドアニメーションで開閉
						slideAppRow(MainActivity.getMainActivity().getWindow().getDecorView(), txtAppCategory.getText());
					});

					// The layout decides the column count once, through mIsPortrait, which is read
					// when the field is set.
					int columnCount;
					if (mIsPortrait) {
						columnCount = 2;	// 2columns
					} else {
						columnCount = 4;	// 4columns
					}

					/** Read applications to category */
					int rowCount = (int) Math.ceil((float) list.size() / (float) columnCount);
					// Example in portrait with 5 items: ceil(5/2) = 3 rows. Row 2 holds index 4,
					// and at index 5 the loop breaks, so the last row shows only one app.
					for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
						View rowView = View.inflate(mContext, R.layout.parts_app_list_row, null);
						// slideAppRow and isCategoryVisible find every row of this category by
						// this tag.
						rowView.setTag(category); // category指定のスライドアニメーション開始時に活用
						lay_table.addView(rowView);
						for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
							int index = (rowIndex * columnCount) + columnIndex;
							if (list.size() <= index) break;
							AppListItemInterface item = list.get(index);
							// columnIndex is always below columnCount, so this is simply the
							// column index, and it picks that column's name and icon widget.
							int widgetIndex = columnIndex % columnCount;
							TextView nameWidget = rowView.findViewById(NAME_WIDGET_IDS[widgetIndex]);
							ImageView iconWidget = rowView.findViewById(ICON_WIDGET_IDS[widgetIndex]);
							if ((nameWidget != null) && (iconWidget != null)) {
								if (mColorId.equals(BLACK)) {
									nameWidget.setTextColor(BLACK_TEXT);
								} else {
									nameWidget.setTextColor(WHITE_TEXT);
								}
								nameWidget.setText(item.getAppName());
								setIcon(iconWidget, item);
								setEventHandler(iconWidget, item);
							}
						}
					}
					// A failed or empty result is also marked displayed, so each category that
					// answers counts toward finishing, whatever the outcome.
					confirmAllDisplayed(type); // 画面に表示された状態
				} else {
					confirmAllDisplayed(type); // 通信に失敗した状態
				}
			});
		});
	}

	/**
	 * Starts one request per category. pending[type] becomes 0 only when a non-empty id comes
	 * back.
	 */
	private void request(final AppListListener listener) {
		if (mSearchAppListItem == null) {
			showErrPopup();
			return;
		}
		mRequestAppListItemsStatus = true;

		int[] pending = new int[CATEGORIES.length];
		for (int type = 0; type < CATEGORIES.length; type++) {
			// The flags are reset per category on each run. If the request throws, pending stays
			// -1 and the category is never marked displayed, so that run can end only through the
			// timeout.
			pending[type] = -1;
			mIsDisplayed[type] = false;
			mIsSuccess[type] = false;
			try {
				mUid[type] = mSearchAppListItem.requestAppListItems(listener, mOperatorId, CATEGORIES[type], type);
				// An empty id means the category cannot be used. It is marked displayed at once,
				// but its mIsSuccess stays false.
				if (TextUtils.isEmpty(mUid[type])) {
					// 使用不可の場合
					mIsDisplayed[type] = true;
				} else {
					pending[type] = 0;
				}
			} catch (StbRemoteException e) {
				// 何もしない
			}
		}
		// The timeout starts only when at least one request is pending. With none pending, only
		// the popup is shown.
		if (0 == getSuccessCount(pending)) {
			// 全てのリクエストに失敗した場合
			showErrPopup();
		} else {
			// タイムアウト処理開始
			startTimeOut();
		}
	}

	/**
	 * Counts the categories whose request is still pending, that is, entries equal to 0; -1
	 * entries are not counted.
	 */
	private int getSuccessCount(int[] pending) {
		int count = 0;
		for (int connect : pending) {
			if(0 == connect) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts the false entries, which includes categories whose result never came back and
	 * categories marked unavailable.
	 */
	private int getErrorCount(boolean[] success) {
		int count = 0;
		for (boolean error : success) {
			if(false == error) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Sleeps 30000 ms on a new thread. If confirmAllDisplayed has already cleared the flag by
	 * then, nothing happens.
	 */
	private void startTimeOut() {
		new Thread(() -> {
			try {
				// タイムアウト時間待機
				Thread.sleep(sTimeoutMillis);
				// 非同期処理中なら
				if (mRequestAppListItemsStatus) {
					Logger.w("アプリ一覧取得 タイムアウト");
					// The flag is cleared before cancelling, so any result that arrives during the
					// cancels is dropped.
					mRequestAppListItemsStatus = false;
					// キューに溜まった取得処理のキャンセル
					try {
						// The loop sits inside the try, so a StbRemoteException from one cancel
						// skips the cancels for the rest of the categories.
						for (int type = 0; type < CATEGORIES.length; type++) {
							if(!TextUtils.isEmpty(mUid[type])){
								SearchManager.getInstance().cancel(mUid[type]);
							}
						}
					} catch (StbRemoteException e) {
					}
					// タイムアウト時にエラーポップアップ表示を通知
					showErrPopup();
				}
			} catch (InterruptedException e) {
			}
		}).start();
	}

	/**
	 * Marks this category and ANDs the flags of all the categories. Only the call that completes
	 * the set stops the run.
	 */
	private void confirmAllDisplayed(int type) {
		boolean allDisplayed = true;
		// 該当typeの表示完了
		mIsDisplayed[type] = true;

		for (int index = 0; index < CATEGORIES.length; index++) {
			allDisplayed &= mIsDisplayed[index];
		}
		// 全てのtype情報の表示が完了した場合、タイムアウトをクリアする
		if (allDisplayed) {
			// Clearing the flag here makes the pending timeout thread do nothing when it wakes.
			mRequestAppListItemsStatus = false;
			// 取得が正しくできなかったタイプがあった場合、エラーポップアップを表示します
			if (0 < getErrorCount(mIsSuccess)) {
				showErrPopup();
			}
		}
	}

	/**
	 * A long press returns true, so no click is also delivered.
	 */
	private void setEventHandler(ImageView iconWidget, AppListItemInterface item){

		iconWidget.setOnLongClickListener(v -> {
			Favorite fav = new Favorite(item.getAppPackage(), item.getAppClass(), item.getMarketId(), item.getAppIcon());
			notifyTouchListener(iconWidget, fav);
			return true;
		});
		iconWidget.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				GASingleton.getInstance().sendUserEvent(UserEvent.ApplicationList_Select);
				//アプリ起動
				Intent appLaunchIntent;
				// Installed apps are launched by their explicit package and class name. Others
				// open the item's shortcut URI with ACTION_VIEW. Either way, a missing activity is
				// silently ignored.
				if(mAppIconMap.containsKey(item.getAppPackage())) {
					// インストールされている場合はアプリを起動
					appLaunchIntent = new Intent();
					appLaunchIntent.setClassName(item.getAppPackage(), item.getAppClass());
				} else {
					// インストールされていない場合はショートカットのURIを開く
					appLaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppShortcut()));

				}
				try {
					MainActivity.getMainActivity().startActivity(appLaunchIntent);
				} catch (ActivityNotFoundException noAppException) {
				}
			}
		});
	}

	/**
	 * The icon of the installed package is used when it is found. Otherwise the dummy stays until
	 * the download from the item's icon URL finishes.
	 */
	private void setIcon(ImageView iconWidget, AppListItemInterface item) {
		// 一先ずDummyアイコンをセット
		iconWidget.setImageResource(R.drawable.app_dummy);

		PackageManager pm = mContext.getPackageManager();
		try {
			iconWidget.setImageDrawable(pm.getApplicationIcon(item.getAppPackage()));
		} catch (NameNotFoundException ne) {
			new GetIconInBackgroundTask(iconWidget).execute(item.getAppIcon());
		}
	}

	/**
	 * Walks the view tree depth-first. Each view whose tag equals the category is animated, and
	 * its children are not searched further. Any other ViewGroup is searched child by child.
	 */
	private void slideAppRow(final View targetRecursively, final Object category) {
		if ((null != category) && category.equals(targetRecursively.getTag())) {
			Animation animation;
			final int currentVisibility = targetRecursively.getVisibility();
			final AnimationSet animationSet = new AnimationSet(true);

			// 現在の表示状態に応じてスライド方向を決定
			if (currentVisibility == View.VISIBLE) {
				// Visible rows slide up by half their measured height while fading out, and are
				// set GONE when the fade ends. Hidden rows are set VISIBLE when the fade starts,
				// then slide down into place. Example: a 120 px row moves 60 px.
				animation = new TranslateAnimation(0, 0, 0, -(targetRecursively.getMeasuredHeight() / 2));
			} else {
				animation = new TranslateAnimation(0, 0, -(targetRecursively.getMeasuredHeight() / 2), 0);
			}
			animation.setDuration(sAnimationDurationMillis);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animationSet.addAnimation(animation);

			// 現在の表示状態に応じてフェード方向を決定
			if (currentVisibility == View.VISIBLE) {
				animation = new AlphaAnimation(1.0f, 0.0f);
			} else {
				animation = new AlphaAnimation(0.0f, 1.0f);
			}
			animation.setDuration(sAnimationDurationMillis);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// 非表示に対し表示開始の場合
					if (currentVisibility == View.GONE) {
						// アニメーション開始タイミングで表示状態に切り替える
						targetRecursively.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 表示に対し非表示開始の場合
					if (currentVisibility == View.VISIBLE) {
						// アニメーション終了タイミングで非表示状態に切り替える
						targetRecursively.setVisibility(View.GONE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			animationSet.addAnimation(animation);

			targetRecursively.startAnimation(animationSet);
		} else if (targetRecursively instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) targetRecursively;
			for (int i = 0; i < vg.getChildCount() ; i++) {
				slideAppRow(vg.getChildAt(i), category);
			}
		}
	}

	/**
	 * 指定 category は viewGroup 内で表示の場合真、その他の場合は偽を返す
	 */
	private boolean isCategoryVisible(final View viewGroup, Object category) {
		// A matching view decides the result by its own visibility. A matching view that is hidden
		// returns false at once, but a search still goes on through its sibling views.
		if ((null != category) && category.equals(viewGroup.getTag())) {
			return (viewGroup.getVisibility() == View.VISIBLE);
		} else if (viewGroup instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)viewGroup;
			for (int i = 0; i < vg.getChildCount() ; i++) {
				if (isCategoryVisible(vg.getChildAt(i), category)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The popup is requested through the listener as COMMON_POPUP with a null type.
	 */
	private void showErrPopup() {
		notifyTouchListener(CODE.COMMON_POPUP, null);
	}
}
