/*
 * Shows the start-screen setting as a single list row, holding a fixed title and the label of the
 * mode currently stored in the settings model. The stored value is one of the codes "0" to "3",
 * and its index in that code list picks the label at the same index in the operator mode resource
 * array. Tapping the row asks for the mode selection screen. In portrait the header shows a title;
 * otherwise a side menu view is embedded, and the touch listener and destroy calls are forwarded
 * to it.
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
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ModeChangeView implements VCInterface, View.OnClickListener {

    /**
     * Stored mode codes. Their order in sListModeValues must match the order of the labels in the
     * operator_mode_list resource array.
     */
    private static final String sEpg_main = "0";
    private static final String sEpg_now = "1";
    private static final String sCtl = "2";
    private static final String sHome = "3";

    /**
     * A stored code's index here is its label's index in mListMode. For example, "2" is found at
     * index 2 and shows mListMode[2].
     */
    private static final String[] sListModeValues = {
        sEpg_main, sEpg_now, sCtl, sHome
    };

    /**
     * Constructor
     * @param context Context
     * @param handler UI Thread Handler
     * @param settingDbModel The model class of MVC
     */
    public ModeChangeView(Context context,  Handler handler, SettingDbModel settingDbModel) {
        mSettingModel = settingDbModel;
        mContext = context;
        //Inflate
        mLayoutInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);
        mUiHandler = handler;
        mLayoutInflater.inflate(R.layout.menu_header, (LinearLayout) mView.findViewById(R.id.lay_header));
        mLayoutInflater.inflate(R.layout.fs_mode_change, (LinearLayout) mView.findViewById(R.id.lay_body));
        mListView = (ListView) mView.findViewById(R.id.lst_mode_list_item);
        // The labels are loaded before any showList call, and createData indexes into them.
        mListMode = mContext.getResources().getStringArray(R.array.operator_mode_list);

        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
        mImgBack = (ImageView) mView.findViewById(R.id.imgc_back);
        mImgBackHome = (ImageView) mView.findViewById(R.id.imgc_back_home);

        // mOrientation is a field initializer, so it is already set when the constructor body
        // runs. Portrait shows the header title, and any other layout embeds the side menu
        // instead.
        if(mOrientation) {
            mTitle = mContext.getString(R.string.fsName_Mode_Change);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTxtTitle.setText(mTitle);
                }
            });
        } else {
            LinearLayout menuLayout = (LinearLayout) mView.findViewById(R.id.lay_menu);
            // The side menu shares this screen's handler. It is filled right away and added to the
            // lay_menu container.
            mMenuView = new AplMenuList(mContext, handler);
            mMenuView.viewUpdate();
            menuLayout.addView(mMenuView.getView());
        }
        //Set listener
        mImgBack.setOnClickListener(this);
        mImgBackHome.setOnClickListener(this);
    }
    /**
     * Get View
     */
    @Override
    public View getView() {
        return mView;
    }
    /**
     * Update View
     */
    @Override
    public void viewUpdate() {
        showList();
    }
    /**
     * Destroy View
     */
    @Override
    public void destroyView() {
        // Only the landscape layout creates a side menu, so the null check covers portrait.
        if(mMenuView != null) {
            mMenuView.destroyView();
        }
    }
    /**
     * Include set VCListner
     * @param VCListner Interface VCListner
     */
    @Override
    public void setTouchListener(VCListener VCListner) {
        mVCListner = VCListner;
        // The side menu gets the same listener, so its touches reach the same screen.
        if(mMenuView != null) {
            mMenuView.setTouchListener(mVCListner);
        }
    }
    /**
     * Notify a TouchEvent to screen
     */
    @Override
    public void notifyTouchListener(CODE screenNo, CODE fragmentNo) {
        if(mVCListner != null){
            mVCListner.onGetTouch(screenNo, fragmentNo);
        }
    }
    @Override
    public void notifyTouchListener(int eventCode) {
        if(mVCListner != null){
            mVCListner.onGetTouch(eventCode);
        }
    }

    /**
     * OnClick
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgc_back:
                notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                // Unlike the back icon's event code, home is sent as a screen code, with HOME as
                // the fragment code.
                notifyTouchListener(CODE.NOT_LINK, CODE.HOME);
                break;
            default:
                break;
        }
    }
    /**
     * create list
     */
    private void showList() {

        // The stored mode is read on every update, so the row shows the value saved by the
        // selection screen.
        final List<Map<String, String>> dataList = createData(mSettingModel.getValue(mContext.getString(R.string.remote_mode)));

        // The adapter and the click listener are set inside a Runnable posted to the UI handler,
        // while the data is built before posting.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Maps the "title" key to txt_title and the "mode" key to txt_body. When the
                // "mode" key is missing, SimpleAdapter binds empty text.
                SimpleAdapter adapter = new SimpleAdapter(
                        mContext,//contex
                        dataList,//data source
                        R.layout.parts_list_text_arrow,//layout
                        new String[] { "title", "mode" },//key
                        new int[] {R.id.txt_title, R.id.txt_body});//view id

                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // There is only one row, so the tap ignores its position and always opens
                        // the mode selection screen.
                        notifyTouchListener(CODE.MODE_SELECT, CODE.NOT_LINK);

                    }
                });
            }
        });
    }
    /**
     * Data creation
     * @param settingMode Mode
     */
    private List<Map<String, String>> createData(String settingMode) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("title", LIST_TITLE);
        // An unknown or null stored value gives index -1. The "mode" key is then left out rather
        // than indexing out of range.
        int i = ArrayUtils.indexOf(sListModeValues, settingMode);
        if (i >= 0) {
            item.put("mode", mListMode[i]);
        }

        list.add(item);
        return list;
    }

    /** Title */
    private static final String LIST_TITLE = "起動画面";

    /** Model */
    private SettingDbMVInterface mSettingModel;
    /** Context */
    private Context mContext;
    /** Inflate */
    private LayoutInflater mLayoutInflater;
    /** Listener */
    private VCListener mVCListner;
    /** View */
    private View mView;
    /** Handler */
    private Handler mUiHandler;
    /** Mode list */
    private String[] mListMode = new String[]{};
    /** List */
    private ListView mListView;
    /** Header */
    private TextView mTxtTitle;
    private ImageView mImgBack;
    private ImageView mImgBackHome;
    private String mTitle;

    /**
     * Created only in the non-portrait layout and null otherwise.
     */
    private AplMenuList mMenuView;
    /** Orientation */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();



}
