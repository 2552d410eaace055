/*
 * Runs channel operations against the set-top box on background threads and reports results
 * through one listener. getChannelList and getBranchChannelList each build a SQL-style selection
 * and argument list and pass them to selectChannelList. That method takes the shared cooperation
 * lock from CooperationManager, queries ChannelManager, filters the rows into Channel objects and
 * releases the lock. On failure, StbFatalException and StbCompetitionError clear the lock counter,
 * other throwables call unlock once, and the listener gets a result code chosen by the kind of
 * failure. startDtvActivity uses the same lock around launching the broadcast activity for a
 * channel's URI.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.zennolor.avc.stbnwbu.kddistb.systemapps.SystemAppLauncher;
import com.zennolor.avc.stbnwbu.nxstb.ChannelManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.ChannelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request method starts its own thread and returns at once, so callers learn results only
 * through the listener set by setOnCooperationManagerResultListener.
 */
class ChannelFunction extends CooperationManagerConstantData {
    /* 変数 */
    /** リスナー */
    private CooperationManagerResultListener mListener = null;

	/**
	 * コンストラクタ
	 */
	ChannelFunction() {
        super();
        mListener = null;
    }

    /**
     * リスナーの設定
     *
     * @param listener リスナー
     */
    void setOnCooperationManagerResultListener(
            CooperationManagerResultListener listener) {
        // Replaces any earlier listener. Null turns off the callbacks, because both list methods
        // check for null before calling back. The field is read later on worker threads, when each
        // request finishes.
        mListener = listener;
    }

    /**
     * TVアクティビティ起動
     *
     * 引き数のチャンネルのURIから放送アクティビティを起動する。
     * アクティビティ起動後は放送アクティビティに遷移する。
     *
     * @param channel チャンネル情報
     */
    void startDtvActivity(ChannelInterface channel)
            throws StbRemoteException {
        // The work runs on a new thread for each call, so failures during the launch are only
        // logged and never reach the caller.
        new Thread(() -> {
            CooperationManager coopMgr = CooperationManager.getInstanceForPackage();
            try {
                // Returns without logging when checkCooperation reports false or the lock cannot
                // be taken.
                if (!coopMgr.checkCooperation()) {
                    return;
                }
                if (!coopMgr.cooperationExpApiLock()) {
                    return;
                }

                SystemAppLauncher appLauncher = new SystemAppLauncher().getInstance();

                // Tune to specified channel
                appLauncher.startDtvActivity(channel.getUri());
                // Unlock happens here only after a successful launch; on failure the catch blocks
                // below release the lock instead.
                coopMgr.cooperationExpApiUnlock();
            } catch (StbFatalException e) {
                LogManager.setLogError(
                        ErrorState.CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,
                        "startDtvActivity() : " + e.toString());
                // For the two STB-specific failures the lock counter is cleared rather than
                // released by a single unlock.
                coopMgr.clearExpLockCounter();
            } catch (StbCompetitionError e) {
                LogManager.setLogError(
                        ErrorState.CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,
                        "startDtvActivity() : " + e.toString());
                coopMgr.clearExpLockCounter();
            } catch (Error e) {
                LogManager.setLogError(
                        ErrorState.CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,
                        "startDtvActivity() : " + e.toString());
                coopMgr.cooperationExpApiUnlock();
            } catch (Exception e) {
                LogManager.setLogError(
                        ErrorState.CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,
                        "startDtvActivity() : " + e.toString());
                coopMgr.cooperationExpApiUnlock();
            }
        }).start();
    }

    /**
     * チャンネルリスト取得
     *
     * 引き数にセットされた放送波種別で指定された放送波の
     * チャンネル情報リストを取得する.
     *
     * @param broadcastingType 放送波種別
     */
    public void getChannelList(BroadcastingType.CODE broadcastingType) {
        new Thread(() -> {
            // channels starts empty and stays empty on failure, so this method always gives the
            // listener a non-null list, unlike getBranchChannelList.
            Channels channels = new Channels();
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.SUCCESS;

            // 放送波タイプを条件文字列に変換
            CreateSqlStringBroadcastingType mCreateSqlStringBroadcastingType =
                    new CreateSqlStringBroadcastingType(broadcastingType);
            StringBuilder selection = mCreateSqlStringBroadcastingType.getSelection();
            ArrayList<String> selectionArgs = mCreateSqlStringBroadcastingType.getSelectionArgs();
            // A null selection or argument list from the converter means the broadcasting type was
            // not accepted; the query is skipped and PARAMETER_ERROR is reported.
            if ( null == selection || null == selectionArgs ) {
                LogManager.setLogError(
                        ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                        "getChannelList() : BroadcastingType is Error : " + broadcastingType);
                // 放送波タイプが不正
                resultCode = ProgramManagerResult.CODE.PARAMETER_ERROR;
            } else {
                CooperationManager coopMgr = CooperationManager.getInstanceForPackage();
                try {
                    Logger.d("#selectChannelList Call:" + broadcastingType);
                    // If selectChannelList cannot take the lock, it returns an empty list without
                    // throwing, so the result stays SUCCESS.
                    channels.addAll(selectChannelList(selection.toString(), selectionArgs));
                    Logger.d("#selectChannelList Finish");
                } catch (StbFatalException e) {
                    Logger.e( e.toString());
                    coopMgr.clearExpLockCounter();
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                } catch ( StbCompetitionError e ) {
                    Logger.e( e.toString());
                    coopMgr.clearExpLockCounter();
                    resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                } catch (Error | Exception e) {
                    Logger.e( e.toString() );
                    coopMgr.cooperationExpApiUnlock();
                    resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                }
            }
            // The listener is read only when the query ends, so a listener set after the call but
            // before that point still receives the result.
            if (null != mListener) {
                mListener.onChannelListComplete(resultCode, broadcastingType, channels);
            }
        }).start();
    }

    /**
     * Drops a row when it is hidden, when its network id or service type has no mapping, or when
     * it is terrestrial and checkTRChannelServiceId returns false. An exception from the query
     * skips the unlock at the end, which is why both callers release or clear the lock in their
     * catch blocks.
     */
    private static Channels selectChannelList(String selection, List<String> selectionArgs) {
        CooperationManager coopMgr = CooperationManager.getInstanceForPackage();

        Channels channels = new Channels();

        // 排他制御ロック
        if (!coopMgr.cooperationExpApiLock()) {
            Logger.d("lock failed.");
            return channels;
        }
        {
            ChannelManager channelManager = new ChannelManager();
            // Projection and sort order are passed as null, and the selection placeholders are
            // filled from selectionArgs in list order.
            List<ChannelManagerQuery> channelList = channelManager.query(null, selection, selectionArgs.toArray(new String[0]), null);

            // チャンネル数分のChannel生成
            for (ChannelManagerQuery channel : channelList) {
                // チャンネルが隠し状態の場合はリスト取得しない
                if (1 == channel.hidden) {
                    continue;
                }

                BroadcastingType.CODE broadcastingType = convertBroadcastingType(channel.networkId);
                if (null == broadcastingType) {
                    continue;
                }

                ServiceType.CODE serviceType = convertServiceType(channel.serviceType);
                if (null == serviceType) {
                    continue;
                }
                int networkId = channel.networkId;
                int serviceId = channel.serviceId;
                // Only terrestrial rows go through the range check; rows from other broadcasting
                // types are kept whatever their service id.
                if ((BroadcastingType.CODE.TERRESTRIAL == broadcastingType) &&
                        !checkTRChannelServiceId(networkId, serviceId)) {
                    // 地デジ圏外チャンネルの場合、リスト取得しない
                    continue;
                }
                boolean isBranch = channel.isBranch == 1;
                // -1 marks "no branch number"; the stored branchNumber is used only when isBranch
                // is 1.
                int branchNumber = -1;
                if (isBranch) {
                    branchNumber = channel.branchNumber;
                }

                Logger.d("ChannelFunction", "broadcastingType: " + broadcastingType +
                ", serviceType: " + serviceType +
                ", threeDigit: " + channel.threeDigit + ", branchNumber:" + branchNumber +
                ", isBranch:" + isBranch + ", longName:" + channel.longName +
                ", keyNumber:" + channel.keyNumber + ", networkId:" + networkId +
                ", serviceId:" + serviceId + ", tsId:" + channel.tsId);
                // チャンネル追加
                byte[] logoData = channel.logoData;
                // The logo bytes become a String using the platform default charset; a missing
                // logo stays null.
                String decodeLogo = null;
                if (null != logoData)
                    decodeLogo = new String(logoData);
                Channel tmpChannel = new Channel(broadcastingType,
                        serviceType,
                        channel.threeDigit,
                        branchNumber,
                        isBranch,
                        null,
                        channel.longName,
                        channel.keyNumber,
                        false,
                        networkId,
                        serviceId,
                        channel.tsId,
                        decodeLogo);
                channels.add(tmpChannel);
            }
        }
        // Reached only when the loop finishes without throwing.
        coopMgr.cooperationExpApiUnlock();
        return channels;
    }

    /**
     * 地デジ圏内判定
     * @param networkId ネットワークID
     * @param serviceId サービスID
     * @return 圏内判定結果
     */
    private static boolean checkTRChannelServiceId(int networkId, int serviceId) {
        // 地デジ圏内判定
        Integer stCk = PartialReceiverServiceId.AREA_START.get(networkId);
        // Both bounds are looked up by network id. The method returns true (keep) when either
        // bound is missing or serviceId lies outside the inclusive range, and false when it lies
        // inside it. Example with start 100 and end 200: serviceId 150 gives false and the channel
        // is dropped, while 250 gives true.
        Integer edCk = PartialReceiverServiceId.AREA_END.get(networkId);
        if (
            (stCk == null || edCk == null) ||
            (serviceId < stCk || edCk < serviceId)
        ) {
            return true;
        }

        return false;
    }

    /**
     * 枝番結合チャンネルリスト取得
     *
     * 全放送波の枝番結合チャンネル情報リストを取得する.
     */
    void getBranchChannelList() {
        new Thread(() -> {
            // 放送波タイプを条件文字列に変換
            CreateSqlStringBroadcastingType mCreateSqlStringBroadcastingType =
                    new CreateSqlStringBroadcastingType(BroadcastingType.CODE.ALL);
            // The ALL selection is wrapped in parentheses so the appended AND applies to the whole
            // expression and not only to its last term.
            StringBuilder selection = new StringBuilder();
            selection.append("(").append(mCreateSqlStringBroadcastingType.getSelection()).append(") ")
                    .append("AND IS_BRANCH = ?");

            ArrayList<String> selectionArgs = new ArrayList<>();
            selectionArgs.addAll(mCreateSqlStringBroadcastingType.getSelectionArgs());
            // The branch flag "1" goes last to match the trailing IS_BRANCH placeholder.
            selectionArgs.add(String.valueOf(1));

            CooperationManager coopMgr = CooperationManager.getInstanceForPackage();
            Channels channels = new Channels();
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.SUCCESS;
            try {
                channels.addAll(selectChannelList(selection.toString(), selectionArgs));
            } catch (StbFatalException e) {
                Logger.e(e.toString());
                coopMgr.clearExpLockCounter();
                resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
            } catch (StbCompetitionError e) {
                Logger.e(e.toString());
                coopMgr.clearExpLockCounter();
                resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
            } catch (Error | Exception e) {
                Logger.e(e.toString());
                coopMgr.cooperationExpApiUnlock();
                resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
            }
            if (null != mListener) {
                // On any failure the listener gets null instead of a partial list.
                channels = resultCode == ProgramManagerResult.CODE.SUCCESS ? channels : null;
                mListener.onBranchChannelListComplete(resultCode, channels);
            }
        }).start();
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
    }

    /**
     * The listed ids map to fixed types, other ids at or above 30848 count as terrestrial, and the
     * rest give null, which makes selectChannelList skip the row. Example: 4 gives BS, 32000 gives
     * TERRESTRIAL, 100 gives null.
     */
    private static BroadcastingType.CODE convertBroadcastingType(int networkId) {
		// NetworkIdより放送波タイプを取得
		BroadcastingType.CODE broadcastingType = null;
		switch (networkId) {
			// 放送波タイプがJHITS
			case 65529:
			case 65533:
				broadcastingType = BroadcastingType.CODE.JHITS;
				break;

			// 放送波タイプがケーブル
			case 65530:
			case 65534:
				broadcastingType = BroadcastingType.CODE.CABLE;
				break;

			// 放送波タイプがBS
			case 4:
				broadcastingType = BroadcastingType.CODE.BS;
				break;

			// 放送波タイプがCS1
			case 6:
				broadcastingType = BroadcastingType.CODE.CS1;
				break;

			// 放送波タイプがCS2
			case 7:
				broadcastingType = BroadcastingType.CODE.CS2;
				break;

			default:
				// 放送波タイプが地デジの場合
				if( networkId >= 30848 ) {
					broadcastingType = BroadcastingType.CODE.TERRESTRIAL;
				}
				break;
		}

		return broadcastingType;
	}

	/**
	 * Two raw codes map to each of TV, radio and data; any other code gives null and the channel
	 * is skipped. Example: 0x02 gives RADIO, 0x03 gives null.
	 */
	private static ServiceType.CODE convertServiceType(int type) {
		// サービスタイプよりサービスタイプを取得。
		ServiceType.CODE serviceType = null;
		switch (type) {
			case 0xa5:	// デジタルTVサービス
			case 0x01:
				serviceType = ServiceType.CODE.TV;
				break;

			case 0xa6:	// デジタルラジオサービス
			case 0x02:
				serviceType = ServiceType.CODE.RADIO;
				break;

			case 0xa7:	// データサービス
			case 0xc0:
				serviceType = ServiceType.CODE.DATA;
				break;

			default:
				break;
		}

		return serviceType;
	}
}
