/*
 * Shows a popup list of prefectures fetched asynchronously through the search manager, and keeps
 * both the tapped prefecture and the full prefecture lists from the response. viewUpdate starts
 * the request, and the list stays hidden behind a progress dialog until a non-empty response
 * arrives. Action 2 is reported when the request cannot start, returns no lists, or gets no answer
 * within thirty seconds. A tap reports action 0, cancel reports action 1, and every report closes
 * the dialog. mRequestPrefectureListStatus and mRequestSeq are shared between the response
 * callback and a timeout thread to decide which of them handles a request.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefecture;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefectures;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CatvPFPrefectureListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ProgressDialogView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarrierSearchProvinceView implements CarrierCourseVCInterface, View.OnClickListener {

	private Context mContext;
	private Handler mUiHandler;
	private VCListener mVCListner;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private Button mButtonCancel;
	private ListView mListView;
    private ProgressDialogView mDialog;
    private PrefectureInterface mPrefecture;
    private PrefectureListsInterface mPrefectureLists;
    /**
     * True while a request is outstanding. The callback and the timeout each clear it, and each
     * skips its work when it is already false.
     */
    private Boolean mRequestPrefectureListStatus = false;
    /**
     * Sequence number of the latest request, so a timeout only acts on its own request.
     */
    private int mRequestSeq = 0;
    /**
     * Timeout in milliseconds: 30 × 1000 = 30000, that is, thirty seconds.
     */
    private static final int sWaitTime = 30 * 1000;
    private TYPE mScreenType;

	public CarrierSearchProvinceView(Context context, Handler handler) {
		mContext = context;
		mUiHandler = handler;

		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = mLayoutInflater.inflate(R.layout.pop_carrier_search_province, null);

		mButtonCancel = mView.findViewById(R.id.btn_cancel);
		mListView = mView.findViewById(R.id.lst_view);

        mDialog = new ProgressDialogView(context, handler);

		mButtonCancel.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //タップされた都道府県を保持する
                Map<String,Object> map = (Map<String,Object>)mListView.getItemAtPosition(position);
                // Each row holds the prefecture code under "id" and the name under "name". The
                // code goes back to an int through its string form, so 13 becomes "13" and then
                // 13.
                mPrefecture = new Prefecture(Integer.parseInt(map.get("id").toString()),String.valueOf(map.get("name")));
                // From here on, getPrefecture returns this entry.
                notifyTouchListener(0);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes long presses so they trigger nothing else.
				return true;
			}
		});

        // The list starts hidden and is shown only once a response has filled it.
        mUiHandler.post(new Runnable() {
            public void run() {
                mListView.setVisibility(View.INVISIBLE);
            }
        });
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		showList();
		// Checked after showList, so setScreenType must be called before viewUpdate for the cancel
		// button to be hidden.
		if(mScreenType == TYPE.BUTTON_NOTHING){
			mButtonCancel.setVisibility(View.GONE);
		}
	}

    @Override
	public void destroyView() {

	}

	@Override
	public void setTouchListener(VCListener listener) {
		mVCListner = listener;
	}

	@Override
	public void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE linkId) {
		if (mVCListner != null) {
			mVCListner.onGetTouch(screenId, linkId);
		}
	}

	/**
	 * キャンセルボタン押下時のコールバック
	 * @param view View
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
                notifyTouchListener(1);
				break;
		}
	}

	/**
	 * リスト表示
	 */
	private void showList() {
        // Each call starts a new request, and raising the sequence makes any earlier timer stale.
        // For example, a second viewUpdate sets the sequence to 2, so the first call's timer,
        // holding 1, does nothing when it wakes.
        mDialog.show();
        final int seq = ++mRequestSeq;
        mRequestPrefectureListStatus = true;
        try {
            final String uid = SearchManager.getInstance().requestPrefectureList(new CatvPFPrefectureListListener() {
                public void onCatvPFPrefectureListReceived(String requestId, Prefectures prefectures, PrefectureLists prefectureLists) {
                    // Ignores a response that arrives after the timeout or a failure path has
                    // already cleared the flag.
                    if(mRequestPrefectureListStatus != true){
                        return;
                    }
                    mRequestPrefectureListStatus = false;
                    // Success is judged by prefectureLists, but the rows are built from
                    // prefectures.
                    if (prefectureLists.size() > 0) {
                        mPrefectureLists = prefectureLists;
                        List<Map<String, Object>> requestList = new ArrayList<Map<String, Object>>();
                        for(int i = 0;i<prefectures.size();i++){
                            PrefectureInterface prefecture = prefectures.get(i);

                            Map<String, Object> item = new HashMap<String, Object>();
                            item.put("id", prefecture.getPrefectureCode());
                            item.put("name", prefecture.getPrefectureName());
                            // Both keys go into every row, but the adapter below binds only the
                            // name; the id stays in the map for the click handler.
                            requestList.add((HashMap) item);
                        }
                        final SimpleAdapter adapter = new SimpleAdapter(mContext, requestList, R.layout.parts_list_text_arrow,
                                new String[]{"name"},
                                new int[]{R.id.txt_title});
                        // The adapter and the visibility change are applied on the UI handler's
                        // thread.
                        mUiHandler.post(new Runnable() {
                            public void run() {
                                mListView.setAdapter(adapter);
                                mListView.setVisibility(View.VISIBLE);
                            }
                        });
                        mDialog.dismiss();
                    } else {
                        // An empty response is reported as action 2, and notifyTouchListener also
                        // closes the dialog.
                        notifyTouchListener(2);
                    }
                }
            });
            // The returned id is what cancel takes if the timeout fires.
            if (!TextUtils.isEmpty(uid)) {
                // 応答が一定時間内に無ければ要求を取り消してエラー通知する
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(sWaitTime);
                            // Acts only if this request is still the latest and still pending. A
                            // newer showList or an earlier response makes it return without
                            // reporting.
                            if (mRequestPrefectureListStatus && seq == mRequestSeq) {
                                mRequestPrefectureListStatus = false;
                                try {
                                    // Cancels by the id from requestPrefectureList; a failed
                                    // cancel still leads to the error report.
                                    SearchManager.getInstance().cancel(uid);
                                } catch (StbRemoteException e) {

                                }
                                notifyTouchListener(2);
                            }
                        }catch (InterruptedException e) {

                        }
                    }
                }).start();
            } else {
                // An empty id is treated as a request that failed to start.
                mRequestPrefectureListStatus = false;
                notifyTouchListener(2);
            }
        }catch (StbRemoteException e){
            // Clearing the flag makes any callback that still arrives return at once.
            mRequestPrefectureListStatus = false;
            e.printStackTrace();
            notifyTouchListener(2);
        }
	}

	@Override
	public void notifyTouchListener(int touchAction) {
	    // Closes the dialog on every outcome, including cancel when no request is pending.
	    mDialog.dismiss();
		if (mVCListner != null) {
			mVCListner.onGetTouch(touchAction);
		}
	}

	@Override
	public void dataRollback(int isNotification) {
	}

    public void setScreenType(TYPE type){
        mScreenType = type;
    }
    public PrefectureListsInterface getPrefectureLists(){
        // Lists from the last non-empty response, or whatever setPrefectureLists stored.
        return mPrefectureLists;
    }
    public void setPrefectureLists(PrefectureListsInterface prefectureLists){
        mPrefectureLists = prefectureLists;
    }
    public PrefectureInterface getPrefecture(){
        // Null until a row is tapped or setPrefecture is called.
        return mPrefecture;
    }
    public void setPrefecture(PrefectureInterface prefecture){
        mPrefecture = prefecture;
    }

    @Override
    public OperatorCourseInterface getOldOperatorCourse(){
        return null;
    }

    @Override
    public PrefectureListInterface getPrefectureList(){
        return null;
    }

    @Override
    public void setPrefectureList(PrefectureListInterface prefectureList){
    }

    @Override
    public void setOldOperatorCourse(OperatorCourseInterface operatorCourse){

    }
}
