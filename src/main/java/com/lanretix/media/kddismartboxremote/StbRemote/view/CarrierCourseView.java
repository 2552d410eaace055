/*
 * Builds the carrier-and-course settings menu by filling a shared background layout's header and
 * body, then listing the current operator name and course name from the settings store. Tapping
 * row 0 or row 1 asks the listener to open the prefecture search or the course setting screen. The
 * back and home buttons report actions 0 and 1. In portrait the header shows a title; in landscape
 * a side menu list is added instead, and it shares the listener and is destroyed with this view.
 * The rows are filled only when viewUpdate is called.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarrierCourseView implements VCInterface, View.OnClickListener {

	private Context mContext;
	private Handler mUiHandler;
	private VCListener mVCListner;
	private String mTitle;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private TextView mTxtTitle;
	private ImageView mImgBack;
	private ImageView mImgBackHome;
	private ListView mListView;
	private AplMenuList mMenuView;

	/**
	 * True in portrait. Fixed when the object is created, because field initializers run before
	 * the constructor body, so a later layout change does not alter this instance.
	 */
	private final boolean mOrientation = SettingUtility.isLayoutPortrait();
	private SettingDbMVInterface mSettingModel;

	public CarrierCourseView(Context context,
                             Handler handler, SettingDbModel settingDbModel) {
		mContext = context;
		mUiHandler = handler;
		mSettingModel = settingDbModel;



		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);


		LinearLayout linearLayoutHeder = mView.findViewById(R.id.lay_header);
		LinearLayout linearLayoutBody = mView.findViewById(R.id.lay_body);

		// Header and body layouts are inflated straight into their containers, so the title, back
		// buttons and list below are all found through the one root view.
		mLayoutInflater.inflate(R.layout.menu_header, linearLayoutHeder);
		mLayoutInflater.inflate(R.layout.fs_carrier_course, linearLayoutBody);

		mTxtTitle = mView.findViewById(R.id.txt_title);
		mImgBack = mView.findViewById(R.id.imgc_back);
		mImgBackHome = mView.findViewById(R.id.imgc_back_home);
		mListView = mView.findViewById(R.id.lst_carrier_list_item);

		if(mOrientation) {
			mTitle = mContext.getString(R.string.fsName_Carrier_Course);

			// The title text is applied on the UI handler's thread.
			mUiHandler.post(new Runnable() {
				public void run() {
					mTxtTitle.setText(mTitle);
				}
			});
		}else{
			LinearLayout menuLayout = mView.findViewById(R.id.lay_menu);
			mMenuView = new AplMenuList(context, handler);
			// The side menu highlights the carrier-course entry only when isStbCheck is true;
			// otherwise it uses position 0.
			if(ProgramManager.getSharedInstance().isStbCheck()) {
				AplMenuList.setPosition(AppMenuListUtility.SettingsMenuListBox.SETTING_CARRIER_COURCE_BOX.ordinal());
			}else{
				AplMenuList.setPosition(0);
			}
			mMenuView.viewUpdate();
			menuLayout.addView(mMenuView.getView());
		}

		mImgBack.setOnClickListener(this);
		mImgBackHome.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions follow the order built in createData: 0 is the operator row and 1
				// is the course row; any other position is ignored.
				switch (position){
					case 0:
						notifyTouchListener(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, ScreenIdType.CODE.NOT_LINK);
						break;
					case 1:
						notifyTouchListener(ScreenIdType.CODE.COURSE_SETTING, ScreenIdType.CODE.NOT_LINK);
						break;
					default:
						break;
				}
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
	}

	@Override
	public void destroyView() {
		if(mMenuView != null) {
			mMenuView.destroyView();
		}
	}

	@Override
	public void setTouchListener(VCListener listener) {
		mVCListner = listener;
		// Hands the same listener to the side menu, which exists only in landscape, so its taps
		// reach the same listener.
		if(mMenuView != null) {
			mMenuView.setTouchListener(mVCListner);
		}
	}

	@Override
	public void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE linkId) {
		if (mVCListner != null) {
			mVCListner.onGetTouch(screenId, linkId);
		}
	}

	/**
	 * 戻るボタン押下時のコールバック
	 * @param view View
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgc_back:
				notifyTouchListener(0);
				break;
			case R.id.imgc_back_home:
				notifyTouchListener(1);
				break;
			default:
				break;
		}
	}
	/**
	 * リスト表示
	 */
	private void showList() {
		List<Map<String, String>> requestList = createData();
		// The adapter is built on the calling thread; only attaching it to the list is posted to
		// the UI handler.
		final SimpleAdapter adapter =
				new SimpleAdapter(mContext, requestList, R.layout.parts_list_text_arrow,
						new String[]{"title", "value"},
						new int[]{R.id.txt_title, R.id.txt_body});
		mUiHandler.post(new Runnable() {
			public void run() {
				mListView.setAdapter(adapter);
			}
		});
	}

	private List<Map<String, String>> createData() {
		List<Map<String, String>> requestList = new ArrayList<Map<String, String>>();

		// Two fixed rows: i = 0 gives the operator row and i = 1 the course row, and for i = 1 the
		// else-if is the only branch left.
		final int MAX_LIST_LEN = 2;

		for (int i = 0; i < MAX_LIST_LEN; i++) {
			Map<String, String> item = new HashMap<String, String>();
			String title = "";
			String value = "";

			if (i < 1) {
				title = "事業者";
				// The value is shown exactly as the settings store returns it.
				value = mSettingModel.getValue(mContext.getString(R.string.operator_name));
			} else if (i < MAX_LIST_LEN) {
				title = "コース";
				value = mSettingModel.getValue(mContext.getString(R.string.course_name));
			}
			item.put("title", title);
			item.put("value", value);
			requestList.add(item);
		}
		return requestList;
	}

	@Override
	public void notifyTouchListener(int touchAction) {
		if (mVCListner != null) {
			mVCListner.onGetTouch(touchAction);
		}
	}
}
