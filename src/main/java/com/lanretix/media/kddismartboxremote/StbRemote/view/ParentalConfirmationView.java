/*
 * Builds the parental-control settings screen from a shared background layout, with a header and
 * body inflated into it. It shows one row with the current age limit and a button that leads to
 * password setup. In portrait only a title is set; otherwise a side menu list is added, and it is
 * later given the same touch listener passed to setTouchListener. viewUpdate reads the parental
 * setting, turns it into a label and posts the adapter to the UI handler, and each tap becomes a
 * screen-code pair or code 0 for the listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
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

public class ParentalConfirmationView implements VCInterface, View.OnClickListener {

    private Context mContext;
    private ListView mListView;
    private SettingDbMVInterface mSettingModel;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private VCListener mVCListner;
    private Handler mUiHandler;

    /**
     * Read once when the instance is created, since field initializers run before the constructor
     * body, so the layout branch below is fixed for the object's lifetime.
     */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();
    private AplMenuList mMenuView;

    private TextView mTxtTitle;
    private ImageView mImgBack;
    private ImageView mImgBackHome;
    private Button mBtnPass;

    private String mTitle;
    private String mListTitle;

    public ParentalConfirmationView(final Context context, final Handler uiHandler, final SettingDbMVInterface settingModel) {

        mContext = context;

        mSettingModel = settingModel;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);

        mUiHandler = uiHandler;

        // Passing a parent makes inflate attach the header and body to their placeholders. This
        // must happen before the findViewById calls below, because those views live inside the
        // inflated header and body.
        mLayoutInflater.inflate(R.layout.menu_header, (LinearLayout) mView.findViewById(R.id.lay_header));
        mLayoutInflater.inflate(R.layout.fs_parental_confirmation, (LinearLayout) mView.findViewById(R.id.lay_body));

        mListView = (ListView) mView.findViewById(R.id.lst_item);
        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
        mImgBack = (ImageView) mView.findViewById(R.id.imgc_back);
        mImgBackHome = (ImageView) mView.findViewById(R.id.imgc_back_home);
        mBtnPass = (Button) mView.findViewById(R.id.btn_password);

        if (mOrientation) {
            mTitle = mContext.getString(R.string.fsName_Parental_Control);
            // Posting defers the title update to the handler's thread, so the text is set only
            // when the queue reaches it, after the constructor has returned.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTxtTitle.setText(mTitle);
                }
            });
        } else {
            final LinearLayout layout = (LinearLayout) mView
                    .findViewById(R.id.lay_menu);
            mMenuView = new AplMenuList(context, uiHandler);
            // AplMenuList.setPosition is called on the class, so the highlighted entry is chosen
            // before viewUpdate builds the menu; which index is used depends on whether the STB
            // check reports true.
            if (ProgramManager.getSharedInstance().isStbCheck()) {
                AplMenuList.setPosition(AppMenuListUtility.SettingsMenuListBox.SETTING_PARENTAL_BOX.ordinal());
            } else {
                AplMenuList.setPosition(4);
            }
            mMenuView.viewUpdate();
            layout.addView(mMenuView.getView());
        }

        mListTitle = context.getString(R.string.textParental);

        mImgBack.setOnClickListener(this);
        mBtnPass.setOnClickListener(this);
        mImgBackHome.setOnClickListener(this);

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
        // Only the landscape branch creates a menu, so the null check covers portrait.
        if (null != mMenuView) {
            mMenuView.destroyView();
        }
    }

    @Override
    public void setTouchListener(VCListener listener) {
        mVCListner = listener;
        // Forwarding the listener makes taps in the side menu reach the same listener as this
        // screen's buttons; in portrait mMenuView stays null and nothing is forwarded.
        if (null != mMenuView) {
            mMenuView.setTouchListener(mVCListner);
        }
    }

    @Override
    public void notifyTouchListener(final int btnId) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(btnId);
        }
    }

    @Override
    public void notifyTouchListener(final ScreenIdType.CODE a, final ScreenIdType.CODE b) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(a, b);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imgc_back:
                notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
                break;
            case R.id.btn_password:
                notifyTouchListener(ScreenIdType.CODE.PASSWORD_SETTING_1, ScreenIdType.CODE.NOT_LINK);
                break;
        }
    }

    private void showList() {

        // Integer.valueOf throws NumberFormatException if the parental setting is not numeric.
        final int position = Integer.valueOf(mSettingModel.getValue(mContext.getString(R.string.parental)));
        final List<Map<String, String>> list = createData(position);
        final SimpleAdapter adapter =

                new SimpleAdapter(mContext, list, R.layout.parts_list_text_arrow, new String[] {"title", "parental"}, new int[] {
                        R.id.txt_title, R.id.txt_body});

        // Only setAdapter is posted; the click listener below is attached at once on the calling
        // thread.
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                mListView.setAdapter(adapter);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position is ignored, so any row opens the parental-control picker.
                notifyTouchListener(ScreenIdType.CODE.PARENTAL_CONTROL, ScreenIdType.CODE.NOT_LINK);

            }
        });
    }

    private List<Map<String, String>> createData(final int position) {

        final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map;

        map = new HashMap<String, String>();
        map.put("title", mListTitle);
        // Values 1 to 16 show as an age of value plus 3, so 5 becomes "8歳". Values 0, 17 and
        // anything else show the unlimited label, which matches what ParentalControlView stores
        // for its first row.
        if (position > 0 && position < 17) {
            map.put("parental", String.valueOf(position + 3) + "歳");

        } else {
            map.put("parental", "無制限");
        }
        list.add(map);

        return list;
    }

}
