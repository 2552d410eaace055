/*
 * Collects EPG recommendation data: a merged list of feature groups across several host IDs, and
 * the category list of one group. Each lookup first reads a SQLite cache through the two config
 * objects. On a miss it asks SearchManager to query the server, then writes the raw response back
 * to the cache. Group requests fan out one per host, and three pieces of state gather the answers:
 * a shared countdown, a list of result keys and a map from key to parsed groups. The last answer
 * to arrive merges them and notifies the single stored listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureCategories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FeatureGroups;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgRecommendationGroupListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgRecommendationListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * [１．クラスの処理内容]
 * EPGレコメンド用データの取得を行う為のクラス
 */
class DataManagerEpgRecommend {

	/**
	 * Kept so the callbacks can reach NictDifferenceTime, whose corrected clock dates fresh server
	 * results.
	 */
	private final Context mContext;

	// レコメンド用グループのリストを取得リスナー
	private AsyncCallback<FeatureGroupsInterface> mRecommendationGroupListener;

	// レコメンド用グループの残数数
	private AtomicInteger mRecommendationGroupCount = new AtomicInteger();

	// レコメンド用グループのリスト
	private List<String> mRecommendationGroupList;

	// レコメンド用グループの取得Map
	private Map<String, FeatureGroupsInterface> mFeatureGroupsInterfaceMap = new LinkedHashMap<>();

	/**
	 * Cache of raw group responses, keyed by the host ID string.
	 */
	private final DataManagerEpgRecommendGroupConfig mGroupConfig;

	/**
	 * Cache of raw category responses, keyed by group ID.
	 */
	private final DataManagerEpgRecommendListConfig mListConfig;

	/**
	 * データ初期化
	 *
	 * @param context コンテキスト
	 */
	DataManagerEpgRecommend(final Context context) {

		this.mContext = context;

		// Each config constructor deletes every row of its table, so a new manager always starts
		// with empty caches.
		this.mGroupConfig = new DataManagerEpgRecommendGroupConfig(mContext);

		this.mListConfig = new DataManagerEpgRecommendListConfig(mContext);
	}

	/**
	 * レコメンド用グループの取得処理を行う
	 *
	 * <p>[２．メソッドの補足事項]
	 * ホストID毎に順番に取得を行う。
	 * 複合データを取得する。
	 *
	 * @param channel    チャンネル情報
	 * @param hostIdList ホストリスト
	 * @param listener   結果を通知するリスナ
	 */
	void requestEpgRecommendationGroupControl(final ChannelsInterface channel, final List<Integer> hostIdList, final AsyncCallback<FeatureGroupsInterface> listener) {
		// A null list is a parameter error, reported as an exception through onFailure before any
		// state is touched.
		if (hostIdList == null) {
			listener.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "requestEpgRecommendationControl:parameter error"));
			return;
		}

		// With no hosts there is nothing to merge, so failure is reported with an empty
		// FeatureGroups rather than an exception.
		if (hostIdList.size() == 0) {

			// 空のデータを返す
			listener.onFailure(new FeatureGroups());

			return;
		}

		// A stored listener means an earlier round has not finished. The new caller gets an empty
		// success at once, and the running round is left untouched.
		if (mRecommendationGroupListener != null) {
			listener.onSuccess(new FeatureGroups());

			return;
		}

		// グループのリスナー
		mRecommendationGroupListener = listener;

		// Every path in requestEpgRecommendationGroupServer decrements this once, either at once
		// or from its callback, so the merge runs when the last host answers. E.g. 3 hosts: count
		// 3, two cache hits bring it to 1, and the third host's server callback brings it to 0.
		this.mRecommendationGroupCount.set(hostIdList.size());

		String groupCode;

		// Created before the loop because cache hits add their host ID to it synchronously from
		// inside requestEpgRecommendationGroupServer.
		mRecommendationGroupList = new ArrayList<>();

		for (Integer hostId : hostIdList) {

			// If every host is a cache hit, the last call reaches zero and merges inside this
			// loop, before the loop ends.
			groupCode = requestEpgRecommendationGroupServer(hostId.toString(), channel);

			// Only hosts with a non-empty key are added here; cache hits add their own key, while
			// cache-read failures and refused requests return an empty string and are left out of the merge.
			if (!TextUtils.isEmpty(groupCode)) {
				mRecommendationGroupList.add(groupCode);
			}
		}
	}

	/**
	 * サーバーと通信した時の処理を行う
	 */
	private void requestEpgRecommendationGroupServerListener() {

		// Every host outcome, success or failure, arrives here; only the call that brings the
		// count to zero or below goes on to merge.
		int count = mRecommendationGroupCount.decrementAndGet();

		if (count > 0) {
			return;
		}

		// Without an active round there is no one to notify, so nothing is merged.
		if (mRecommendationGroupListener == null) {
			return;
		}

		FeatureGroupsInterface joiningGroups;
		FeatureGroupsInterface groups;
		FeatureGroupsInterface tokyushuGroups;

		joiningGroups = new FeatureGroups();

		groups = new FeatureGroups();

		tokyushuGroups = new FeatureGroups();

		FeatureGroupsInterface tmpFeatureGroups;

		// Keys are read in list order. A key still mapped to the null placeholder, or removed on
		// failure, yields null and is skipped.
		for (String groupCode : mRecommendationGroupList) {

			tmpFeatureGroups = mFeatureGroupsInterfaceMap.get(groupCode);

			if (tmpFeatureGroups == null) {
				continue;
			}

			// Splits each host's groups into ordinary and featured (getTokushu) buckets, keeping
			// arrival order inside each bucket.
			for (FeatureGroupInterface featureGroup : tmpFeatureGroups) {

				// 特集フラグがTrueの場合
				if (featureGroup.getTokushu()) {
					tokyushuGroups.add(featureGroup);
				} else {
					groups.add(featureGroup);
				}
			}

			// Overwritten for each contributing host, so the merged host ID is that of the last
			// non-null entry in the list.
			joiningGroups.setHostid(tmpFeatureGroups.getHostid());
		}

		// 通常のグループを追加
		if (groups.size() > 0) {
			// Ordinary groups go first and featured ones after. E.g. host A [g1 featured, g2] and
			// host B [g3] merge to [g2, g3, g1].
			joiningGroups.addAll(groups);
		}

		// 特集のグループを追加
		if (tokyushuGroups.size() > 0) {
			joiningGroups.addAll(tokyushuGroups);
		}

		// A merge with no groups at all is reported as a failure carrying an empty FeatureGroups.
		if (joiningGroups.size() > 0) {
			mRecommendationGroupListener.onSuccess(joiningGroups);
		} else {
			mRecommendationGroupListener.onFailure(new FeatureGroups());
		}

		// Clearing the listener and the key list ends the round, so the next group request is
		// accepted; the key-to-groups map is not cleared here.
		mRecommendationGroupListener = null;

		mRecommendationGroupList.clear();
	}

	/**
	 * サーバーと通信してデータの取得を行う
	 *
	 * @param hostId  ホストID
	 * @param channel チャンネル情報
	 * @return グループID
	 */
	private String requestEpgRecommendationGroupServer(final String hostId, final ChannelsInterface channel) {

		// Becomes the key the caller adds to the group list: the server request ID, or empty when
		// this host was already settled here or no request could be sent.
		String requestId = "";

		try {
			// データベースからデータを取得を行う
			DBResult result = this.mGroupConfig.getDB(hostId);

			// Null means a cache miss and falls through to the server request; a hit is parsed
			// against the channel and settled at once.
			if (result != null) {

				// グループ情報を変換する
				FeatureGroupsInterface featureGroups = SearchManager.getInstance().castFeatureGroups(result.getContent(), channel);

				// Cached results are stored under the host ID, which is added to the group list
				// here before the counter is updated.
				mFeatureGroupsInterfaceMap.put(hostId, featureGroups);

				mRecommendationGroupList.add(hostId);

				// 通信後の処理を行う
				requestEpgRecommendationGroupServerListener();

				return "";
			}
		} catch (StbRemoteException e) {

			// 通信後の処理を行う
			requestEpgRecommendationGroupServerListener();

			return "";
		}

		try {
			// The callbacks run later and settle this host through the shared countdown.
			requestId = SearchManager.getInstance().requestEpgRecommendationGroup(new EpgRecommendationGroupListener() {
				@Override
				public void onSuccess(final String groupCode, final FeatureGroupsInterface featureGroups, final String response) {

					// Stored under the code the callback reports, which the merge finds through
					// the key list.
					mFeatureGroupsInterfaceMap.put(groupCode, featureGroups);

					// The countdown runs before the response is cached, so the final merge and
					// listener call can happen before setDB. A cache write failure is only
					// printed.
					requestEpgRecommendationGroupServerListener();

					try {
						mGroupConfig.setDB(hostId, response);
					} catch (StbRemoteException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(final String groupCode) {

					// Dropping both the key and its entry keeps this host out of the merge.
					mRecommendationGroupList.remove(groupCode);

					mFeatureGroupsInterfaceMap.remove(groupCode);

					requestEpgRecommendationGroupServerListener();
				}
			}, hostId, channel);

			// An empty ID means no request went out and no callback will come, so the host is
			// settled here instead.
			if (TextUtils.isEmpty(requestId)) {
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgRecommendationGroupServer:GET OperatorControl Error");

				requestEpgRecommendationGroupServerListener();
			} else {
				// The null placeholder marks the request as pending; the merge skips keys still
				// mapped to null.
				mFeatureGroupsInterfaceMap.put(requestId, null);
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();

			requestEpgRecommendationGroupServerListener();
		}

		return requestId;
	}

	/**
	 * グループ単位のレコメンドデータを取得する
	 *
	 * @param group    フィーチャーグループ情報
	 * @param listener 結果を通知するリスナ
	 */
	void requestEpgRecommendationControl(final FeatureGroupInterface group, final AsyncCallback<FeatureCategoriesInterface> listener) {
		// Unlike the group request, there is no in-progress guard here; each call answers its own
		// listener.
		if (group == null) {
			listener.onFailure(new StbRemoteException(ErrorState.CODE.DATA99032_PERSON, "requestEpgRecommendationControl:parameter error"));
			return;
		}

		try {
			// データベースからデータを取得を行う
			DBResult result = this.mListConfig.getDB(group.getGroupId());

			// A cache hit is answered synchronously, dated with the TIMESTAMP stored when the
			// response was cached.
			if (result != null) {

				ChannelsInterface tmpChannels = group.getChannel();
				String response = result.getContent();

				// グループ情報を変換する
				FeatureCategoriesInterface featureCategories = SearchManager.getInstance().castFeatureCategories(response, group, tmpChannels);

				featureCategories.setLatestDate(result.getTimestamp());

				// コールバックを返す
				listener.onSuccess(featureCategories);
				return;
			}
		} catch (StbRemoteException e) {

			// コールバックを返す
			listener.onFailure(new FeatureCategories(group.getGroupName(), group.getGroupId()));
			return;
		}

		try {
			// サーバーと通信してデータの取得を行う
			String result = SearchManager.getInstance().requestEpgRecommendation(new EpgRecommendationListener() {
				@Override
				public void onSuccess(final String groupId, final FeatureGroupInterface featureGroup, final FeatureCategoriesInterface Categories, final String response) {

					// 補正した時刻を取得する
					Date calcCorrectionTime = NictDifferenceTime.getInstance(mContext).getCorrectionTime();

					// Fresh data is dated with the corrected current time. setDB stores its own
					// corrected time as TIMESTAMP, and later cache hits report that value.
					Categories.setLatestDate(calcCorrectionTime.getTime());

					// コールバックを返す
					listener.onSuccess(Categories);

					try {
						// The listener has already been notified, so a cache write failure is only
						// printed.
						mListConfig.setDB(group.getGroupId(), response);
					} catch (StbRemoteException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(final String requestId, final FeatureGroupInterface featureGroup) {

					// 空のデーを返す
					FeatureCategories categories = new FeatureCategories(group.getGroupName(), group.getGroupId());

					// コールバックを返す
					listener.onFailure(categories);
				}
			}, group, group.getChannel());

			// An empty result means no request was sent and no callback will fire, so failure is
			// reported here.
			if (TextUtils.isEmpty(result)) {
				LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestEpgRecommendationControl:GET OperatorControl Error");

				// 空のデータを返す
				listener.onFailure(new FeatureCategories(group.getGroupName(), group.getGroupId()));
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();

			// 空のデータを返す
			listener.onFailure(new FeatureCategories(group.getGroupName(), group.getGroupId()));
		}
	}
}
