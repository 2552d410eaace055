/*
 * Pages the related VOD list for one program from SearchManager, 20 entries per request, and
 * accumulates the results for an adapter. It also loads thumbnails one item at a time, scaled to
 * half size. mRelationVodNextPage holds the next page to ask for, and any negative value means
 * paging is finished. mNowRequestVod allows only one page request at a time, and mRequestUidList
 * keeps pending request ids so destroyModel can cancel them. getScreenKey packages the program,
 * list and page so that this constructor can rebuild the same state later.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchVodSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.RelationVods;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.VodKeywordListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.VodRecommendVodListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendVodListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendVodListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendVodListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecommendVodListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVodListVMListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendVodListModel implements RecommendVodListMCInterface, RecommendVodListMVInterface {

  private static final int RELATION_VOD_LIST_PAGE_NUM = 20;
  private static final float sScale = 0.5f;
  private static final Bitmap.Config sConfig = Bitmap.Config.RGB_565;
  private ProgramManager mProgramManager;
  private SearchManager mSearchManager;
  private RecommendVodListVMListener.RecommendVodListUpdateListener mUpdateListener;
  private ProgramInterface mProgram;
  private RelationVodsInterface mRelationVods;
  // 次に取得するページ
  private int mRelationVodNextPage;
  /**
   * This is the number of restored entries beyond whole pages. The same number of entries is
   * dropped from the front of the next received page. For example, 45 restored items give 45 % 20
   * = 5.
   */
  private int mRelationVodModNum;
  private List<RelationVodInterface> mRequestRecommendVodImageList;
  private List<String> mRequestUidList;
  //VOD リクエストの二重送信を防ぐ
  private boolean mNowRequestVod;

  /**
   * If a manager cannot be obtained, its field stays null. isDefaultSkinSetting checks
   * mProgramManager for null.
   */
  public RecommendVodListModel(Context context, RecommendVodListCreateData data) {

    // インスタンス取得
    try {
      mProgramManager = ProgramManager.getInstance();
    } catch (StbRemoteException e) {
    }

    try {
      mSearchManager = SearchManager.getInstance();
    } catch (StbRemoteException e) {
    }

    if (data != null) {
      mProgram = data.getProgram();
      // The restored entries are copied into a new RelationVods container rather than keeping the
      // create data's list.
      mRelationVods = new RelationVods();
      mRelationVods.addAll(data.getRelationVods());
      mRelationVodNextPage = data.getRelationVodNextPage();

      // A negative saved page means all pages were already loaded, so no further page is fetched.
      if (mRelationVodNextPage < 0) {
        mRelationVodNextPage = Integer.MIN_VALUE;
      }

    } else {
      // With no data there is no program and the page is negative, so getRecommendVod never sends
      // a request.
      mProgram = null;
      mRelationVods = null;
      mRelationVodNextPage = Integer.MIN_VALUE;
    }

    if (mRelationVods != null) {
      mRelationVodModNum = mRelationVods.size() % RELATION_VOD_LIST_PAGE_NUM;
    }

    mRequestRecommendVodImageList = new CopyOnWriteArrayList<>();
    mRequestUidList = new CopyOnWriteArrayList<>();
    mNowRequestVod = false;
    Log.d("recommend", "mProgram=" + mProgram);
  }

  /**
   * Setting the page to Integer.MIN_VALUE makes any later getRecommendVod return early. Every
   * pending page and image request is then cancelled by its uid.
   */
  @Override
  public void destroyModel() {
    Log.d("recommend", "destroyModel!!!!!");
    mUpdateListener = null;
    mRelationVodNextPage = Integer.MIN_VALUE;

    for (String uid : mRequestUidList) {
      mSearchManager.cancel(uid);
    }

    mRequestUidList.clear();
    mRequestRecommendVodImageList.clear();
  }

  @Override
  public RecommendVodListCreateData getScreenKey() {
    // The negative end marker is passed along as it is, so a rebuilt model also treats paging as
    // finished.
    return new RecommendVodListCreateData(mProgram, mRelationVods, mRelationVodNextPage);
  }

  @Override
  public void update() {

    // Existing data is reported right away, so the view can show it before the next page arrives.
    if (mProgram != null) {
      getRecommendVod();
    }

    if (mRelationVods != null) {
      notifyRecommendVodUpdate();
    }
  }

  @Override
  public void requestRecommendVodNextPage() {
    getRecommendVod();
  }

  @Override
  public void addUpdateListener(RecommendVodListVMListener.RecommendVodListUpdateListener listener) {
    mUpdateListener = listener;
  }

  /**
   * 通知: Vod データ取得済み
   */
  private void notifyRecommendVodUpdate() {

    if (mUpdateListener != null) {
      mUpdateListener.onRecommendVodUpdate();
    }
  }

  /**
   * The adapter is cleared first, so a null or empty list leaves it empty. Items are added in list
   * order.
   */
  @Override
  public void getAdapterData(RecommendVodListAdapter adapter) {

    adapter.clear();
    if (mRelationVods == null) {
      return;
    }

    final int size = mRelationVods.size();
    if (size <= 0) {
      return;
    }

    RelationVodInterface vod;

    for (int count = 0; count < size; count++) {
      vod = mRelationVods.get(count);

      final RecommendVodListBindData bind = new RecommendVodListBindData(vod.getThumbnail(), vod.getTitle(), vod.getDescription(), vod.getDuration(), vod.isPpv(), vod.isSubscription(), vod.getVodId());
      adapter.add(bind);
    }
  }

  @Override
  public boolean isRecommendVodLoadEnd() {
    return mRelationVodNextPage < 0;
  }

  /**
   * The page number is post-incremented, so the request uses the current page and the field
   * advances at once. For example, page 1 is requested and the field becomes 2. The busy flag is
   * cleared in the callback, or here if no uid comes back or an exception is thrown. Both of those
   * cases also end paging.
   */
  private void getRecommendVod() {
    // データなし・取得済みならキャンセル

    if (mRelationVodNextPage < 0 || mNowRequestVod) {
      Log.d("recommend", "getRelationVod cansel mRelationVodNextPage=" + mRelationVodNextPage + ", mNowRequestVod=" + mNowRequestVod);
      return;
    }

    Log.d("recommend", "getRelationVodVod mRelationVodNextPage=" + mRelationVodNextPage);
    mNowRequestVod = true;

    try {
      final String uid = mSearchManager.requestRecommendVod(new VodRecommendVodListener() {

        @Override
        public void onVodRecommendVodReceived(String uid, RelationVodsInterface vods, int total, boolean isFilterEnabled, boolean isDetailShown) {
          Log.d("recommend", "onVodRecommendVodReceived");
          Log.d("recommend", "totalCount=" + total);
          Log.d("recommend", "adultFlg=" + isFilterEnabled);
          Log.d("recommend", "detailShowFlg=" + isDetailShown);
          Log.d("recommend", "relationVods=" + vods);

          // The uid is removed from the pending list because the request is complete.
          mRequestUidList.remove(uid);
          mNowRequestVod = false;

          while (0 < mRelationVodModNum && !vods.isEmpty()) {
            vods.remove(0);
            mRelationVodModNum--;
          }

          // The first page received becomes the list object itself. Later pages are appended to
          // it.
          if (mRelationVods == null) {
            mRelationVods = vods;
          } else {
            mRelationVods.addAll(vods);
          }

          // The listener is notified before the end check below. A listener that calls
          // isRecommendVodLoadEnd during this notification still sees false on the last page.
          notifyRecommendVodUpdate();

          // For example, with total 45, pages of 20, 20 and 5 bring the size to 45 and end paging.
          if (mRelationVods.size() >= total) {
            // これ以上データなかったら
            mRelationVodNextPage = Integer.MIN_VALUE;
          }
        }
      }, mProgram, SearchVodSortType.CODE.NEW, mRelationVodNextPage++, RELATION_VOD_LIST_PAGE_NUM);

      if (!TextUtils.isEmpty(uid)) {
        mRequestUidList.add(uid);
      } else {
        mRelationVodNextPage = Integer.MIN_VALUE;
        mNowRequestVod = false;
      }

    } catch (StbRemoteException e) {
      e.printStackTrace();
      mRelationVodNextPage = Integer.MIN_VALUE;
      mNowRequestVod = false;
    }
  }

  /**
   * 一つずつ指定
   */
  @Override
  public void getRecommendVodImage(int count) {
    Log.d("recommend", "getRecommendVodImage index=" + count);

    // An index outside the list, or a missing list, is ignored.
    if (count < 0 || mRelationVods == null || mRelationVods.size() <= count) {
      return;
    }

    final RelationVodInterface vod = mRelationVods.get(count);

    //リクエスト中
    if (mRequestRecommendVodImageList.contains(vod)) {
      Log.d("recommend", "getRecommendVodImage Already Request!!");
      return;
    }

    try {
      // 画像をリクエスト
      final String uid = mSearchManager.requestVodKeywordImage(new VodKeywordListenerInterface() {

        @Override
        public void onVodKeywordImageListener(String uid) {
          mRequestUidList.remove(uid);

          // The thumbnail the request left on the VOD is replaced with a half-size copy before the
          // listener is told.
          vod.setThumbnail(scaleBitmap(vod.getThumbnail()));
          mRequestRecommendVodImageList.remove(vod);
          // 通知
          notifyRecommendVodUpdate();
        }

        @Override
        public void onVodKeywordListener(String uid, RelationVodsInterface vods, int total, boolean isFilterEnabled) {
        }
      }, vod);

      mRequestRecommendVodImageList.add(vod);
      mRequestUidList.add(uid);

    } catch (StbRemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Scales both sides by 0.5 with filtering, then copies the result into a mutable RGB_565 bitmap.
   * For example, 200x100 becomes 100x50. A null input returns null.
   */
  private Bitmap scaleBitmap(Bitmap bitmap) {
    Bitmap dst = null;
    if (bitmap != null) {
      Matrix mtx = new Matrix();
      mtx.postScale(sScale, sScale);
      dst = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true).copy(sConfig, true);
      return dst;
    } else {
      return dst;
    }
  }

  @Override
  public boolean isDefaultSkinSetting() {
    // Returns true unless ProgramManager reports a white skin background. It also returns true
    // when ProgramManager could not be obtained.
    boolean enabled = true;

    if (mProgramManager != null) {
      enabled = !mProgramManager.isSkinBackgroundColorWhite();
    }
    return enabled;
  }
}
