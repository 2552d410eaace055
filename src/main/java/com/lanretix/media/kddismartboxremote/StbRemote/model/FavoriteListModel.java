/*
 * Runs favorite actions through ProgramManager and recovers when the box is not yet paired. The
 * favorite is held, a cooperation connection is requested, and the favorite is replayed after the
 * device's operator id matches the one stored in settings. The model also looks up application
 * names for application-type favorites. It sends one app-list request per category tuple, tracks
 * the returned uids in a shared list, merges the replies, and tells the view listener once no uid
 * is pending. A background thread cancels whatever is still pending after the wait time.
 * destroyModel unregisters the status listener, cancels outstanding requests and drops references.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FavoriteActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationOperatorIdListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.AppListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItem;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerAppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FavoriteListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FavoriteListVMListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class FavoriteListModel implements FavoriteListMCInterface, FavoriteListMVInterface,
        CooperationConnectStatusListener, CooperationOperatorIdListener {

    private FavoriteListMCListener mListener;
    private Context mContext;
    /**
     * A non-null value means a favorite is waiting for pairing, and connection status
     * notifications are then acted on.
     */
    private FavoriteInterface mWaitingFavorite;
    /**
     * Registration id from the status listener request, used by destroyModel to unregister.
     */
    private String mUid;
    /**
     * Starts as the search manager's operator and is reloaded from settings when a connection
     * reaches CONNECTING; it is the value compared in onNotifyOperatorId.
     */
    private String mOperatorId;
    private AppListItems mAppListItems;
    /**
     * Milliseconds, so the timeout thread waits 30 seconds.
     */
    private static final int sWaitTime = 30000;
    /**
     * Set true by request and cleared only by the timeout thread before it cancels pending uids.
     */
    private Boolean mRequestAppListItemsStatus = false;
    /**
     * Seven category tuples; each one's array index is passed as the request number in request.
     */
    private SearchManagerAppListItem.TypeNumTuple[] mCategory = { new SearchManagerAppListItem.TypeNumTuple("remocon_a", "1"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_a", "2"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_a", "3"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_b", "1"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_b", "2"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_b", "3"),
            new SearchManagerAppListItem.TypeNumTuple("remocon_b", "4")
                                                                                };
    /**
     * Uids of app-list requests still pending; as a copy-on-write list its iterators do not throw
     * when entries are removed during a loop.
     */
    private CopyOnWriteArrayList<String> mUidAp = new CopyOnWriteArrayList<>();
    private SearchManagerAppListItemInterface mSearchManagerInterface;
    private SearchManager mSearchManager;

    protected ProgramManager mProgramManager;
    protected FavoriteListVMListener mVMListener = null;
    
    public FavoriteListModel(Context context) {

        mContext = context;

        try {
            mProgramManager = ProgramManager.getInstance();
            // Registers this object for connection status callbacks, which drive
            // onUpdateConnectionStatus.
            mUid = mProgramManager.requestCooperationConnectStatusListener(this);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        //ListItem取得
        try {
            mSearchManager = SearchManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            mSearchManagerInterface = SearchManagerAppListItem.getInstance(mSearchManager, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOperatorId = mSearchManager.getOperator();
        mAppListItems = new AppListItems();
    }
    
    /* ************************************************
      MVインターフェース
    **************************************************/
    public FavoritesInterface getFavorites() {
        return mProgramManager.getFavoriteList();
    }

    public void setFavorites(FavoritesInterface favorites) {
        mProgramManager.setFavoriteList(favorites);
    }


    /* ************************************************
      リスナー
    **************************************************/
    /** リスナー登録
     * @param listener Listener
     */
    public void setListener(FavoriteListMCListener listener) {
        mListener = listener;
    }


    /* ************************************************
      MCInterface
    **************************************************/
    public void executeFavoriteList(FavoriteInterface favorite){
        NormalResult result = mProgramManager.executeFavoriteAction(favorite);
        if (result.getResult() == ProgramManagerResult.CODE.FAIL_NOT_PAIRING.encode()) {
            // Pairing検索実施
            mWaitingFavorite = favorite;
            mProgramManager.requestCooperationConnect();

        } else if (result.getResult() == ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR.encode()) {
            // チャンネル情報取得失敗
            mListener.onTuneChannelNotFound();
        } else if (result.getResult() == ProgramManagerResult.CODE.NOW_GETTING_CHANNEL_PROGRAM.encode()) {
        // CH情報取得中
            mListener.onGettingTuneChannelProgramInfo();
        } else {
            // Any other result ends the wait; the channel-not-found and still-loading branches
            // above leave mWaitingFavorite unchanged.
            mWaitingFavorite = null;
        }
    }

    public NormalResult deleteFavoriteList(FavoriteInterface favorite) {
        NormalResult result = mProgramManager.deleteFavoriteList(favorite);
        return result;
    }

    public void onUpdateConnectionStatus(CooperationStatus status) {
        // 連携待受ステータスの通知

        // 通知処理が必要かチェック
        if (mWaitingFavorite == null) {
            // Nothing is pending, so status changes need no handling.
            return;
        }

        // 連携待受ステータスチェック
        if (status.getCooperationState() == CooperationCode.CODE.CONNECTING.encode()) {
            // The operator id is read from a different setting key depending on whether isStbCheck
            // is true.
            if (mProgramManager.isStbCheck()) {
                mOperatorId = new SettingDbModel(mContext).getValue(mContext.getString(R.string.operator_id));
            } else {
                mOperatorId = new SettingDbModel(mContext).getValue(mContext.getString(R.string.operator_id_stick));
            }
            // Asks for the connected device's operator id, answered through onNotifyOperatorId
            // with this as the callback.
            mProgramManager.getOperatorId(this);
        }
    }

    public void onDisconnect() {
    }

    public void onNotifyOperatorId(String operId, String carrierId) {

        // ペアリングOKの場合に実行アクションを返答
        if ((operId != null) && (!operId.equals(""))) {
            // 提供元事業者一致通知
            if (mOperatorId.equals(operId)) {
                // 一致の場合、ProgramManager.executeFavoriteActionにFavoriteを渡す
                if (mWaitingFavorite != null) {
                    // Replays the held favorite once and then clears it, so a repeated
                    // notification does not run it twice.
                    mProgramManager.executeFavoriteAction(mWaitingFavorite);
                    mWaitingFavorite = null;
                }
            } else {
                // 不一致の場合、提供元事業者不一致コールバック
                if (mListener != null) {
                    // The waiting favorite is kept here, so operatorAccord(true) can still run it.
                    mListener.onOperatorUnMatch(operId, carrierId);
                }
            }
        }
    }

    public void destroyModel() {
        if (mUid != null) {
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
            // The waiting favorite is cleared only when a listener registration was made.
            mWaitingFavorite = null;
        }
        
        try {
            for (String uid : mUidAp) {
                if (!TextUtils.isEmpty(uid)) {
                    // Cancels each app-list request that is still pending; if getInstance throws,
                    // the loop stops and the list is not cleared.
                    SearchManager.getInstance().cancel(uid);
                }
            }
            mUidAp.clear();
        } catch (StbRemoteException e) {
        }
        mVMListener = null;
        mAppListItems = null;
        mSearchManager = null;
        mSearchManagerInterface = null;
    }

    @Override
    public void operatorAccord(boolean consent) {
        // 提供元事業者一致通知への返答
        if (consent) {
            // 同意した場合にお気に入りを実行する
            executeFavoriteList(mWaitingFavorite);
        } else {
            // 同意しない場合、連携を終了させる
            mProgramManager.disconnectPairingMode();
        }
    }
    
    private void getAppName() {
        // App names are requested only when at least one favorite is of application type.
        if (hasApplication(mProgramManager.getFavoriteList())) {
        request (new AppListListener() {
            public void onAppListReceived(String uid, AppListItems appListItems, int requestedNum, boolean last) {
                        for (int i = 0; i < mUidAp.size(); i++) {
                            // A matching reply merges its items and removes its uid. For example,
                            // after seven successful requests the view is notified on the seventh
                            // reply.
                            if (uid.equals(mUidAp.get(i))) {
                                mAppListItems.addAll(appListItems);
                                mUidAp.remove(uid);
                            }
                        }
                        if (mUidAp.isEmpty()) {
                            //Application名称取得完了
                            mVMListener.onAppListListerner(mAppListItems);
                        }
                    }
                });
            }
    }
         
    /**
     * Stops at the first application favorite; an empty list gives false.
     */
    private boolean hasApplication(FavoritesInterface favorites) {
        boolean has = false;
            for (FavoriteInterface favorite : favorites) {
                if (favorite.getFavoriteAction() == FavoriteActionType.CODE.APPLICATION) {
                    has = true;
                    break;
                }
            }
        return has;
    }
    
    private void request (
            AppListListener appListListener
            ) {
        mRequestAppListItemsStatus = true;
        boolean requestStatus[] = new boolean[mCategory.length];
        for (int i = 0; i < mCategory.length; i++) {
            requestStatus[i] = false;
            try {
                // The loop index doubles as the request number. If three of seven calls return an
                // empty uid, four uids are tracked.
                String uid = mSearchManagerInterface.requestAppListItems(appListListener, mOperatorId, mCategory[i], i);
                // Only non-empty uids are added, so every pending entry can be answered.
                if (!TextUtils.isEmpty(uid)) {
                    mUidAp.add(uid);
                    requestStatus[i] = true;
                }
            } catch (StbRemoteException e) {
            }
        }
        // The timeout is started only when at least one request was tracked, so if all of them
        // fail no thread is started.
        if (getSuccessCount(requestStatus) > 0) {
            startTimeOut();
        }
    }
    
    private int getSuccessCount(boolean[] requestStatus) {
        int successCount = 0;    
        for (int i = 0; i < requestStatus.length; i++) {
            if (requestStatus[i]) {
                successCount ++;
            }
        }
        return successCount;
    }
    
    private void startTimeOut() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(sWaitTime);
                    // If the flag is still set after the wait, remaining requests are cancelled
                    // and the pending list is emptied; an interrupted sleep exits without
                    // cancelling.
                    if(mRequestAppListItemsStatus) {
                        mRequestAppListItemsStatus = false;
                        try {
                            for (String uid : mUidAp) {
                                if (!TextUtils.isEmpty(uid)) {
                                    SearchManager.getInstance().cancel(uid);
                                }
                            }
                            mUidAp.clear();
                        } catch (StbRemoteException e) {
                        }
                    }
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }
    
    public void setAppListListerner(FavoriteListVMListener listener) {
        // The listener must be stored before getAppName, because the app-list callback reports
        // through mVMListener.
        mVMListener = listener;
        getAppName();
    };

}
