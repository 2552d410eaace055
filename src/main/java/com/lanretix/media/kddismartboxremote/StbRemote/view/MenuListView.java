/*
 * Builds the menu list screen: it inflates a shared background with a header and a list body, and
 * fills the list from the model's setting titles. The list is filled in one of two ways, fixed at
 * construction: a box path that picks each row's destination from the clicked row's tag, and a
 * stick path that maps row positions onto menu positions. Header icons, row clicks and pairing
 * changes all reach the screen through the single VCListener set by setTouchListener. viewUpdate
 * and setPairing both rebuild the list with a fresh adapter and fresh listeners.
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
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.GetTitleMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility.SettingsMenuListBox;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextAdapterBase;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextArrowAdapterBox;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListImgTextArrowAdapterStick;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.MenuListVCInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Menu list screen
 *
 */

public class MenuListView implements MenuListVCInterface, View.OnClickListener {

    /** Model */
    private GetTitleMVInterface mModel;
    /** Listener */
    private VCListener mVCListner;
    /** Handler */
    private Handler mUiHandler;
    /** Context */
    private Context mContext;
    /** Inflate */
    private LayoutInflater mLayoutInflater;
    /** View */
    private View mView;
    /** Screen Adapter */
    private ListImgTextAdapterBase mAdapter;
    /** Program Manager */
    private ProgramManager mProgramManager;
    /** Header */
    private TextView mTxtTitle;
    /**
     * Header back icon. The constructor wires it to onClick, which sends event code 0.
     */
    private ImageView mImgBack;
    /**
     * Header home icon. The constructor wires it to onClick, which sends event code 1.
     */
    private ImageView mImgBackHome;
    /**
     * Header title, read from resources once in the constructor and shown through the UI handler.
     */
    private String mTitle;

    /**
     * True when the program manager's STB check fails. Set once in the constructor, it picks the
     * stick list over the box list in showList.
     */
    private boolean mIsStick = false;
    /**
     * Build-time flag, copied once when the class loads.
     */
    private static final boolean AU_EDITION = BuildConfig.IS_AU_DEST;
    /**
     * Constructor
     * @param context Context
     * @param handler UI Thread Handler
     * @param model The model class of MVC
     * @param pm Program Maneger
     */
    public MenuListView(Context context, Handler handler, GetTitleMVInterface model, ProgramManager pm) {
        mContext = context;
        mModel = model;
        mUiHandler = handler;
        mProgramManager = pm;
        // The STB check is read only here, so a later change in the check result does not switch
        // the list type of this instance.
        mIsStick = !mProgramManager.isStbCheck();
        mLayoutInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The background is inflated with no parent. The header and body layouts are then inflated
        // into its lay_header and lay_body containers, which is why this inflation must come
        // first.
        mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);
        mLayoutInflater.inflate(R.layout.menu_header, (LinearLayout) mView.findViewById(R.id.lay_header));
        mLayoutInflater.inflate(R.layout.fs_menu_list, (LinearLayout) mView.findViewById(R.id.lay_body));

        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
        mImgBack = (ImageView) mView.findViewById(R.id.imgc_back);
        mImgBackHome = (ImageView) mView.findViewById(R.id.imgc_back_home);
        mTitle = mContext.getString(R.string.fsName_Menu_List);   // Title
        // The title text is set by a posted Runnable, so it is applied on the handler's thread
        // rather than inside the constructor.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mTxtTitle.setText(mTitle);
            }
        });
        // Both header icons share this class's onClick, which tells them apart by view id.
        mImgBack.setOnClickListener(this);
        mImgBackHome.setOnClickListener(this);

    }
    /**
     * Get View
     * @return View
     */
    @Override
    public View getView() {

        return mView;

    }
    /**
     * View update
     */
    @Override
    public void viewUpdate() {

        // The list is rebuilt on every update, so the model's titles are read again each time.
        showList();

    }
    /**
     * View destroy
     */
    @Override
    public void destroyView() {
        //DO NOTHING
    }
    /**
     * OnClick View
     * @param v View
     */
    @Override
    public void onClick(View v) {

        // The back icon sends event code 0 and the home icon sends code 1. Clicks from any other
        // view are ignored.
        switch(v.getId()){
            case R.id.imgc_back:
                notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                notifyTouchListener(1);
                break;
        }
    }
    /**
     * Set VCListner
     * @param VCListner Interface VCListner
     */
    @Override
    public void setTouchListener(VCListener VCListner) {
        mVCListner = VCListner;
    }
    /**
     * Notify a TouchEvent to screen
     * @param screenNo ScreenId
     */
    @Override
    public void notifyTouchListener(CODE screenNo, CODE fragmentNo) {

        // Events raised before setTouchListener has been called are dropped silently.
        if(mVCListner != null){
            mVCListner.onGetTouch(screenNo, fragmentNo);
        }

    }

    /**
     * create list
     */
    private void showListBox() {
        // The same model call feeds both list types. Only the adapter and the click handling
        // differ.
        ArrayList<Map<String, Object>> data = mModel.getSettingTitles();

        // The box adapter takes the program manager as well as the data. The stick adapter built
        // in showList does not.
        mAdapter = new ListImgTextArrowAdapterBox(
                mContext,
                data,
                R.layout.parts_list_mark_text_arrow,
                mProgramManager);

        ListView listView = (ListView) mView.findViewById(R.id.lst_setting_list_item);
        // Removes the list's row dividers.
        listView.setDivider(null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The destination comes from the clicked row view's tag, not from its position, so
                // this path has no position table.
                SettingsMenuListBox tag = (SettingsMenuListBox)view.getTag();
                switch(tag) {
                    case SETTING_MENU_BOX:
                        notifyTouchListener(CODE.START_SETTING_MENU, CODE.NOT_LINK);
                        break;
                    case APP_CONTENTS_BOX:
                        notifyTouchListener(CODE.APP_CONTENTS, CODE.NOT_LINK);
                        break;
                    case GUIDANCE_HISTORY_BOX:
                        notifyTouchListener(CODE.STARTUP_GUIDANCE_HISTORY, CODE.NOT_LINK);
                        break;
                    case SETTING_CARRIER_COURCE_BOX:
                        notifyTouchListener(CODE.CARRIER_COURSE, CODE.NOT_LINK);
                        break;
                    case SETTING_PARENTAL_BOX:
                        notifyTouchListener(CODE.PARENTAL_UNLOCK, CODE.NOT_LINK);
                        break;
                    case SETTING_MODE_BOX:
                        notifyTouchListener(CODE.MODE_CHANGE, CODE.NOT_LINK);
                        break;
                    case SETTING_REC_DUBBING_BOX:
                        notifyTouchListener(CODE.REC_DUBBING_SETTING, CODE.NOT_LINK);
                        break;
                    case SETTING_SUB_CHANNEL_BOX:
                        notifyTouchListener(CODE.SUB_CHANNEL, CODE.NOT_LINK);
                        break;
                    // The Wi-Fi row raises no screen event. It asks the program manager for an
                    // automatic Wi-Fi setting instead.
                    case SETTING_WIFI:
                        mProgramManager.requestAutoWifiSetting();
                        break;
                    case SETTING_LICENSE:
                        notifyTouchListener(CODE.SETTING_LICENSE, CODE.NOT_LINK);
                        break;
                    case SETTING_VERSION:
                        notifyTouchListener(CODE.SETTING_VERSION, CODE.NOT_LINK);
                        break;
                    case HELP_BOX:
                        notifyTouchListener(CODE.HELP, CODE.NOT_LINK);
                        break;
                    default:
                        break;
                }

            }
        });

        // Returning true consumes the long press, so a long press does not also fire the row's
        // click.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                return true;
            }

        });

    }
    /**
     * Chooses the list type from mIsStick. The box path is delegated to showListBox, and the stick
     * path is built inline below.
     */
    private void showList() {
        if(!mIsStick) {
            showListBox();
        } else {
            // Creates a new adapter on each call and replaces the one stored in mAdapter.
            ArrayList<Map<String, Object>> data = mModel.getSettingTitles();

            mAdapter = new ListImgTextArrowAdapterStick(
                    mContext,
                    data,
                    R.layout.parts_list_mark_text_arrow_stick);

            ListView listView = (ListView) mView.findViewById(R.id.lst_setting_list_item);
            listView.setAdapter(mAdapter);

            mProgramManager.isCooperationConnecting();

            if(!mIsStick) {
                if (mProgramManager.isDemoMode()) {
                    mAdapter.setEnabled(0, false);
                    mAdapter.setEnabled(1, false);
                    if(!AU_EDITION) {
                        mAdapter.setEnabled(2, false);
                        mAdapter.setEnabled(6, false);
                        mAdapter.setEnabled(7, false);
                        mAdapter.setEnabled(10, false);
                        mAdapter.setEnabled(11, false);
                    } else {
                        mAdapter.setEnabled(3, false);
                        mAdapter.setEnabled(7, false);
                        mAdapter.setEnabled(8, false);
                        mAdapter.setEnabled(11, false);
                        mAdapter.setEnabled(12, false);
                    }
                }

                if(mProgramManager.isDuringDubbing() != null) {
                    if(!AU_EDITION) {
                        mAdapter.setEnabled(10, false);
                    } else {
                        mAdapter.setEnabled(11, false);
                    }
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The stick list shows fewer rows, so each tapped row is mapped onto its
                    // position in the full menu before the shared switch. For example, row 2
                    // becomes 8 and opens CARRIER_SKIN_CHANGE, and row 4 becomes 13 and opens
                    // HELP. Rows past 4 keep their own index.
                    int position = pos;
                    // Map stick list rows onto the full menu positions
                    if(mIsStick) {
                        if(position == 0) {
                            position = 1;
                        } else if(position == 1) {
                            position = 3;
                        } else if(position == 2) {
                            position = 8;
                        } else if(position == 3) {
                            position = 9;
                        } else if(position == 4) {
                            position = 13;
                        }
                    }
                    // Each case sends the screen code for its menu position, always with NOT_LINK
                    // as the fragment code.
                    switch (position) {
                        case 0:
                            notifyTouchListener(CODE.CARRIER_COURSE, CODE.NOT_LINK);
                            break;
                        case 1:
                            notifyTouchListener(CODE.START_SETTING_MENU, CODE.NOT_LINK);
                            break;
                        case 3:
                            // Wifi setting
                            mProgramManager.requestAutoWifiSetting();
                            break;
                        case 4:
                            notifyTouchListener(CODE.PARENTAL_UNLOCK, CODE.NOT_LINK);
                            break;
                        case 5:
                            // Genre color
                            notifyTouchListener(CODE.GENRE_COLOR, CODE.NOT_LINK);
                            break;
                        case 6:
                            notifyTouchListener(CODE.MODE_CHANGE, CODE.NOT_LINK);
                            break;
                        case 7:
                            notifyTouchListener(CODE.REC_DUBBING_SETTING, CODE.NOT_LINK);
                            break;
                        case 8:
                            notifyTouchListener(CODE.CARRIER_SKIN_CHANGE, CODE.NOT_LINK);
                            break;
                        case 9:
                            notifyTouchListener(CODE.VIBRATION, CODE.NOT_LINK);
                            break;
                        case 10:
                            notifyTouchListener(CODE.SUB_CHANNEL, CODE.NOT_LINK);
                            break;
                        case 11:
                            notifyTouchListener(CODE.HOMENETWORK_SETTING, CODE.NOT_LINK);
                            break;
                        case 12:
                            notifyTouchListener(CODE.STARTUP_GUIDANCE_HISTORY, CODE.NOT_LINK);
                            break;
                        case 13:
                            notifyTouchListener(CODE.HELP, CODE.NOT_LINK);
                            break;
                        default:
                            break;
                    }
                }
            });

            // Consumes long presses here too, so they never turn into clicks.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {
                    return true;
                }

            });
        }
    }
    
    /**
     * Event-code form of the notification, used for the header icons. It is likewise dropped when
     * no listener is set.
     */
    @Override
    public void notifyTouchListener(int eventCode) {
        if(mVCListner != null){
            mVCListner.onGetTouch(eventCode);
        }        
    }
    @Override
    public void setPairing(boolean isPair) {
        // The pairing state itself is not stored. A pairing change only posts a full list rebuild
        // to the UI handler.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                showList();
            }
        });
        
    }
    
}
